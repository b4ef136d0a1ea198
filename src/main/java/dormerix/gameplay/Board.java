/*
 * Runs the match board (cols by rows cells, five by five here): a grid of Jewel cells, a tiles
 * list of every tile being animated and drawn, match detection, scoring, gravity, refilling, and a
 * straight-line selection that reverses a row or column segment. GameState calls resetBoard once
 * per level, then update every step and draw every frame; Cursor calls swapTiles when a selection
 * is confirmed. update works in a fixed order: swap animation, tile motion, matching and removal
 * while idle, combo timing, falling, refilling while idle, then rebuilding the selection from
 * GameState touch coordinates. Chain, streak and combo fields are static, so a new Board does not
 * reset them.
 */
package dormerix.gameplay;

import dormerix.core.Utils;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import java.util.Vector;

public final class Board {
    /**
     * Milliseconds after the board settles full during which a new match still raises chain;
     * update compares comboTimer against it.
     */
    private static int comboWindow = 3000;
    /**
     * Progress gained per point of GameState.scoreBase for each removed tile in game mode 2; with
     * scoreBase 5 that is 0.05 per tile.
     */
    private static float comboStep = 0.01f;
    /**
     * Pixel size of one cell. Tile centres, touch positions and selections are all board-local
     * pixels measured in these units from the board's top-left corner.
     */
    public static float cellSize = 80.0f;
    /**
     * Screen offset of the board, set in loadImages. It is added to cell centres when spawning hit
     * effects and popups.
     */
    public static float boardX;
    public static float boardY;
    private static int tileKinds = Jewel.colorCount;
    /**
     * Selected line in cell indices, inclusive at both ends, holding either a single column
     * (selMinX == selMaxX) or a single row. update sets all four to -10, meaning no selection, on
     * each step.
     */
    private static int selMinX;
    private static int selMinY;
    private static int selMaxX;
    private static int selMaxY;
    static Texture groundImage = null;
    static Texture selectImage = null;
    static Texture markerImage = null;
    static Texture marker2Image = null;
    /**
     * Swap animation clock: 0 means idle and swapTiles starts it at 1. update advances it to 180
     * and then clears it, and isIdle reports false while it is above 0.
     */
    public static float animTimer = 0.0f;
    public static float animCenterX = 0.0f;
    public static float animCenterY = 0.0f;
    /**
     * Every live tile in spawn order. update moves each one and draw renders from this list;
     * removal deletes a tile here by identity.
     */
    private Vector tiles = null;
    /**
     * Cells indexed [col][row], where null means empty; spawnTile adds new tiles to tiles only,
     * not here.
     */
    public Jewel[][] grid = null;
    /**
     * Score multiplier for removed tiles. It starts at 1 and is set back to 1 only when the board
     * stays full and settled past comboWindow.
     */
    private static int chain = 1;
    /**
     * Counts match runs since the board was last full and settled; recordMatch raises it.
     */
    private static int streak = 1;
    /**
     * Milliseconds the board has been full and settled; reset to 0 whenever a cell is empty or a
     * tile is moving.
     */
    private static long comboTimer = 0;
    /**
     * Lets only the first tile removed in a pass raise chain; it is set again once the board is
     * full and settled.
     */
    private static boolean comboReady = true;
    public static int cols = 5;
    public static int rows = 5;

    private int removedCount = 0;

    /**
     * Loads the four board textures and fixes the board's screen offset; boardX and boardY stay 0
     * until this runs.
     */
    public static void loadImages() {
        groundImage = TextureCache.getTexture("/gameplay/ground.png");
        selectImage = TextureCache.getTexture("/gameplay/select.png");
        markerImage = TextureCache.getTexture("/gameplay/marker.png");
        marker2Image = TextureCache.getTexture("/gameplay/marker2.png");
        boardX = 42.0f;
        boardY = 120.0f;
    }

    /**
     * Empties the grid, allocating it at cols by rows on first use, and replaces the tile list. It
     * then spawns one tile per cell, row by row, and stops any swap animation.
     */
    public final void resetBoard() {
        if (this.grid == null) {
            this.grid = new Jewel[cols][rows];
        }
        int col = 0;
        while (col < cols) {
            int row = 0;
            while (row < rows) {
                this.grid[col][row] = null;
                row++;
            }
            col++;
        }
        this.tiles = new Vector();
        int spawnRow = 0;
        while (spawnRow < rows) {
            int spawnCol = 0;
            while (spawnCol < cols) {
                spawnTile(spawnCol, spawnRow);
                spawnCol++;
            }
            spawnRow++;
        }
        animTimer = 0.0f;
    }

    private void spawnTile(int col, int row) {
        float gridX = (col * cellSize) + (cellSize / 2.0f);
        float gridY = (row * cellSize) + (cellSize / 2.0f);
        Jewel tile = new Jewel();
        // Higher rows start higher above their cell. With cellSize 80, row 0 rests at y 40 and
        // starts at 40 - 8*80 = -600, while row 4 (the default 6.0) rests at 360 and starts at 360
        // - 480 = -120.
        float fallHeight = 6.0f;
        if (row == 3) {
            fallHeight = 6.5f;
        } else if (row == 2) {
            fallHeight = 7.0f;
        } else if (row == 1) {
            fallHeight = 7.5f;
        } else if (row == 0) {
            fallHeight = 8.0f;
        }
        tile.place(Utils.random(tileKinds), gridX, gridY - (fallHeight * cellSize));
        tile.setRestY(gridY);
        this.tiles.addElement(tile);
    }

    /**
     * Advances the board by elapsedMs milliseconds. Matching and refilling need isIdle, so nothing
     * is matched while the swap animation runs or a grid tile is still moving.
     */
    public final void update(int elapsedMs) {
        if (animTimer > 0.0f) {
            if (animTimer < 180.0f) {
                // At 480 units per second the clock goes from 1 to 180 in about 373 ms; a 16 ms
                // step adds 7.68.
                animTimer += ((elapsedMs * 480.0f) / 1000.0f);
                if (animTimer >= 180.0f) {
                    animTimer = 180.0f;
                }
            } else {
                // swap animation finished: clear the tween offsets
                int rowIdx = 0;
                while (rowIdx < rows) {
                    int colIdx = 0;
                    while (colIdx < cols) {
                        if (this.grid[colIdx][rowIdx] != null) {
                            // -1000 is the no-offset marker that draw tests to tell resting tiles
                            // from swapping ones.
                            this.grid[colIdx][rowIdx].tweenX = -1000.0f;
                            this.grid[colIdx][rowIdx].tweenY = -1000.0f;
                        }
                        colIdx++;
                    }
                    rowIdx++;
                }
                animTimer = 0.0f;
            }
        }
        int tileCount = this.tiles.size();
        for (int i = 0; i < tileCount; i++) {
            ((Jewel) this.tiles.elementAt(i)).update(elapsedMs);
        }
        if (isIdle()) {
            // Matched flags are recomputed from scratch on each idle pass, so no flag carries over
            // from an earlier scan.
            int clearRow = 0;
            while (clearRow < rows) {
                int clearCol = 0;
                while (clearCol < cols) {
                    if (this.grid[clearCol][clearRow] != null) {
                        this.grid[clearCol][clearRow].matched = false;
                    }
                    clearCol++;
                }
                clearRow++;
            }
            int scanRow = 0;
            while (scanRow < rows) {
                int scanCol = 0;
                while (scanCol < cols) {
                    int rowRunLength = 0;
                    // Only a settled tile gives a non-negative kind. Empty, moving and off-board
                    // cells give negative codes that never start a run and, being unequal to any
                    // kind, end one.
                    int rowTileType = tileTypeAt(scanCol, scanRow);
                    if (rowTileType >= 0) {
                        int k = 1;
                        // rowRunLength counts matching cells to the right, at most nine, so 2
                        // means a run of three. With kinds A A A B B, column 0 gets length 2 and
                        // its left cell is off the board, so columns 0 to 2 are marked; at column
                        // 1 the left cell is also A, so the run is skipped.
                        while (k < 10 && tileTypeAt(scanCol + k, scanRow) == rowTileType) {
                            rowRunLength++;
                            k++;
                        }
                        // a run is counted once, from its first cell
                        if (rowRunLength >= 2 && tileTypeAt(scanCol - 1, scanRow) != rowTileType) {
                            int offset = 0;
                            while (offset <= rowRunLength) {
                                this.grid[scanCol + offset][scanRow].matched = true;
                                offset++;
                            }
                            recordMatch(this.grid[scanCol][scanRow].type);
                        }
                    }
                    int columnRunLength = 0;
                    // Same scan downward from this cell. A tile in both a row run and a column run
                    // is marked once, but both runs are recorded.
                    int columnTileType = tileTypeAt(scanCol, scanRow);
                    if (columnTileType >= 0) {
                        int k = 1;
                        while (k < 10 && tileTypeAt(scanCol, scanRow + k) == columnTileType) {
                            columnRunLength++;
                            k++;
                        }
                        if (columnRunLength >= 2 && tileTypeAt(scanCol, scanRow - 1) != columnTileType) {
                            int offset = 0;
                            while (offset <= columnRunLength) {
                                this.grid[scanCol][scanRow + offset].matched = true;
                                offset++;
                            }
                            recordMatch(this.grid[scanCol][scanRow].type);
                            if (columnRunLength >= 5) {
                                AchievementStore.unlock(14);
                            }
                        }
                    }
                    scanCol++;
                }
                scanRow++;
            }
            // Counts tiles removed in this pass only.
            this.removedCount = 0;
            int removeRow = 0;
            while (removeRow < rows) {
                int removeCol = 0;
                while (removeCol < cols) {
                    if (this.grid[removeCol][removeRow] != null && this.grid[removeCol][removeRow].matched) {
                        Jewel removedTile = this.grid[removeCol][removeRow];
                        int tilesLeft = this.tiles.size();
                        for (int idx = 0; idx < tilesLeft; idx++) {
                            if (this.tiles.elementAt(idx) == removedTile) {
                                this.tiles.removeElementAt(idx);
                                break;
                            }
                        }
                        this.grid[removeCol][removeRow] = null;
                        // Each tile scores scoreBase times the current chain. comboReady is
                        // cleared after the first removed tile, so chain rises at most once per
                        // pass and the remaining tiles of that pass score at the raised value.
                        // With chain 1, scoreBase 5 and three tiles removed inside the window, the
                        // first scores 5 and the next two 10 each.
                        Score.addScore(GameState.scoreBase * chain);
                        if (comboTimer <= comboWindow && comboReady) {
                            chain++;
                            comboTimer = 0;
                        }
                        if (GameState.gameMode == 2) {
                            GameState.progress += GameState.scoreBase * comboStep;
                            if (GameState.progress > 1.0f) {
                                GameState.progress = 1.0f;
                            }
                        }
                        comboReady = false;
                        this.removedCount++;
                        // Effects take screen coordinates, so the board offset is added to the
                        // board-local cell centre.
                        HitEffects.spawn(0, columnCenter(removeCol) + boardX, rowCenter(removeRow) + boardY, 300);
                        PointPopup.spawn(columnCenter(removeCol) + boardX, rowCenter(removeRow) + boardY, 300);
                    }
                    removeCol++;
                }
                removeRow++;
            }
            if (this.removedCount >= 5) {
                AchievementStore.unlock(13);
            }
            if (chain > 1) {
                // Effect kinds cycle through 1 to 4 as chain grows: chain 2 gives 1, chain 5 gives
                // 4 and chain 6 gives 1 again.
                HitEffects.spawn(1 + ((chain - 2) % 4), boardX, boardY, 300);
                AchievementStore.unlock(2);
            }
            if (chain > 5) {
                AchievementStore.unlock(3);
            }
            if (chain > 10) {
                AchievementStore.unlock(4);
            }
            if (streak > 5) {
                AchievementStore.unlock(14);
            }
        }
        // The board counts as full only when it is idle and no cell is null.
        boolean boardFull = false;
        if (isIdle()) {
            boardFull = true;
            fullCheck:
            for (int col = 0; col < cols; col++) {
                for (int row = 0; row < rows; row++) {
                    if (this.grid[col][row] == null) {
                        boardFull = false;
                        break fullCheck;
                    }
                }
            }
        }
        // While full and settled, streak is cleared and comboTimer counts up, and past comboWindow
        // chain drops back to 1. Any empty cell or moving tile zeroes comboTimer, so the window is
        // measured from when the board last settled full.
        if (boardFull) {
            comboReady = true;
            streak = 0;
            comboTimer += elapsedMs;
            if (comboTimer > comboWindow) {
                chain = 1;
            }
        } else {
            comboTimer = 0;
        }
        // let settled tiles fall onto the next occupied cell or the bottom row
        int fallCol = 0;
        while (fallCol < cols) {
            // Starts one row above the bottom, which has nowhere to fall. Only settled tiles with
            // type below 100 move, and only when the cell directly beneath is empty.
            int fallRow = rows - 2;
            while (fallRow >= 0) {
                if (this.grid[fallCol][fallRow] != null && this.grid[fallCol][fallRow].type < 100 && this.grid[fallCol][fallRow].isSettled() && this.grid[fallCol][fallRow + 1] == null) {
                    // The target is the cell just above the first occupied cell below, or the
                    // bottom row if there is none. A tile at row 1 with rows 2 and 3 empty and row
                    // 4 occupied gets targetRow 3 and restY 3*80+40 = 280.
                    int targetRow = 0;
                    boolean foundBlock = false;
                    for (int below = fallRow + 1; below < rows; below++) {
                        if (this.grid[fallCol][below] != null) {
                            targetRow = below - 1;
                            foundBlock = true;
                            break;
                        }
                    }
                    if (!foundBlock) {
                        targetRow = rows - 1;
                    }
                    Jewel fallingTile = this.grid[fallCol][fallRow];
                    // The tile is taken out of the grid but stays in tiles, which keeps it moving
                    // and drawn.
                    this.grid[fallCol][fallRow] = null;
                    fallingTile.setRestY((targetRow * cellSize) + (cellSize / 2.0f));
                }
                fallRow--;
            }
            fallCol++;
        }
        if (isIdle()) {
            // Runs only once every grid tile has settled. It spawns a tile for each empty cell
            // from the top of a column down to its first occupied cell.
            int spawnCol = 0;
            while (spawnCol < cols) {
                for (int spawnRow = 0; spawnRow < rows && this.grid[spawnCol][spawnRow] == null; spawnRow++) {
                    spawnTile(spawnCol, spawnRow);
                }
                spawnCol++;
            }
        }
        selMinX = -10;
        selMinY = -10;
        selMaxX = -10;
        selMaxY = -10;
        // turn the drag into a straight row or column selection
        if (GameState.touchStartX > 0.0f && GameState.touchStartY > 0.0f) {
            int startCol = ((int) GameState.touchStartX) / ((int) cellSize);
            int startRow = ((int) GameState.touchStartY) / ((int) cellSize);
            int endCol = ((int) GameState.touchX) / ((int) cellSize);
            int endRow = ((int) GameState.touchY) / ((int) cellSize);
            // The drag picks the axis with the larger cell distance, and ties go to a row. Start
            // (100, 50) and end (110, 300) give cells (1, 0) and (1, 3), so column 1, rows 0 to 3
            // are selected. Ends are ordered low to high and the far end is capped at index 4.
            if (Math.abs(endCol - startCol) < Math.abs(endRow - startRow)) {
                if (startRow > endRow) {
                    int swap = startRow;
                    startRow = endRow;
                    endRow = swap;
                }
                selMinX = startCol;
                selMinY = startRow;
                if (startRow < 0) {
                    selMinY = 0;
                }
                selMaxX = startCol;
                selMaxY = endRow;
                if (endRow > 4) {
                    selMaxY = 4;
                }
            } else {
                if (startCol > endCol) {
                    int swap = startCol;
                    startCol = endCol;
                    endCol = swap;
                }
                selMinX = startCol;
                if (startCol < 0) {
                    selMinX = 0;
                }
                selMinY = startRow;
                selMaxX = endCol;
                if (endCol > 4) {
                    selMaxX = 4;
                }
                selMaxY = startRow;
            }
        }
    }

    /**
     * Board-local pixel centre of a column; column 2 gives 2.5*80 = 200.
     */
    public static float columnCenter(int col) {
        return (col + 0.5f) * cellSize;
    }

    public static float rowCenter(int row) {
        return (row + 0.5f) * cellSize;
    }

    /**
     * Returns a settled tile's kind, -1 for a moving tile, -2 for an empty cell and -3 outside
     * columns and rows 0 to 4. Run scans can therefore step off the edge without bounds checks.
     */
    private int tileTypeAt(int col, int row) {
        if (col >= 0 && col <= 4 && row >= 0 && row <= 4) {
            if (this.grid[col][row] == null) {
                return -2;
            }
            if (this.grid[col][row].isSettled()) {
                return this.grid[col][row].type;
            }
            return -1;
        }
        return -3;
    }

    /**
     * Called once per detected run, whatever its length. It adds one to streak and to
     * Score.collected for the run's kind, so colour goals count runs, not tiles.
     */
    private static void recordMatch(int tileType) {
        streak++;
        Score.collected[tileType]++;
    }

    /**
     * True when no swap animation runs and every tile still in the grid is settled. update uses it
     * to gate matching and refilling, and Cursor uses it to gate swaps.
     */
    public final boolean isIdle() {
        if (animTimer > 0.0f) {
            return false;
        }
        int rowIdx = 0;
        while (rowIdx < rows) {
            int colIdx = 0;
            while (colIdx < cols) {
                if (this.grid[colIdx][rowIdx] != null && !this.grid[colIdx][rowIdx].isSettled()) {
                    return false;
                }
                colIdx++;
            }
            rowIdx++;
        }
        return true;
    }

    /**
     * Draws ground under every cell, then tiles without a tween offset, then tiles mid-swap, so
     * swapping tiles appear on top. The highlight is drawn only over a selection that hasSelection
     * accepts.
     */
    public final void draw() {
        int rowIdx = 0;
        while (rowIdx < rows) {
            int colIdx = 0;
            while (colIdx < cols) {
                Renderer.drawGround(columnCenter(colIdx), rowCenter(rowIdx));
                colIdx++;
            }
            rowIdx++;
        }
        int tileCount = this.tiles.size();
        for (int i = 0; i < tileCount; i++) {
            Jewel t = (Jewel) this.tiles.elementAt(i);
            if (t.tweenX == -1000.0f && t.tweenY == -1000.0f) {
                t.render();
            }
        }
        for (int i = 0; i < tileCount; i++) {
            Jewel t = (Jewel) this.tiles.elementAt(i);
            if (t.tweenX != -1000.0f || t.tweenY != -1000.0f) {
                t.render();
            }
        }
        if (hasSelection() && selMinX >= 0 && selMinY >= 0 && selMaxX >= 0 && selMaxY >= 0) {
            int i = 0;
            if (selMinX == selMaxX) {
                while (selMinY + i <= selMaxY) {
                    Renderer.drawHighlight(columnCenter(selMinX), rowCenter(selMinY + i));
                    i++;
                }
            } else {
                while (selMinX + i <= selMaxX) {
                    Renderer.drawHighlight(columnCenter(selMinX + i), rowCenter(selMinY));
                    i++;
                }
            }
        }
    }

    /**
     * A selection counts only when all four bounds are set and every cell on the line holds a tile
     * whose type is not Jewel.limit; draw and swapTiles both require it.
     */
    private boolean hasSelection() {
        if (selMinX < 0 || selMinY < 0 || selMaxX < 0 || selMaxY < 0) {
            return false;
        }
        if (selMinX == selMaxX) {
            int i = 0;
            while (selMinY + i <= selMaxY) {
                if (this.grid[selMinX][selMinY + i] == null || this.grid[selMinX][selMinY + i].type == Jewel.limit) {
                    return false;
                }
                i++;
            }
        } else {
            int i = 0;
            while (selMinX + i <= selMaxX) {
                if (this.grid[selMinX + i][selMinY] == null || this.grid[selMinX + i][selMinY].type == Jewel.limit) {
                    return false;
                }
                i++;
            }
        }
        return true;
    }

    /**
     * Reverses the order of tiles along the selected line and starts the swap animation. A move is
     * spent as soon as the selection is accepted, but only a line of three or more cells is then
     * reversed.
     */
    public final void swapTiles() {
        if (!hasSelection()) {
            return;
        }
        GameState.movesLeft--;
        if (selMinX >= 0 && selMinY >= 0 && selMaxX >= 0 && selMaxY >= 0) {
            if (selMinX == selMaxX && selMaxY - selMinY >= 2) {
                animCenterX = (selMinX + 0.5f) * cellSize;
                animCenterY = (((selMinY + 0.5f) * cellSize) + ((selMaxY + 0.5f) * cellSize)) / 2.0f;
                animTimer = 1.0f;
                int span = (selMaxY - selMinY) + 1;
                int i = 0;
                // Pairs each cell with its mirror across the segment's middle. A segment at rows 0
                // to 4 swaps rows 0 and 4, then 1 and 3, and leaves row 2 in place.
                while (i < span / 2) {
                    Jewel topTile = this.grid[selMinX][selMinY + i];
                    Jewel bottomTile = this.grid[selMinX][((selMinY + span) - i) - 1];
                    // Each tile's tween is its old offset from the segment centre. For rows 0 to 4
                    // the centre is (40+360)/2 = 200, so the top tile gets -160 and the bottom one
                    // 160. Position fields then jump straight to the new cell, while the tween
                    // stays until update clears it.
                    topTile.tweenY = (((selMinY + i) * cellSize) + (cellSize / 2.0f)) - animCenterY;
                    bottomTile.tweenY = (((((selMinY + span) - i) - 1) * cellSize) + (cellSize / 2.0f)) - animCenterY;
                    this.grid[selMinX][selMinY + i] = bottomTile;
                    bottomTile.gridX = (selMinX * cellSize) + (cellSize / 2.0f);
                    bottomTile.fallY = ((selMinY + i) * cellSize) + (cellSize / 2.0f);
                    bottomTile.restY = bottomTile.fallY;
                    this.grid[selMinX][((selMinY + span) - i) - 1] = topTile;
                    topTile.gridX = (selMinX * cellSize) + (cellSize / 2.0f);
                    topTile.fallY = ((((selMinY + span) - i) - 1) * cellSize) + (cellSize / 2.0f);
                    topTile.restY = topTile.fallY;
                    i++;
                }
            } else if (selMinY == selMaxY && selMaxX - selMinX >= 2) {
                // The row case mirrors the column case along x.
                animCenterX = (((selMinX + 0.5f) * cellSize) + ((selMaxX + 0.5f) * cellSize)) / 2.0f;
                animCenterY = (selMinY + 0.5f) * cellSize;
                animTimer = 1.0f;
                int span = (selMaxX - selMinX) + 1;
                int i = 0;
                while (i < span / 2) {
                    Jewel leftTile = this.grid[selMinX + i][selMinY];
                    Jewel rightTile = this.grid[((selMinX + span) - i) - 1][selMinY];
                    leftTile.tweenX = (((selMinX + i) * cellSize) + (cellSize / 2.0f)) - animCenterX;
                    rightTile.tweenX = (((((selMinX + span) - i) - 1) * cellSize) + (cellSize / 2.0f)) - animCenterX;
                    this.grid[selMinX + i][selMinY] = rightTile;
                    rightTile.gridX = ((selMinX + i) * cellSize) + (cellSize / 2.0f);
                    rightTile.fallY = (selMinY * cellSize) + (cellSize / 2.0f);
                    rightTile.restY = rightTile.fallY;
                    this.grid[((selMinX + span) - i) - 1][selMinY] = leftTile;
                    leftTile.gridX = ((((selMinX + span) - i) - 1) * cellSize) + (cellSize / 2.0f);
                    leftTile.fallY = (selMinY * cellSize) + (cellSize / 2.0f);
                    leftTile.restY = leftTile.fallY;
                    i++;
                }
            }
        }
    }
}

package dormerix.gameplay;

import dormerix.core.Utils;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import java.util.Vector;

public final class Board {
    private static int comboWindow = 3000;
    private static float comboStep = 0.01f;
    public static float cellSize = 80.0f;
    public static float boardX;
    public static float boardY;
    private static int tileKinds = 5;
    private static int selMinX;
    private static int selMinY;
    private static int selMaxX;
    private static int selMaxY;
    static Texture groundImage = null;
    static Texture selectImage = null;
    static Texture markerImage = null;
    static Texture marker2Image = null;
    public static float animTimer = 0.0f;
    public static float animCenterX = 0.0f;
    public static float animCenterY = 0.0f;
    private Vector tiles = null;
    public Jewel[][] grid = null;
    private static int chain = 1;
    private static int streak = 1;
    private static long comboTimer = 0;
    private static boolean comboReady = true;
    public static int cols = 5;
    public static int rows = 5;

    private int removedCount = 0;

    public static void loadImages() {
        groundImage = TextureCache.getTexture("/gameplay/ground.png");
        selectImage = TextureCache.getTexture("/gameplay/select.png");
        markerImage = TextureCache.getTexture("/gameplay/marker.png");
        marker2Image = TextureCache.getTexture("/gameplay/marker2.png");
        boardX = 42.0f;
        boardY = 120.0f;
    }

    public final void resetBoard() {
        if (this.grid == null) {
            this.grid = new Jewel[cols][rows];
        }
        int row = 0;
        while (row < cols) {
            int col = 0;
            while (col < rows) {
                this.grid[row][col] = null;
                col++;
            }
            row++;
        }
        this.tiles = new Vector();
        int row2 = 0;
        while (row2 < rows) {
            int col2 = 0;
            while (col2 < cols) {
                spawnTile(col2, row2);
                col2++;
            }
            row2++;
        }
        animTimer = 0.0f;
    }

    private void spawnTile(int col, int row) {
        float gridX = (((float) col) * cellSize) + (cellSize / 2.0f);
        float gridY = (((float) row) * cellSize) + (cellSize / 2.0f);
        Jewel tile = new Jewel();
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

    public final void update(int elapsedMs) {
        if (animTimer > 0.0f) {
            if (animTimer < 180.0f) {
                animTimer += ((((float) elapsedMs) * 480.0f) / 1000.0f);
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
            int rowIdx3 = 0;
            while (rowIdx3 < rows) {
                int colIdx4 = 0;
                while (colIdx4 < cols) {
                    if (this.grid[colIdx4][rowIdx3] != null) {
                        this.grid[colIdx4][rowIdx3].matched = false;
                    }
                    colIdx4++;
                }
                rowIdx3++;
            }
            int rowIdx4 = 0;
            while (rowIdx4 < rows) {
                int colIdx5 = 0;
                while (colIdx5 < cols) {
                    int rowIdx5 = rowIdx4;
                    int colIdx6 = colIdx5;
                    Board board = this;
                    int runLength = 0;
                    int tileType = board.tileTypeAt(colIdx6, rowIdx5);
                    if (tileType >= 0) {
                        int k = 1;
                        while (k < 10 && board.tileTypeAt(colIdx6 + k, rowIdx5) == tileType) {
                            runLength++;
                            k++;
                        }
                        // a run is counted once, from its first cell
                        if (runLength >= 2 && board.tileTypeAt(colIdx6 - 1, rowIdx5) != tileType) {
                            int k2 = 0;
                            while (k2 <= runLength) {
                                board.grid[colIdx6 + k2][rowIdx5].matched = true;
                                k2++;
                            }
                            recordMatch(board.grid[colIdx6][rowIdx5].type);
                        }
                    }
                    int rowIdx6 = rowIdx4;
                    int colIdx7 = colIdx5;
                    Board board2 = this;
                    int runLength2 = 0;
                    int tileType2 = board2.tileTypeAt(colIdx7, rowIdx6);
                    if (tileType2 >= 0) {
                        int k3 = 1;
                        while (k3 < 10 && board2.tileTypeAt(colIdx7, rowIdx6 + k3) == tileType2) {
                            runLength2++;
                            k3++;
                        }
                        if (runLength2 >= 2 && board2.tileTypeAt(colIdx7, rowIdx6 - 1) != tileType2) {
                            int k4 = 0;
                            while (k4 <= runLength2) {
                                board2.grid[colIdx7][rowIdx6 + k4].matched = true;
                                k4++;
                            }
                            recordMatch(board2.grid[colIdx7][rowIdx6].type);
                            if (runLength2 >= 5) {
                                AchievementStore.unlock(14);
                            }
                        }
                    }
                    colIdx5++;
                }
                rowIdx4++;
            }
            this.removedCount = 0;
            int i2 = 0;
            while (i2 < rows) {
                int j = 0;
                while (j < cols) {
                    if (this.grid[j][i2] != null && this.grid[j][i2].matched) {
                        Jewel removedTile = this.grid[j][i2];
                        int tileCount2 = this.tiles.size();
                        for (int idx = 0; idx < tileCount2; idx++) {
                            if ((Jewel) this.tiles.elementAt(idx) == removedTile) {
                                this.tiles.removeElementAt(idx);
                                break;
                            }
                        }
                        this.grid[j][i2] = null;
                        Score.addScore(GameState.scoreBase * chain);
                        if (comboTimer <= ((long) comboWindow) && comboReady) {
                            chain++;
                            comboTimer = 0;
                        }
                        if (GameState.gameMode == 2) {
                            GameState.progress += ((float) GameState.scoreBase) * comboStep;
                            if (GameState.progress > 1.0f) {
                                GameState.progress = 1.0f;
                            }
                        }
                        comboReady = false;
                        this.removedCount++;
                        HitEffects.spawn(0, columnCenter(j) + boardX, rowCenter(i2) + boardY, 300);
                        PointPopup.spawn(columnCenter(j) + boardX, rowCenter(i2) + boardY, 300);
                    }
                    j++;
                }
                i2++;
            }
            if (this.removedCount >= 5) {
                AchievementStore.unlock(13);
            }
            if (chain > 1) {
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
        if (boardFull) {
            comboReady = true;
            streak = 0;
            comboTimer += (long) elapsedMs;
            if (comboTimer > ((long) comboWindow)) {
                chain = 1;
            }
        } else {
            comboTimer = 0;
        }
        // let settled tiles fall onto the next occupied cell or the bottom row
        int colIdx8 = 0;
        while (colIdx8 < cols) {
            int j2 = colIdx8;
            int i3 = rows - 2;
            while (i3 >= 0) {
                if (this.grid[j2][i3] != null && this.grid[j2][i3].type < 100 && this.grid[j2][i3].isSettled() && this.grid[j2][i3 + 1] == null) {
                    int targetRow = 0;
                    boolean foundBlock = false;
                    for (int k5 = i3 + 1; k5 < rows; k5++) {
                        if (this.grid[j2][k5] != null) {
                            targetRow = k5 - 1;
                            foundBlock = true;
                            break;
                        }
                    }
                    if (!foundBlock) {
                        targetRow = rows - 1;
                    }
                    Jewel fallingTile = this.grid[j2][i3];
                    this.grid[j2][i3] = null;
                    fallingTile.setRestY((((float) targetRow) * cellSize) + (cellSize / 2.0f));
                }
                i3--;
            }
            colIdx8++;
        }
        if (isIdle()) {
            int i5 = 0;
            while (i5 < cols) {
                int j3 = i5;
                for (int k6 = 0; k6 < rows && this.grid[j3][k6] == null; k6++) {
                    spawnTile(j3, k6);
                }
                i5++;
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

    public static float columnCenter(int col) {
        return (((float) col) + 0.5f) * cellSize;
    }

    public static float rowCenter(int row) {
        return (((float) row) + 0.5f) * cellSize;
    }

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

    private static void recordMatch(int tileType) {
        streak++;
        Score.collected[tileType]++;
    }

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
        for (int i2 = 0; i2 < tileCount; i2++) {
            Jewel t2 = (Jewel) this.tiles.elementAt(i2);
            if (t2.tweenX != -1000.0f || t2.tweenY != -1000.0f) {
                t2.render();
            }
        }
        if (hasSelection() && selMinX >= 0 && selMinY >= 0 && selMaxX >= 0 && selMaxY >= 0) {
            int i3 = 0;
            if (selMinX == selMaxX) {
                while (selMinY + i3 <= selMaxY) {
                    Renderer.drawHighlight(columnCenter(selMinX), rowCenter(selMinY + i3));
                    i3++;
                }
            } else {
                while (selMinX + i3 <= selMaxX) {
                    Renderer.drawHighlight(columnCenter(selMinX + i3), rowCenter(selMinY));
                    i3++;
                }
            }
        }
    }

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
            int i2 = 0;
            while (selMinX + i2 <= selMaxX) {
                if (this.grid[selMinX + i2][selMinY] == null || this.grid[selMinX + i2][selMinY].type == Jewel.limit) {
                    return false;
                }
                i2++;
            }
        }
        return true;
    }

    public final void swapTiles() {
        if (!hasSelection()) {
            return;
        }
        GameState.movesLeft--;
        if (selMinX >= 0 && selMinY >= 0 && selMaxX >= 0 && selMaxY >= 0) {
            if (selMinX == selMaxX && selMaxY - selMinY >= 2) {
                animCenterX = (((float) selMinX) + 0.5f) * cellSize;
                animCenterY = (((((float) selMinY) + 0.5f) * cellSize) + ((((float) selMaxY) + 0.5f) * cellSize)) / 2.0f;
                animTimer = 1.0f;
                int span = (selMaxY - selMinY) + 1;
                int i = 0;
                while (i < span / 2) {
                    Jewel topTile = this.grid[selMinX][selMinY + i];
                    Jewel bottomTile = this.grid[selMinX][((selMinY + span) - i) - 1];
                    topTile.tweenY = ((((float) (selMinY + i)) * cellSize) + (cellSize / 2.0f)) - animCenterY;
                    bottomTile.tweenY = ((((float) (((selMinY + span) - i) - 1)) * cellSize) + (cellSize / 2.0f)) - animCenterY;
                    this.grid[selMinX][selMinY + i] = bottomTile;
                    bottomTile.gridX = (((float) selMinX) * cellSize) + (cellSize / 2.0f);
                    bottomTile.fallY = (((float) (selMinY + i)) * cellSize) + (cellSize / 2.0f);
                    bottomTile.restY = bottomTile.fallY;
                    this.grid[selMinX][((selMinY + span) - i) - 1] = topTile;
                    topTile.gridX = (((float) selMinX) * cellSize) + (cellSize / 2.0f);
                    topTile.fallY = (((float) (((selMinY + span) - i) - 1)) * cellSize) + (cellSize / 2.0f);
                    topTile.restY = topTile.fallY;
                    i++;
                }
            } else if (selMinY == selMaxY && selMaxX - selMinX >= 2) {
                animCenterX = (((((float) selMinX) + 0.5f) * cellSize) + ((((float) selMaxX) + 0.5f) * cellSize)) / 2.0f;
                animCenterY = (((float) selMinY) + 0.5f) * cellSize;
                animTimer = 1.0f;
                int span2 = (selMaxX - selMinX) + 1;
                int i2 = 0;
                while (i2 < span2 / 2) {
                    Jewel leftTile = this.grid[selMinX + i2][selMinY];
                    Jewel rightTile = this.grid[((selMinX + span2) - i2) - 1][selMinY];
                    leftTile.tweenX = ((((float) (selMinX + i2)) * cellSize) + (cellSize / 2.0f)) - animCenterX;
                    rightTile.tweenX = ((((float) (((selMinX + span2) - i2) - 1)) * cellSize) + (cellSize / 2.0f)) - animCenterX;
                    this.grid[selMinX + i2][selMinY] = rightTile;
                    rightTile.gridX = (((float) (selMinX + i2)) * cellSize) + (cellSize / 2.0f);
                    rightTile.fallY = (((float) selMinY) * cellSize) + (cellSize / 2.0f);
                    rightTile.restY = rightTile.fallY;
                    this.grid[((selMinX + span2) - i2) - 1][selMinY] = leftTile;
                    leftTile.gridX = (((float) (((selMinX + span2) - i2) - 1)) * cellSize) + (cellSize / 2.0f);
                    leftTile.fallY = (((float) selMinY) * cellSize) + (cellSize / 2.0f);
                    leftTile.restY = leftTile.fallY;
                    i2++;
                }
            }
        }
    }
}

/*
 * Lets key presses drive the same selection a drag produces. The cursor stays on a cell inside the
 * board, and while selecting, each move writes that cell's centre into GameState.touchX/touchY as
 * the drag end. Board.update turns that drag end into a row or column selection.
 */
package dormerix.gameplay;

public final class Cursor {
    int col;
    int row;
    /**
     * 0 when idle, 1 once toggleSelect has fixed the start cell.
     */
    private int selecting = 0;

    public Cursor() {
        this.col = 0;
        this.row = 0;
        this.selecting = 0;
    }

    public final void moveLeft() {
        this.col--;
        if (this.col < 0) {
            this.col = 0;
        }
        if (this.selecting > 0) {
            // Uses the cell centre, so Board's integer division by cellSize maps it back to the
            // same cell: column 2, row 1 gives (200, 120), and 200/80 = 2, 120/80 = 1.
            GameState.touchX = (this.col * Board.cellSize) + (Board.cellSize / 2.0f);
            GameState.touchY = (this.row * Board.cellSize) + (Board.cellSize / 2.0f);
        }
    }

    public final void moveRight() {
        this.col++;
        if (this.col >= Board.cols) {
            this.col = Board.cols - 1;
        }
        if (this.selecting > 0) {
            GameState.touchX = (this.col * Board.cellSize) + (Board.cellSize / 2.0f);
            GameState.touchY = (this.row * Board.cellSize) + (Board.cellSize / 2.0f);
        }
    }

    public final void moveUp() {
        this.row--;
        if (this.row < 0) {
            this.row = 0;
        }
        if (this.selecting > 0) {
            GameState.touchX = (this.col * Board.cellSize) + (Board.cellSize / 2.0f);
            GameState.touchY = (this.row * Board.cellSize) + (Board.cellSize / 2.0f);
        }
    }

    public final void moveDown() {
        this.row++;
        if (this.row >= Board.rows) {
            this.row = Board.rows - 1;
        }
        if (this.selecting > 0) {
            GameState.touchX = (this.col * Board.cellSize) + (Board.cellSize / 2.0f);
            GameState.touchY = (this.row * Board.cellSize) + (Board.cellSize / 2.0f);
        }
    }

    /**
     * The first call marks the current cell as both start and end. The second applies the
     * selection through swapTiles, only if the board is idle, then clears all touch coordinates so
     * Board drops the selection.
     */
    public final void toggleSelect() {
        if (this.selecting == 0) {
            GameState.touchStartX = (this.col * Board.cellSize) + (Board.cellSize / 2.0f);
            GameState.touchStartY = (this.row * Board.cellSize) + (Board.cellSize / 2.0f);
            GameState.touchX = GameState.touchStartX;
            GameState.touchY = GameState.touchStartY;
            this.selecting = 1;
        } else {
            if (GameState.board.isIdle()) {
                GameState.board.swapTiles();
            }
            GameState.touchStartX = -1000000.0f;
            GameState.touchStartY = -1000000.0f;
            GameState.touchX = -1000000.0f;
            GameState.touchY = -1000000.0f;
            this.selecting = 0;
        }
    }
}

/*
 * Drives Board directly on a fresh 5 by 5 board, whose cell centres lie at col * 80 + 40 and row *
 * 80 + 40. Each test sets a few types, runs update or swapTiles once or in a loop, and checks the
 * grid, the private tiles list, the score counters and the achievements.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.Board;
import dormerix.gameplay.GameState;
import dormerix.gameplay.HitEffects;
import dormerix.gameplay.Jewel;
import dormerix.gameplay.Score;
import dormerix.graphics.Draw;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 5, the board's rules: runs clear, jewels fall and refill, a dragged segment is reversed.
 * In the main menu the game does not run, so the test drives GameState.board itself.
 */
public class BoardTest {
    private Board board;

    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startToMainMenu();
    }

    /** A settled board without runs: type = (col + 2 * row) % 5, and no touch. */
    @Before
    public void quietBoard() {
        // The timer and touch position are static, so they are reset here; putting the touch start
        // far off the board keeps an earlier drag from acting in the first update.
        Board.animTimer = 0;
        GameState.touchStartX = GameState.touchStartY = -1000000f;
        board = new Board();
        GameState.board = board;
        board.resetBoard();
        // Row 0 becomes 0 1 2 3 4 and row 1 becomes 2 3 4 0 1, so no two neighbouring cells share
        // a type.
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 5; row++) {
                set(col, row, (col + 2 * row) % 5);
            }
        }
    }

    private Jewel set(int col, int row, int type) {
        Jewel jewel = board.grid[col][row];
        jewel.type = type;
        // Putting fallY at restY marks the jewel as landed; the falling-jewel test shows that a
        // jewel still falling is kept out of matches.
        jewel.fallY = jewel.restY;
        return jewel;
    }

    private boolean onBoard(Jewel jewel) throws Exception {
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 5; row++) {
                if (board.grid[col][row] == jewel) {
                    return true;
                }
            }
        }
        // A jewel counts as gone only when it is in neither the grid nor the tiles list.
        return ((Vector) Phone.field(board, "tiles")).contains(jewel);
    }

    private void drag(int fromCol, int fromRow, int toCol, int toRow) {
        // A drag from column 4 to column 1 of row 2 starts at (360, 200) and ends at (120, 200).
        // The single update lets the board read the touch.
        GameState.touchStartX = fromCol * 80 + 40;
        GameState.touchStartY = fromRow * 80 + 40;
        GameState.touchX = toCol * 80 + 40;
        GameState.touchY = toRow * 80 + 40;
        board.update(30);
    }

    private Jewel[][] copy() {
        Jewel[][] cells = new Jewel[5][];
        for (int col = 0; col < 5; col++) {
            cells[col] = board.grid[col].clone();
        }
        return cells;
    }

    @Test
    public void runsOfThreeInARowAndInAColumnClearAndScore() throws Exception {
        // A type 0 run along row 4 and a type 2 run down column 4 are exactly three long; their
        // other neighbours are 1 and 0.
        Jewel[] run = {set(0, 4, 0), set(1, 4, 0), set(2, 4, 0), set(4, 0, 2), set(4, 1, 2), set(4, 2, 2)};
        int score = Score.score;
        int reds = Score.collected[0];
        int blues = Score.collected[2];
        board.update(30);
        for (Jewel jewel : run) {
            assertFalse("a jewel of a run left the board", onBoard(jewel));
        }
        // Six cleared jewels add at least 6 * scoreBase. The collected count grows by one for each
        // run, not for each jewel.
        assertTrue("six jewels scored", Score.score >= score + 6 * GameState.scoreBase);
        assertEquals("the row run is counted", reds + 1, Score.collected[0]);
        assertEquals("the column run is counted", blues + 1, Score.collected[2]);
    }

    @Test
    public void longChainsUnlockTheirAchievements() throws Exception {
        AchievementStore.reset();
        java.lang.reflect.Field chain = Board.class.getDeclaredField("chain");
        chain.setAccessible(true);
        // The private static chain starts at 11, so this one clear is scored as a chain past both
        // 5 and 10.
        chain.setInt(null, 11);
        set(0, 4, 0);
        set(1, 4, 0);
        set(2, 4, 0);
        board.update(30);
        assertTrue("a chain over 5", AchievementStore.isUnlocked(3));
        assertTrue("a chain over 10", AchievementStore.isUnlocked(4));
    }

    @Test
    public void runOfFiveClearsAllFive() throws Exception {
        AchievementStore.reset();
        Jewel[] run = new Jewel[5];
        for (int col = 0; col < 5; col++) {
            run[col] = set(col, 4, 0);
        }
        board.update(30);
        for (Jewel jewel : run) {
            assertFalse(onBoard(jewel));
        }
        assertTrue("five at once", AchievementStore.isUnlocked(13));
    }

    @Test
    public void aHitEffectIsDrawnOnItsCell() throws Exception {
        Image image = Image.createImage(360, 640);
        // Updates are paused while the test points Draw at its own 360 by 640 image. The finally
        // block restores the canvas and resumes updates even if drawing fails.
        dormerix.core.GameState.pauseUpdates();
        Thread.sleep(100);
        try {
            GameState.updateScale();
            Draw.setGraphics(image.getGraphics());
            Draw.clearRect(360, 640);
            HitEffects.releaseAll();
            HitEffects.spawn(0, Board.columnCenter(2) + Board.boardX, Board.rowCenter(2) + Board.boardY, 300);
            HitEffects.draw();
        } finally {
            Draw.setGraphics(Phone.canvas().getCanvasGraphics());
            dormerix.core.GameState.resumeUpdates();
        }
        int[] column = new int[640];
        // One pixel column at cell 2's x is scanned from the top; the first pixel that differs
        // from the top one marks the effect's upper edge.
        image.getRGB(column, 0, 1, Phone.cellX(2), 0, 1, 640);
        int top = 0;
        while (column[top] == column[0]) {
            top++;
        }
        assertEquals("centred on the cell", Phone.cellY(2), top + 30, 1);
    }

    @Test
    public void aPairAndAStillFallingJewelDoNotMatch() throws Exception {
        Jewel[] pair = {set(0, 0, 0), set(1, 0, 0)};
        Jewel[] run = {set(0, 4, 0), set(1, 4, 0), set(2, 4, 0)};
        // The middle jewel is lifted 100 pixels, so the run must wait for it to land, while the
        // pair in row 0 never clears.
        run[1].fallY = run[1].restY - 100;
        int score = Score.score;
        board.update(30);
        for (Jewel jewel : run) {
            assertTrue("a run with a falling jewel stays", onBoard(jewel));
        }
        assertEquals(score, Score.score);
        for (int frame = 0; frame < 10 && onBoard(run[0]); frame++) {
            board.update(30);
        }
        assertFalse("once landed the run clears", onBoard(run[0]));
        assertTrue("the pair stays", onBoard(pair[0]) && onBoard(pair[1]));
    }

    @Test
    public void jewelsAboveFallIntoTheGapAndNewOnesFillTheBoard() throws Exception {
        set(0, 2, 0);
        set(0, 3, 0);
        set(0, 4, 0);
        // Column 0 reads 0 2 4 1 3 from the top, so a type 0 run in rows 2 to 4 clears and the two
        // jewels above each drop three rows.
        Jewel top = board.grid[0][0];
        Jewel second = board.grid[0][1];
        board.update(30);
        assertSame("the second jewel falls to the bottom", second, board.grid[0][4]);
        assertSame(top, board.grid[0][3]);
        // Row 4's rest centre, 4 * 80 + 40 = 360, is set in the same update that clears the run.
        assertEquals(4 * 80 + 40, second.restY, 0);
        assertNull(board.grid[0][0]);
        // Up to 1000 updates of 30 ms give falls, refills and any new runs time to finish.
        for (int frame = 0; frame < 1000 && !(board.isIdle() && full()); frame++) {
            board.update(30);
        }
        assertTrue("settled and full again", board.isIdle() && full());
        assertEquals(25, ((Vector) Phone.field(board, "tiles")).size());
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 5; row++) {
                assertEquals(col * 80 + 40, board.grid[col][row].gridX, 0);
                assertEquals(row * 80 + 40, board.grid[col][row].restY, 0);
            }
        }
    }

    private boolean full() {
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 5; row++) {
                if (board.grid[col][row] == null) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void aDragAlongARowReversesTheSegment() {
        Jewel[][] before = copy();
        // Columns 1 to 4 of row 2 are reversed, so column c takes the jewel from column 5 - c; for
        // example, column 4's jewel moves to column 1.
        drag(4, 2, 1, 2);
        board.swapTiles();
        for (int col = 1; col <= 4; col++) {
            assertSame("column " + col, before[5 - col][2], board.grid[col][2]);
            assertEquals(col * 80 + 40, board.grid[col][2].gridX, 0);
        }
        assertSame(before[0][2], board.grid[0][2]);
        assertTrue("the rotation runs", Board.animTimer > 0);
    }

    @Test
    public void aDragAlongAColumnReversesTheSegment() {
        Jewel[][] before = copy();
        drag(3, 0, 3, 2);
        board.swapTiles();
        assertSame(before[3][2], board.grid[3][0]);
        assertSame(before[3][1], board.grid[3][1]);
        assertSame(before[3][0], board.grid[3][2]);
        // The moved jewel's restY and fallY both equal row 2's centre, 200, so it is not left
        // falling.
        assertEquals(2 * 80 + 40, before[3][0].restY, 0);
        assertEquals(before[3][0].restY, before[3][0].fallY, 0);
        assertSame(before[3][3], board.grid[3][3]);
    }

    @Test
    public void aSelectionOfTwoIsNotReversed() {
        Jewel[][] before = copy();
        // A segment of only two cells is left as it is, and no rotation starts.
        drag(2, 0, 3, 0);
        board.swapTiles();
        assertSame(before[2][0], board.grid[2][0]);
        assertSame(before[3][0], board.grid[3][0]);
        assertEquals(0, Board.animTimer, 0);
    }
}

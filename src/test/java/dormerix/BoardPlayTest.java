/*
 * Starts one story level that both tests share. Each test arranges the board, reverses a segment
 * either by keys or by a drag, and expects a run of type 0 to clear, score and refill.
 */
package dormerix;

import static org.junit.Assert.assertTrue;

import dormerix.gameplay.GameState;
import dormerix.gameplay.PointPopup;
import dormerix.gameplay.Score;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 5: a segment chosen by keys or by a drag is reversed, the run of three clears and scores. */
public class BoardPlayTest {

    @BeforeClass
    public static void startLevel() throws Exception {
        Phone.startToMainMenu();
        Phone.startStoryLevel();
    }

    private static void expectClearOfColourZero() throws Exception {
        // The score and the type 0 count are taken before waiting, so the checks need both to grow
        // past these values. After the clear, the board must settle with row 0 filled in every
        // column.
        final int score = Score.score;
        final int cleared = Score.collected[0];
        Phone.waitUntil("a point popup", 5000, () -> ((Vector) Phone.field(PointPopup.class, "active")).size() > 0);
        Phone.waitUntil("the run to clear", 5000, () -> Score.score > score && Score.collected[0] > cleared);
        Phone.waitUntil("new jewels to fall in", 5000, () -> GameState.board.isIdle());
        for (int col = 0; col < 5; col++) {
            assertTrue("refilled", GameState.board.grid[col][0] != null);
        }
    }

    @Test
    public void keysSelectAndReverseASegment() throws Exception {
        Phone.arrangeBoard();
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.FIRE);
        expectClearOfColourZero();
    }

    @Test
    public void dragSelectsAndReversesASegment() throws Exception {
        Phone.arrangeBoard();
        Phone.drag(Phone.cellX(2), Phone.cellY(0), Phone.cellX(4), Phone.cellY(0));
        expectClearOfColourZero();
    }
}

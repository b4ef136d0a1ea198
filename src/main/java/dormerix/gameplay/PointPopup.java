package dormerix.gameplay;

import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import java.util.Vector;

// Pooled score popup that drifts from (0, 0) toward (spreadX, spreadY) over
// its lifetime while cycling through the bounce frames.
public final class PointPopup {

    // Image index per 50 ms step of the popup's age.
    private static int[] bounceFrames = {0, 1, 2, 3, 2, 1, 0, 1, 2, 3, 2, 1, 0, 1, 2, 3, 2, 1, 0, 1, 2, 3, 2, 1, 0};

    // End point of the drift.
    private float spreadX = 10.0f;

    private float spreadY = 10.0f;

    public float x;

    public float y;

    // Age in ms; 1000000 once expired.
    private int age = 1000000;

    // Total movement lifetime in ms.
    private int lifetime = 300;

    // Current image index.
    int frame;

    float scale = 1.0f;

    public static Texture[] images = null;

    private static Texture[] minusImages = null;

    // Free popups and popups currently playing.
    private static Vector pool = null;
    private static Vector active = null;

    // Load the popup images and fill the pool with 64 popups.
    public static void init() {
        images = new Texture[4];
        images[0] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/point_1_1.png");
        images[1] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/point_1_2.png");
        images[2] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/point_1_3.png");
        images[3] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/point_1_4.png");
        minusImages = new Texture[4];
        minusImages[0] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
        minusImages[1] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
        minusImages[2] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
        minusImages[3] = TextureCache.getTexture("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
        pool = new Vector();
        active = new Vector();
        // The pool is fixed at 64. Once all are active, spawn silently drops further popups.
        for (int i = 0; i < 64; i++) {
            pool.addElement(new PointPopup());
        }
    }

    // Return every active popup to the pool and clear the active list.
    public static void releaseAll() {
        int n = active.size();
        if (n > 0) {
            for (int i = n - 1; i >= 0; i--) {
                pool.addElement(active.elementAt(i));
            }
            active.removeAllElements();
        }
    }

    // Take a popup from the pool, set the end point of its drift and its
    // lifetime, and make it active. No-op if the pool is empty.
    public static void spawn(float x, float y, int lifetime) {
        int n = pool.size();
        if (n > 0) {
            PointPopup popup = (PointPopup)pool.elementAt(n - 1);
            pool.removeElementAt(n - 1);
            // The arguments are the drift end point, not a start position; the popup moves from
            // (0, 0).
            popup.spreadX = x;
            popup.spreadY = y;
            popup.lifetime = lifetime;
            popup.age = 0;
            popup.frame = 0;
            active.addElement(popup);
        }
    }

    // Advance every active popup by |dt| ms, move it along its drift and pick
    // its bounce frame; expired popups go back to the pool.
    public static void update(int dt) {
        // Iterating backwards keeps removeElementAt(i) from skipping the next element.
        for (int i = active.size() - 1; i >= 0; i--) {
            PointPopup popup = (PointPopup)active.elementAt(i);
            popup.age += dt;
            if (popup.age >= 0) {
                if (popup.age > popup.lifetime) {
                    // Past the lifetime, x, y and frame keep their last values. The popup is
                    // removed below in this same pass.
                    popup.age = 1000000;
                } else {
                    // With lifetime 300, age 150 and spreadX 40: t = 0.5, x = 20, and frame =
                    // bounceFrames[150/50] = 3.
                    float t = (float)popup.age / popup.lifetime;
                    popup.x = 0.0f + t * popup.spreadX;
                    popup.y = 0.0f + t * popup.spreadY;
                    popup.frame = popup.age / 50;
                    // Wraps ages beyond 1250 ms back into the table.
                    popup.frame %= bounceFrames.length;
                    popup.frame = bounceFrames[popup.frame];
                }
            }
            if (popup.age >= 1000000) {
                active.removeElementAt(i);
                pool.addElement(popup);
            }
        }
    }

    public static void draw() {
        for (int i = active.size() - 1; i >= 0; i--) {
            PointPopup popup = (PointPopup)active.elementAt(i);
            if (popup.age >= 0) {
                Renderer.drawPoint(popup);
            }
        }
    }
}

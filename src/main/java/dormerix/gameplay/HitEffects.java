package dormerix.gameplay;

import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import java.util.Vector;

// One playing hit/combo effect.
public final class HitEffects {

    private float x;

    private float y;

    // milliseconds elapsed; -1 = inactive
    private int elapsed = -1;

    // total lifetime in ms
    private int lifetime = 500;

    int frame;

    int kind = -1;

    // Hit-effect image banks, indexed [kind][frame].
    // kinds: 0=hit sheet, 1..4=combo x2..x5, 5/6=good/bad.
    public static Texture[][] images = null;

    // Free effects and effects currently playing.
    private static Vector pool = null;
    private static Vector active = null;

    // Load the effect images and fill the pool with 32 effects.
    public static void init() {
        // Ten kind rows are allocated; only kinds 0–6 get images here.
        images = new Texture[10][];
        images[0] = new Texture[4];
        for (int i = 0; i < 4; i++) images[0][i] = TextureCache.acquireTexture("/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (i + 1) + ".png");
        images[1] = new Texture[1];
        images[1][0] = TextureCache.acquireTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");
        images[2] = new Texture[1];
        images[2][0] = TextureCache.acquireTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");
        images[3] = new Texture[1];
        images[3][0] = TextureCache.acquireTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x4.png");
        images[4] = new Texture[1];
        images[4][0] = TextureCache.acquireTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x5.png");
        images[5] = new Texture[1];
        images[5][0] = TextureCache.acquireTexture("/gameplay/NORMALOBJECTS/HIT/good.png");
        images[6] = new Texture[1];
        images[6][0] = TextureCache.acquireTexture("/gameplay/NORMALOBJECTS/HIT/bad.png");

        pool = new Vector();
        active = new Vector();
        // The pool is fixed at 32. Once all are active, spawn silently drops further effects.
        for (int i = 0; i < 32; i++) {
            pool.addElement(new HitEffects());
        }
    }

    // Return every active effect to the pool and clear the active list.
    public static void releaseAll() {
        int n = active.size();
        if (n > 0) {
            // elapsed is not reset here; spawn reinitialises every field on reuse.
            for (int i = n - 1; i >= 0; i--) {
                pool.addElement(active.elementAt(i));
            }
            active.removeAllElements();
        }
    }

    // Take an effect from the pool, set its kind, board position and
    // lifetime, and make it active. No-op if the pool is empty.
    public static void spawn(int kind, float x, float y, long lifetime) {
        int n = pool.size();
        if (n > 0) {
            // Taking the last element avoids shifting the Vector.
            HitEffects hit = (HitEffects)pool.elementAt(n - 1);
            pool.removeElementAt(n - 1);
            hit.kind = kind;
            // elapsed starts at 1; draw shows an effect only while elapsed >= 0.
            hit.elapsed = 1;
            hit.lifetime = (int)lifetime;
            hit.frame = 0;
            hit.x = x;
            hit.y = y;
            active.addElement(hit);
        }
    }

    // Advance every active effect by |dt| ms, pick its eased animation frame,
    // and return finished effects to the pool.
    public static void update(int dt) {
        int n = active.size();
        // Iterating backwards keeps removeElementAt(i) from skipping the next element.
        for (int i = n - 1; i >= 0; i--) {
            HitEffects hit = (HitEffects)active.elementAt(i);
            hit.elapsed += dt;
            if (hit.elapsed > hit.lifetime) {
                hit.elapsed = -1;
            }
            // t is the remaining fraction, and frameF = 1 - t^4 races to late frames. With
            // lifetime 500 and elapsed 250: t = 0.5, frameF = 0.9375, so 4 frames give frame 3.
            float t = 1.0f - (float)hit.elapsed / hit.lifetime;
            float frameF = 1.0f - (t * t) * (t * t);
            int maxFrames = images[hit.kind].length;
            hit.frame = (int)(maxFrames * frameF);
            // At elapsed == lifetime frameF is 1.0, so frame equals maxFrames and wraps to 0.
            hit.frame %= maxFrames;
            if (hit.elapsed < 0) {
                active.removeElementAt(i);
                pool.addElement(hit);
            }
        }
    }

    public static void draw() {
        for (int i = active.size() - 1; i >= 0; i--) {
            HitEffects hit = (HitEffects)active.elementAt(i);
            if (hit.elapsed >= 0) {
                Renderer.drawHit(hit, hit.x, hit.y);
            }
        }
    }
}

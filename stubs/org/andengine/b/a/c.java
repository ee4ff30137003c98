// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.b.a;

/** Camera with zoom (always 1) and bounds that keep the centre inside them once set. */
public class c extends b {
    private boolean bounded;
    private float boundsXMin, boundsYMin, boundsXMax, boundsYMax;

    public c(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /**
     * Always 1 here; the engine's zoom camera returns the zoom factor that was set.
     */
    public float p() {
        return 1;
    }

    public void a(float xMin, float yMin, float xMax, float yMax) {
        boundsXMin = xMin;
        boundsYMin = yMin;
        boundsXMax = xMax;
        boundsYMax = yMax;
        bounded = true;
    }

    public void c(float cx, float cy) {
        if (bounded) {
            cx = clamp(cx, getWidth(), boundsXMin, boundsXMax);
            cy = clamp(cy, getHeight(), boundsYMin, boundsYMax);
        }
        super.c(cx, cy);
    }

    /** A centre that keeps the view inside [min, max]; the middle when the view is wider. */
    private static float clamp(float centre, float size, float min, float max) {
        if (max - min < size) {
            return (min + max) / 2;
        }
        return Math.max(min + size / 2, Math.min(max - size / 2, centre));
    }
}

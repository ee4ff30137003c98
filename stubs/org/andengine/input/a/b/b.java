// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

/** Scroll detector: fed touch events, it reports drags in screen coordinates to its listener. */
public class b {
    private final c listener;
    private boolean scrolling;
    private float lastX, lastY;

    public b(c listener) {
        this.listener = listener;
    }

    public boolean a(org.andengine.c.c.e scene, a_2 event) {
        float x = event.getScreenX();
        float y = event.getScreenY();
        float dx = x - lastX;
        float dy = y - lastY;
        if (event.g()) {
            scrolling = false;
        } else if (event.isActionMove()) {
            if (scrolling) {
                listener.b(this, 0, dx, dy);
            } else {
                scrolling = true;
                listener.a(this, 0, dx, dy);
            }
        } else if (event.f() && scrolling) {
            scrolling = false;
            listener.c(this, 0, dx, dy);
        }
        lastX = x;
        lastY = y;
        return true;
    }
}

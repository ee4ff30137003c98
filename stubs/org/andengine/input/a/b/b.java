// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

/** Scroll detector: fed touch events, it reports drags to its listener. */
public class b {
    private final c listener;
    private boolean scrolling;
    private float lastX, lastY;

    public b(c listener) {
        this.listener = listener;
    }

    protected float getX(a_2 event) {
        return event.b();
    }

    protected float getY(a_2 event) {
        return event.c();
    }

    public boolean a(org.andengine.c.c.e scene, a_2 event) {
        float x = getX(event);
        float y = getY(event);
        float dx = x - lastX;
        float dy = y - lastY;
        if (event.f()) {
            scrolling = false;
        } else if (event.isActionMove()) {
            if (scrolling) {
                listener.b(this, 0, dx, dy);
            } else {
                scrolling = true;
                listener.a(this, 0, dx, dy);
            }
        } else if (event.g() && scrolling) {
            scrolling = false;
            listener.c(this, 0, dx, dy);
        }
        lastX = x;
        lastY = y;
        return true;
    }
}

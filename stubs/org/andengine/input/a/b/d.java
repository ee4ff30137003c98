// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

/** Scroll detector on screen coordinates, so a moving camera does not feed back into the drag. */
public class d extends b {
    public d(c listener) {
        super(listener);
    }

    protected float getX(a_2 event) {
        return event.getScreenX();
    }

    protected float getY(a_2 event) {
        return event.getScreenY();
    }
}

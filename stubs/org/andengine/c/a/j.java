// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

import org.andengine.c.a_2;

/** Move in y. */
public class j extends BaseModifier {
    private final float from, to;

    public j(float duration, float from, float to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    protected void apply(a_2 item, float p) {
        item.a_(item.j(), from + (to - from) * p);
    }

    public j a() {
        return new j(duration, from, to);
    }
}

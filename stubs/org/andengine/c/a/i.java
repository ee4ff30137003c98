// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

import org.andengine.c.a_2;

/** Move in x. */
public class i extends BaseModifier {
    private final float from, to;

    public i(float duration, float from, float to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    protected void apply(a_2 item, float p) {
        item.a_(from + (to - from) * p, item.k());
    }

    public i a() {
        return new i(duration, from, to);
    }
}

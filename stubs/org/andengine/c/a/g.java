// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

import org.andengine.c.a_2;

/** Endless loop of the wrapped modifier. */
public class g extends BaseModifier {
    private final e modifier;
    private BaseModifier current;

    public g(e modifier) {
        super(0);
        this.modifier = modifier;
        this.current = (BaseModifier) modifier.a();
    }

    protected float step(float dt, a_2 item) {
        float left = dt;
        do {
            float used = current.onUpdate(left, item);
            left -= used;
            if (current.isFinished()) {
                current = (BaseModifier) modifier.a();
            }
            if (used <= 0) {
                break;
            }
        } while (left > 0);
        return dt;
    }

    protected boolean done() {
        return false;
    }

    public g a() {
        return new g(modifier);
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

import org.andengine.c.a_2;

/** Rotate by an angle. */
public class k extends BaseModifier {
    private final float angle;
    private float start;

    public k(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    protected void onStart(a_2 item) {
        start = item.getRotation();
    }

    protected void apply(a_2 item, float p) {
        item.setRotation(start + angle * p);
    }

    public k a() {
        return new k(duration, angle);
    }
}

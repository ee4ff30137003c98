// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

import org.andengine.c.a_2;

/** Move in x and y. */
public class h extends BaseModifier {
    private final float fromX, toX, fromY, toY;

    public h(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    protected void apply(a_2 item, float p) {
        item.a_(fromX + (toX - fromX) * p, fromY + (toY - fromY) * p);
    }

    public h a() {
        return new h(duration, fromX, toX, fromY, toY);
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

/** Delay: waits. */
public class a_2 extends BaseModifier {
    public a_2(float duration) {
        super(duration);
    }

    public a_2 a() {
        return new a_2(duration);
    }
}

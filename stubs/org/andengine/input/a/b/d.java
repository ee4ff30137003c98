// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.input.a.b;

/** The scroll detector the game makes (screen coordinates, so a moving camera does not feed back into the drag). */
public class d extends b {
    public d(c listener) {
        super(listener);
    }
}

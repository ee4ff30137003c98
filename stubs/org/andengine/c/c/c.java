// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.c;

/** Scene-touch listener: a touch no touch area consumed. */
public interface c {
    boolean a(e scene, org.andengine.input.a.a_2 event);
}

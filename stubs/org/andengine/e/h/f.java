// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.e.h;

/** Modifier: a(listener) adds a listener. */
public interface f {
    void a(i listener);
}

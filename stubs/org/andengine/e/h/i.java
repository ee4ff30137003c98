// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.e.h;

/** Modifier listener: b = started, a = finished; item is the modified entity. */
public interface i {
    void a(f modifier, Object item);

    void b(f modifier, Object item);
}

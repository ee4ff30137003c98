// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

/** Entity modifier: a() is a fresh copy (without listeners). */
public interface e extends org.andengine.e.h.f {
    e a();
}

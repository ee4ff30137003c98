// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

/** Entity modifier listener. */
public interface f extends org.andengine.e.h.i {
}

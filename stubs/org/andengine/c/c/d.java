// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.c;

/** Touch area: hit-tested in the coordinates of its scene. */
public interface d {
    boolean contains(float x, float y);
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.c.c;

/** Texture region. */
public interface b {
    b i();

    float getWidth();

    float getHeight();

    String getPath();
}

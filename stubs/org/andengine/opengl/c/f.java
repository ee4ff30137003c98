// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.c;

/** Texture options. */
public class f {
    public static final f f = new f();
}

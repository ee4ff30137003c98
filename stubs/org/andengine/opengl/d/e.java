// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.d;

/** Vertex buffer object manager (no GL: nothing to manage). */
public class e {
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.texture;

/** Texture manager (no GL: nothing to manage). */
public class TextureManager {
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.font;

/** Font manager (no GL: nothing to manage). */
public class FontManager {
}

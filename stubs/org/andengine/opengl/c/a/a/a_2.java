// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.c.a.a;

/** Bitmap texture atlas (no pixels). */
public class a_2 {
    public a_2(org.andengine.opengl.texture.TextureManager textureManager, int width, int height, org.andengine.opengl.c.f options) {
    }

    public a_2(org.andengine.opengl.texture.TextureManager textureManager, int width, int height) {
    }

    public void f() {
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.a;

import android.graphics.Typeface;

/** Font factory. */
public class b {
    public static a_2 a(org.andengine.opengl.font.FontManager fontManager,
            org.andengine.opengl.texture.TextureManager textureManager, int width, int height,
            Typeface typeface, float size, int color) {
        return new a_2(size);
    }
}

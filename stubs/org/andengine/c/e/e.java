// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.e;

import org.andengine.opengl.c.c.b;

/** Sprite: shows a texture region, sized by it. */
public class e extends org.andengine.c.a_2 implements org.andengine.c.c.d {
    private final b region;

    public e(float x, float y, b region, org.andengine.opengl.d.e vbom) {
        super(x, y);
        this.region = region;
        this.width = region.getWidth();
        this.height = region.getHeight();
    }

    @Override
    public String toString() {
        return "Sprite " + region.getPath() + " at (" + x + ", " + y + ")";
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.c.c;

/** Texture region: an image asset and its size. */
public class d implements b {
    private final String path;
    private final float width, height;

    public d(String path, float width, float height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public d i() {
        return new d(path, width, height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }
}

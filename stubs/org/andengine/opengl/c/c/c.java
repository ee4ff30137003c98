// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.c.c;

/** Tiled texture region: an image cut into cols x rows tiles; its size is one tile's. */
public class c extends d {
    private final int cols, rows;

    public c(String path, float imageWidth, float imageHeight, int cols, int rows) {
        super(path, imageWidth / cols, imageHeight / rows);
        this.cols = cols;
        this.rows = rows;
    }

    public b a(int tile) {
        return new d(getPath() + "#" + tile, getWidth(), getHeight());
    }

    public c k() {
        return new c(getPath(), getWidth() * cols, getHeight() * rows, cols, rows);
    }

    public int getTileCount() {
        return cols * rows;
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.a;

/** Font: only its size matters here (text metrics). */
public class a_2 {
    private final float size;

    public a_2(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    public void d() {
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.b;

/** Rectangle: an (invisible here) area of a given size. */
public class a_2 extends org.andengine.c.a_2 implements org.andengine.c.c.d {
    public a_2(float x, float y, float width, float height, org.andengine.opengl.d.e vbom) {
        super(x, y);
        this.width = width;
        this.height = height;
    }
}

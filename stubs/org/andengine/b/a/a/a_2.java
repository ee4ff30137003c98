// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.b.a.a;

/** HUD: a scene drawn over the camera, in screen coordinates. */
public class a_2 extends org.andengine.c.c.e {
}

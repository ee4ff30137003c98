// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.c;

/** Area-touch listener: a touch inside a registered touch area (local coordinates). */
public interface b {
    boolean a(org.andengine.input.a.a_2 event, d area, float localX, float localY);
}

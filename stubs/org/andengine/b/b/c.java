// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.b.b;

/** Update handler: a(seconds) runs every frame of the entity it is registered on. */
public interface c {
    void a(float secondsElapsed);
}

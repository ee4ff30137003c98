// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.e;

/** Animation listener. */
public interface b {
    /** Started. */
    void a(a_2 sprite, int initialLoopCount);

    /** Frame changed. */
    void a(a_2 sprite, int oldFrame, int newFrame);

    /** Loop finished. */
    void b(a_2 sprite, int remainingLoops, int initialLoops);

    /** Finished. */
    void a(a_2 sprite);
}

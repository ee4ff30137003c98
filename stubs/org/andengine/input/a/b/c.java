// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.input.a.b;

/** Scroll listener: a = started, b = scroll, c = finished (deltas in screen units). */
public interface c {
    void a(b detector, int pointerId, float dx, float dy);

    void b(b detector, int pointerId, float dx, float dy);

    void c(b detector, int pointerId, float dx, float dy);
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c;

/** Entity interface: the members the game calls on IEntity-typed values. */
public interface c_2 {
    void b(c_2 child);

    void o();

    c_2 c(int tag);

    void b(boolean visible);

    boolean e();

    void c(boolean ignoreUpdate);

    void r();

    void p();
}

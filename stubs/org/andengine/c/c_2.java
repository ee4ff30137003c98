// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c;

/** Entity interface: the members the game calls on IEntity-typed values. */
public interface c_2 {
    void a_(float x, float y);

    void a(Object userData);

    Object z();

    void a(org.andengine.c.a.e modifier);

    void a(org.andengine.b.b.c handler);

    boolean b(org.andengine.b.b.c handler);

    void b(c_2 child);

    boolean c(c_2 child);

    c_2 e(int tag);

    void o();

    int n();

    c_2 d(int index);

    c_2 c(int tag);

    void b(int tag);

    void b(boolean visible);

    boolean e();

    void c(boolean ignoreUpdate);

    void r();

    void p();

    void e(float scale);

    float j();

    float k();

    int q();
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.e;

import org.andengine.opengl.c.c.c;

/** Animated sprite: steps through the tiles of its tiled region. */
public class a_2 extends e {
    private final int frameCount;
    private int frame;
    private boolean running, started, loop;
    private long frameMs;
    private float elapsedMs;
    private b listener;

    public a_2(float x, float y, c region, org.andengine.opengl.d.e vbom) {
        super(x, y, region, vbom);
        frameCount = region.getTileCount();
    }

    /** Shows each frame for frameMs, once or endlessly, telling the listener. */
    public void a(long frameMs, boolean loop, b listener) {
        this.frameMs = frameMs;
        this.loop = loop;
        this.listener = listener;
        frame = 0;
        elapsedMs = 0;
        started = false;
        running = true;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        if (running) {
            animate(dt);
        }
        super.onManagedUpdate(dt);
    }

    private void animate(float dt) {
        if (!started) {
            started = true;
            // A null listener throws here, unlike the engine, which allows animating without one.
            listener.a(this, loop ? -1 : 0);
        }
        elapsedMs += dt * 1000;
        int step = (int) (elapsedMs / frameMs);
        if (!loop && step >= frameCount) {
            running = false;
            frame = frameCount - 1;
            listener.a(this);
            return;
        }
        int next = step % frameCount;
        if (next < frame) {
            listener.b(this, -1, -1);
        }
        if (next != frame) {
            listener.a(this, frame, next);
        }
        frame = next;
    }
}

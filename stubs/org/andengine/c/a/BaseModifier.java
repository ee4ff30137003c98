// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.a_2;
import org.andengine.e.h.i;

/** Common part of the modifiers: a duration run over time; listeners hear b on start, a on finish. */
public abstract class BaseModifier implements e {
    private final List<i> listeners = new ArrayList<>();
    private boolean started;
    private boolean finished;
    protected final float duration;
    protected float elapsed;

    protected BaseModifier(float duration) {
        this.duration = duration;
    }

    public void a(i listener) {
        listeners.add(listener);
    }

    public boolean isFinished() {
        return finished;
    }

    /** Advances by dt seconds and returns the time used. */
    public float onUpdate(float dt, a_2 item) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onStart(item);
            for (i listener : new ArrayList<>(listeners)) {
                listener.b(this, item);
            }
        }
        float used = step(dt, item);
        if (done()) {
            finished = true;
            for (i listener : new ArrayList<>(listeners)) {
                listener.a(this, item);
            }
        }
        return used;
    }

    protected void onStart(a_2 item) {
    }

    protected float step(float dt, a_2 item) {
        float left = duration - elapsed;
        float used = Math.min(dt, left);
        elapsed = dt >= left ? duration : elapsed + dt;
        apply(item, duration <= 0 ? 1 : elapsed / duration);
        return used;
    }

    protected boolean done() {
        return elapsed >= duration;
    }

    protected void apply(a_2 item, float progress) {
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.input.a;

import android.view.MotionEvent;

/** Touch event: x/y in the coordinates of the receiver; the screen x/y kept for scroll detection. */
public class a_2 {
    private final int action;
    private final float x, y, screenX, screenY;

    public a_2(int action, float x, float y, float screenX, float screenY) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.screenX = screenX;
        this.screenY = screenY;
    }

    public float b() {
        return x;
    }

    public float c() {
        return y;
    }

    public float getScreenX() {
        return screenX;
    }

    public float getScreenY() {
        return screenY;
    }

    /** Released: buttons act when the finger lifts. */
    public boolean f() {
        return action == MotionEvent.ACTION_UP;
    }

    /** Pressed. */
    public boolean g() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionMove() {
        return action == MotionEvent.ACTION_MOVE;
    }
}

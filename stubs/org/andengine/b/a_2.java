// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine: holds the camera and the scene, runs the update loop on the main looper (every 16 ms
 * while started) and hands touches to the camera's HUD, then to the scene.
 */
public class a_2 implements Runnable {
    private final org.andengine.b.a.b camera;
    private final org.andengine.a.c.c soundManager;
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Ticks run on the main looper, whereas the engine runs its updates on its own update thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private org.andengine.c.c.e scene;
    private boolean running;
    private long lastTick;

    public a_2(org.andengine.b.a.b camera, boolean sound) {
        this.camera = camera;
        this.soundManager = sound ? new org.andengine.a.c.c() : null;
    }

    public void a(org.andengine.c.c.e scene) {
        this.scene = scene;
    }

    public org.andengine.c.c.e getScene() {
        return scene;
    }

    public org.andengine.b.a.b e() {
        return camera;
    }

    public org.andengine.a.c.c j() {
        if (soundManager == null) {
            throw new IllegalStateException("The engine was made without sound");
        }
        return soundManager;
    }

    /** Runs the runnable at the start of the next tick. */
    public void a(Runnable runnable) {
        pending.add(runnable);
    }

    // ---- loop

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(this, 16);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        onUpdate((now - lastTick) / 1000f);
        lastTick = now;
        if (running) {
            handler.postDelayed(this, 16);
        }
    }

    /** One tick: the queued runnables, then the scene, then the HUD. */
    public void onUpdate(float dt) {
        List<Runnable> runnables = new ArrayList<>(pending);
        pending.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (scene != null) {
            scene.onUpdate(dt);
        }
        if (camera.getHUD() != null) {
            camera.getHUD().onUpdate(dt);
        }
    }

    // ---- touch

    /** A touch on the view: pixels scaled to camera units. */
    public boolean onTouch(View view, MotionEvent event) {
        float sx = view.getWidth() == 0 ? 1 : camera.getWidth() / view.getWidth();
        float sy = view.getHeight() == 0 ? 1 : camera.getHeight() / view.getHeight();
        return onTouch(event.getActionMasked(), event.getX() * sx, event.getY() * sy);
    }

    /** A touch at (x, y) in camera (screen) units: the HUD first, then the scene. */
    public boolean onTouch(int action, float x, float y) {
        org.andengine.c.c.e hud = camera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(new org.andengine.input.a.a_2(action, x, y, x, y))) {
            return true;
        }
        return scene != null
                && scene.onSceneTouchEvent(new org.andengine.input.a.a_2(action, x + camera.getXMin(), y + camera.getYMin(), x, y));
    }
}

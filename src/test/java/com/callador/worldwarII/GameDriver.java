package com.callador.worldwarII;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts GameActivity under Robolectric with the engine running, and drives it as a player would:
 * taps and drags in camera coordinates, the back key, time, and a listing of what is on screen.
 */
public class GameDriver {
    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;

    /**
     * setup() runs the activity through create, start and resume. The 500 ms then lets work queued
     * on the main looper run before any check.
     */
    public GameDriver() {
        this.controller = Robolectric.buildActivity(GameActivity.class).setup();
        this.activity = this.controller.get();
        idle(500);
    }

    public void idle(long millis) {
        // Moves Robolectric's main-looper clock ahead and runs everything due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The 100 ms between down and up lets the press register, and the 1000 ms after lets what it
     * starts finish. press() skips both.
     */
    public void tap(float x, float y) {
        this.activity.o().onTouch(MotionEvent.ACTION_DOWN, x, y);
        idle(100);
        this.activity.o().onTouch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    /** A touch down and up within one frame, with no time after it. */
    public void press(float x, float y) {
        this.activity.o().onTouch(MotionEvent.ACTION_DOWN, x, y);
        this.activity.o().onTouch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * A halfway move before the final one gives the drag intermediate motion. For example,
     * drag(400, 300, -200, -100) passes (300, 250) and ends at (200, 200).
     */
    public void drag(float x, float y, float dx, float dy) {
        this.activity.o().onTouch(MotionEvent.ACTION_DOWN, x, y);
        this.activity.o().onTouch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        this.activity.o().onTouch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        this.activity.o().onTouch(MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(300);
    }

    public void back() {
        this.activity.onBackPressed();
        idle(1000);
    }

    public org.andengine.c.c.e scene() {
        return this.activity.o().getScene();
    }

    public org.andengine.b.a.a.a_2 hud() {
        return this.activity.o().e().getHUD();
    }

    /** The visible texts of the scene and the HUD. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(scene(), texts, null, "");
        // The HUD may be null, so it is walked only when present.
        if (hud() != null) {
            collect(hud(), texts, null, "");
        }
        return texts;
    }

    /** What is on screen: the visible texts and sprites of the current scene and the camera's HUD. */
    public String screen() {
        List<String> lines = new ArrayList<>();
        lines.add("Scene:");
        collect(scene(), null, lines, "  ");
        lines.add("HUD:");
        if (hud() != null) {
            collect(hud(), null, lines, "  ");
        }
        return String.join("\n", lines);
    }

    /**
     * Walks the tree depth first. Pass texts to gather text strings, lines to gather the listing,
     * or null for either one to skip it.
     */
    private static void collect(org.andengine.c.a_2 entity, List<String> texts, List<String> lines, String indent) {
        for (org.andengine.c.c_2 child : entity.getChildren()) {
            org.andengine.c.a_2 e = (org.andengine.c.a_2) child;
            // A child for which e() is false is skipped together with its whole subtree.
            if (!e.e()) {
                continue;
            }
            // Only these two entity classes get a line. Other children are walked through without
            // an entry and without extra indent.
            boolean shown = e instanceof org.andengine.c.e.e || e instanceof org.andengine.c.f.b_2;
            if (texts != null && e instanceof org.andengine.c.f.b_2) {
                texts.add(((org.andengine.c.f.b_2) e).getText());
            }
            if (lines != null && shown) {
                lines.add(indent + e);
            }
            // Children of a listed entity indent two more spaces. Checks such as the one on
            // details.png rely on this nesting.
            collect(e, texts, lines, shown ? indent + "  " : indent);
        }
    }
}

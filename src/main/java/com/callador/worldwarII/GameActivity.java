/*
 * Builds the game's objects when the engine asks for a scene, and hands the back key and shutdown
 * to the scene manager. Settings and the overlay are made before the scene manager, which is
 * passed the activity and can reach them through the getters.
 */
package com.callador.worldwarII;

import android.view.ViewGroup;

import com.callador.worldwarII.a.Screen;
import com.callador.worldwarII.battle.GameSceneManager;
import com.callador.worldwarII.settings.Settings;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * The start: a 720x480 engine with sound, the settings, the overlay screen and the scene manager,
 * which opens the main menu.
 */
public class GameActivity extends BaseGameActivity {

    /**
     * All three stay null until onCreateScene runs.
     */
    private Settings settings;
    private Screen hud;
    private GameSceneManager sceneManager;

    @Override
    protected org.andengine.b.a_2 onCreateEngine() {
        return new org.andengine.b.a_2(new org.andengine.b.a.c(0, 0, 720, 480), true);
    }

    @Override
    protected org.andengine.c.c.e onCreateScene() {
        settings = new Settings(this);
        hud = new Screen(this);
        addContentView(hud, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sceneManager = new GameSceneManager(this);
        sceneManager.startMapScene();
        return sceneManager.getRootScene();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the key no longer finishes the activity.
        sceneManager.onBackKey();
    }

    @Override
    protected void onDestroy() {
        sceneManager.updateScene();
        super.onDestroy();
    }

    public Settings getSettings() {
        return settings;
    }

    public Screen getHud() {
        return hud;
    }
}

/*
 * Base class for the game's scenes. The constructor makes the scene object, registers this object
 * on it twice, builds a touch detector with this object as its listener, and calls begin to reset
 * the camera. Each of the three drag callbacks moves the camera against the drag, scaled by the
 * camera's zoomFactor.
 */
package com.callador.worldwarII.game;

import com.callador.worldwarII.battle.GameSceneManager;

import org.andengine.c.c.b;

public abstract class ScrollScene implements b, org.andengine.c.c.c, org.andengine.input.a.b.c
{
    protected org.andengine.c.c.e scene;
    protected org.andengine.input.a.b.d touchDetector;
    protected GameSceneManager game;

    public ScrollScene(GameSceneManager game)
    {
        this.game = game;
        this.scene = new org.andengine.c.c.e();
        this.scene.a((b) this);
        // Listen for touches on the registered areas.
        this.scene.a((org.andengine.c.c.c) this);

        touchDetector = new org.andengine.input.a.b.d(this);

        // Runs in the constructor, so an override of begin runs before the subclass's own fields
        // are set.
        begin();
    }

    public void begin()
    {
        this.game.resetCamera();
    }

    /**
     * Default answer for the back key; CampaignScene returns false instead.
     */
    public boolean onBackKey() {
        return true;
    }

    public org.andengine.c.c.e getScene()
    {
        return scene;
    }

    public void onDispose()
    {
    }

    @Override
    public void a(org.andengine.input.a.b.b pSceneTouchEvent, int pPointerID,
                             float pDistanceX, float pDistanceY)
    {
        b(pSceneTouchEvent, pPointerID, pDistanceX, pDistanceY);
    }

    @Override
    public void b(org.andengine.input.a.b.b pSceneTouchEvent, int pPointerID,
                             float pDistanceX, float pDistanceY)
    {
        final float zoomFactor = this.game.getCamera().p();
        // The camera moves opposite to the drag, divided by zoomFactor: a drag of 30 with
        // zoomFactor 2 moves it by -15.
        this.game.getCamera().b(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
    }

    @Override
    public void c(org.andengine.input.a.b.b pSceneTouchEvent, int pPointerID,
                             float pDistanceX, float pDistanceY)
    {
        b(pSceneTouchEvent, pPointerID, pDistanceX, pDistanceY);
    }
}

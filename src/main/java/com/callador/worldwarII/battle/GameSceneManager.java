/*
 * Keeps the one active ScrollScene and switches among the menu, campaign and battle scenes, which
 * setCurrentScene then hands to the engine. startCampaign and nextCampaignLevel create a fresh
 * ResourceManager before openLevel, and startMapScene creates a DataManager before startLoading.
 * startBattle and openDeployment reuse the existing levelData, so a campaign must have been
 * started before a battle opens. The camera methods act on the engine's camera and do not depend
 * on which scene is current.
 */
package com.callador.worldwarII.battle;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.game.CampaignScene;
import com.callador.worldwarII.game.GameScene;
import com.callador.worldwarII.game.MenuScene;
import com.callador.worldwarII.game.ScrollScene;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.resources.DataManager;
import com.callador.worldwarII.resources.ResourceManager;

/**
 * Switches between the game's scenes and controls the camera.
 */
public class GameSceneManager {

    /**
     * Taken from the activity in the constructor and used by every scene switch and camera call.
     */
    private org.andengine.b.a_2 engine;

    private GameActivity activity;

    private ResourceManager levelData;

    private DataManager levelScene;

    private ScrollScene currentScene;

    public GameSceneManager(GameActivity activity) {
        this.activity = activity;
        this.engine = activity.o();
    }

    private void setCurrentScene(ScrollScene scene) {
        currentScene = scene;
        engine.a(currentScene.getScene());
    }

    public org.andengine.b.a.c getCamera() {
        return (org.andengine.b.a.c) engine.e();
    }

    public void setCameraSize(int width, int heigh) {
        ((org.andengine.b.a.c) engine.e()).a(0.0F, 0.0F, width, heigh);
    }


    public void openDeployment(Deployment deployment){
    	startBattle(deployment);
    } 
    
    public void setCameraListener(org.andengine.b.a.a.a_2 listener) {
        engine.e().a(listener);
    }

    /**
     * Needs levelData from startCampaign or nextCampaignLevel. showIntro is passed straight to the
     * scene's build step.
     */
    public void openLevel(boolean showIntro) {
        ScrollScene newScene = new CampaignScene(this, new LevelSceneController(this, levelData), levelData);
        ((CampaignScene) newScene).buildScene(showIntro);
        setCurrentScene(newScene);
    }

    public void resetCamera() {
        ((org.andengine.b.a.c) engine.e()).b(0.0F, 0.0F, 720.0F, 480.0F);
    }

    public void startBattle(Deployment deployment) {
        ScrollScene newScene = new GameScene(this, new BattleScene(levelData), levelData);
        ((GameScene) newScene).setupMap(deployment);
        setCurrentScene(newScene);
    }

    public void clearScenes() {
        levelScene = null;
        currentScene = null;
    }

    /**
     * Passes null to the same camera call that setCameraListener uses.
     */
    public void clearLevel() {
        levelData = null;
        currentScene = null;
        engine.e().a((org.andengine.b.a.a.a_2) null);
    }

    public void startMapScene() {
        clearLevel();
        levelScene = new DataManager(activity);
        startLoading();
    }

    public void startCampaign() {
        clearScenes();
        levelData = new ResourceManager(activity);
        openLevel(true);
    }

    public void nextCampaignLevel() {
        clearScenes();
        levelData = new ResourceManager(activity);
        openLevel(false);
    }

    public void startLoading() {
        ScrollScene newScene = new MenuScene(this, levelScene);
        ((MenuScene) newScene).showMainMenu();
        setCurrentScene(newScene);
    }

    public void onBackKey() {
        // With no current scene the activity finishes. Otherwise the scene's onBackKey decides,
        // and true means finish.
        boolean finish = (currentScene != null)?currentScene.onBackKey():true;
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Disposes the current scene but keeps the reference to it.
     */
    public void updateScene() {
        if (currentScene != null) {
            currentScene.onDispose();
        }
    }

    /**
     * currentScene is null after clearScenes or clearLevel until a new scene is set, so this
     * method needs an active scene.
     */
    public org.andengine.c.c.e getRootScene() {
        return currentScene.getScene();
    }
}

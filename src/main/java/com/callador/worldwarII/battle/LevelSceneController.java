/*
 * Runs the campaign level-select screen. It loads campaigns and saved deployments through
 * GameDatabaseHelper, lists them on the CampaignScene view, and routes touches by the Deployment
 * or MenuAction attached to the touched sprite. Touches are consumed but ignored until loadLevels
 * clears inputLocked. applyLevel updates currentLevel and lastUnitName while entries are listed,
 * and showUnitList and startDeployment later read those values. setView must be called before
 * loading or touching, because most paths go through the view.
 */
package com.callador.worldwarII.battle;

import com.callador.worldwarII.database.GameDatabaseHelper;
import com.callador.worldwarII.game.CampaignScene;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.model.Placement;
import com.callador.worldwarII.resources.ResourceManager;
import com.callador.worldwarII.resources.factories.PlayerFactory;
import com.callador.worldwarII.types.MenuAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles the events for the level select scene.
 */
public class LevelSceneController implements org.andengine.c.c.b, org.andengine.c.c.c {

    private CampaignScene view;

    private GameDatabaseHelper unitRepository;

    private GameSceneManager sceneManager;

    /**
     * Difficulty index that cycles through 0, 1 and 2. It also sets the level of each new save.
     */
    private int currentLevel;

    /**
     * Name of the last listed deployment that is not closed. It is the source of the unit list
     * when unitListOpen is false.
     */
    private String lastUnitName;

    private List units;

    /**
     * Set by loadLevels. When true, it takes the unit list from the first intro save and enables
     * the difficulty cycle.
     */
    private boolean unitListOpen;

    /**
     * True from construction until loadLevels finishes, so early touches are swallowed.
     */
    private boolean inputLocked;

    public LevelSceneController(GameSceneManager sceneManager, ResourceManager levelData) {
        unitRepository = new GameDatabaseHelper(levelData.getActivity());
        inputLocked = true;
        units = unitRepository.loadCampaigns();
        this.sceneManager = sceneManager;
    }

    /**
     * Wraps past 2: level 2 goes to 0.
     */
    private void nextDifficulty() {
        currentLevel = currentLevel + 1;
        if (currentLevel > 2) {
            currentLevel = 0;
        }
        view.setDifficultyLabel(currentLevel);
    }


    /*
     * adds an entry for every campaign that has an unlocked deployment in the given list
     */
    private void showLevels(List levels) {

        // For each campaign, only the first open deployment with the same name is added. Every
        // added entry runs applyLevel, so currentLevel and lastUnitName end up from the last entry
        // added.
        Iterator iter = units.iterator();
        while (iter.hasNext()) {
            Placement level = (Placement) iter.next();
            Iterator it = levels.iterator();
            while (it.hasNext()) {
                Deployment nextDeploymentLevel = (Deployment) it.next();
                if (level.getName().equals(nextDeploymentLevel.getName())) {
                    if (nextDeploymentLevel.isOpen()) {
                        applyLevel(nextDeploymentLevel);
                        view.addLevelEntry(level, nextDeploymentLevel, nextDeploymentLevel.isClose());
                        break;
                    }
                }
            }
        }
    }

    private void showUnitList() {

        PlayerFactory playerFactory = new PlayerFactory();
        Map terrainMap = unitRepository.loadAllUnits();
        List list = new ArrayList();

        // Intro mode reads units from the first save in set 1, and get(0) throws when that list is
        // empty.
        if (unitListOpen) {
            Deployment levelIntro = (Deployment) unitRepository.loadCampaignSaves(1).get(0);
            // Units for every difficulty from 0 up to currentLevel are accumulated, so level 2
            // makes three loads.
            for (int i = 0; i <= currentLevel; i++) {
                list.addAll(unitRepository.loadDefaultUnits(playerFactory.createPlayerOne(), 1,
                        levelIntro.getName(), i, terrainMap));
            }
        } else {

            for (int i = 0; i <= currentLevel; i++) {
                list.addAll(unitRepository.loadDefaultUnits(playerFactory.createPlayerOne(), 1,
                        lastUnitName, i, terrainMap));
            }
        }
        view.setLevels(list);
    }

    /**
     * Gives null for entities that are not of that sprite type and for sprites whose stored value
     * is not a Deployment.
     */
    private Deployment getDeployment(org.andengine.c.c.d touched) {
        if (touched instanceof org.andengine.c.a_2) {
            org.andengine.c.a_2 sprite = (org.andengine.c.a_2) touched;
            Object value = sprite.z();
            if (value instanceof Deployment) {
                return (Deployment) value;
            }
        }
        return null;
    }

    /**
     * Same lookup as getDeployment, but it accepts only a MenuAction value.
     */
    private MenuAction getMenuAction(org.andengine.c.c.d touched) {
        if (touched instanceof org.andengine.c.a_2) {
            org.andengine.c.a_2 sprite = (org.andengine.c.a_2) touched;
            Object value = sprite.z();
            if (value instanceof MenuAction) {
                return (MenuAction) value;
            }
        }
        return null;
    }

    /**
     * Closed deployments still set the difficulty, but they leave lastUnitName unchanged.
     */
    private void applyLevel(Deployment levelData) {
        currentLevel = levelData.getLevel();
        view.setDifficultyLabel(currentLevel);
        if (!levelData.isClose()) {
            lastUnitName = levelData.getName();
        }
    }

    private void hidePanel() {
        view.hidePanel();
    }

    private void onDeploymentTouched(Deployment levelPlacement) {
        view.openMission(levelPlacement);
    }

    /*
     * creates a new save from a template deployment if needed, then opens the level
     */
    public void startDeployment(Deployment nextLevel) {
        if (nextLevel.isDefaults()) {
            unitRepository.deleteCampaign(nextLevel.getName());
            Deployment r = new Deployment();
            r.setClose(false);
            r.setDefaults(false);
            r.setLevel(currentLevel);
            r.setName(nextLevel.getName());
            r.setOpen(true);
            r.setTurn(0);

            r.setWeather(nextLevel.getWeather());
            r.setDesc(nextLevel.getDesc());
            r.setPoints(nextLevel.getPoints());
            r.setTurnEnd(nextLevel.getTurnEnd());
            r.setDay(nextLevel.getDay());
            r.setStage(1);
            r.setStats(nextLevel.getStats());
            unitRepository.insertCampaignSave(r);
            sceneManager.openDeployment(r);
        } else {
            sceneManager.openDeployment(nextLevel);
        }
    }

    public void setView(CampaignScene levelScene) {
        this.view = levelScene;
    }

    /**
     * Always returns false, so this callback never claims the event.
     */
    @Override
    public boolean a(org.andengine.c.c.e entity, org.andengine.input.a.a_2 touchEvent) {
        return false;
    }


    public void removeUpdateHandler(org.andengine.b.b.c handler) {
        view.removeUpdateHandler(handler);
    }

    /*
     * loads the campaigns and shows the intro deployments, or the selectable ones
     */
    public void loadLevels(boolean unitListOpen) {
        this.unitListOpen = unitListOpen;
        units = unitRepository.loadCampaigns();
        List nextLevel = unitRepository.loadCampaignSaves(0);
        if (unitListOpen || nextLevel.isEmpty()) {
            showLevels(unitRepository.loadCampaignSaves(1));
        } else {
            showLevels(nextLevel);
        }
        inputLocked = false;
    }

    /**
     * Returns true while input is locked. Once unlocked, a deployment sprite opens its mission.
     * Panel navigation and close actions count only while the panel is visible. The next-level
     * action cycles difficulty only when unitListOpen is true. Unmatched touches return false.
     */
    @Override
    public boolean a(org.andengine.input.a.a_2 touchEvent, org.andengine.c.c.d targetSprite, float relX,
            float relY) {
        boolean eventHandled = true;
        if (!inputLocked) {
            eventHandled = false;
            Deployment level = getDeployment(targetSprite);
            if (level != null) {
                onDeploymentTouched(level);
                eventHandled = true;
            } else {
                MenuAction action = getMenuAction(targetSprite);
                if (action != null) {
                    if (view.isPanelVisible()) {
                        if (MenuAction.CAMPAIGN_NEXT_UNIT.equals(action)) {
                            view.showNextLevel();
                            eventHandled = true;
                        }
                        if (MenuAction.CAMPAIGN_PREV_UNIT.equals(action)) {
                            view.showPreviousLevel();
                            eventHandled = true;
                        }
                        if (MenuAction.CAMPAIGN_CLOSE_UNIT_LIST.equals(action)) {
                            hidePanel();
                            eventHandled = true;
                        }
                    }

                    if (unitListOpen && MenuAction.CAMPAIGN_NEXT_LEVEL.equals(action)) {
                        nextDifficulty();
                        eventHandled = true;
                    } else if (MenuAction.CAMPAIGN_UNIT_LIST.equals(action)) {
                        showUnitList();
                        eventHandled = true;
                    }
                }
            }
        }
        return eventHandled;
    }

}

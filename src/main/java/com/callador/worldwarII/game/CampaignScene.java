/*
 * Builds and runs the campaign screen. buildScene must run first: it makes the calendar, the map
 * layer with its background, difficulty label and units button, a hidden panel layer holding the
 * unit-info and unit-list layers, and the loading text, then hands this scene to the controller
 * and asks it to load levels. After that the controller feeds in entries through addLevelEntry and
 * a level list through setLevels. Touches go to the controller, and the arrows step through the
 * level list with wrap-around.
 */
package com.callador.worldwarII.game;

import com.callador.worldwarII.battle.GameSceneManager;
import com.callador.worldwarII.battle.LevelSceneController;
import com.callador.worldwarII.model.CalendarUtils;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.model.Placement;
import com.callador.worldwarII.types.MenuAction;
import com.callador.worldwarII.game.unitinfo.UnitInfoPanel;
import com.callador.worldwarII.resources.ResourceManager;
import com.callador.worldwarII.resources.factories.FontFactory;
import com.callador.worldwarII.resources.factories.SpriteFactory;
import com.callador.worldwarII.rules.Ratings;
import com.callador.worldwarII.rules.TurnCalendar;

import java.util.Date;
import java.util.List;

import org.andengine.c.c_2;

public class CampaignScene extends ScrollScene
{
    private c_2 mapLayer;

    private c_2 unitInfoLayer;

    private c_2 unitListLayer;

    private org.andengine.c.e.e unitSprite;

    private c_2 panelLayer;

    /**
     * Set by setLevels; the next and previous methods need a list here.
     */
    private List levels;

    /**
     * The level whose unit is shown in the panel, used as the starting point for next and
     * previous.
     */
    private CalendarUtils currentLevel;

    private org.andengine.c.f.b_2 loadingText;

    private SpriteFactory entityFactory;

    private FontFactory textFactory;

    private LevelSceneController touchController;

    // Id of the difficulty label.
    private final int labelId = 20;

    // Id of the units button.
    private final int unitListId = 21;

    /**
     * Made in buildScene, so addLevelEntry must not run before it.
     */
    private TurnCalendar weather;

    public CampaignScene(GameSceneManager game, LevelSceneController controller, ResourceManager resources)
    {
        super(game);
        this.touchController = controller;
        this.entityFactory = resources.getSprites();
        this.textFactory = resources.getFonts();
    }

    public void addLevelEntry(Placement entry, Deployment level, boolean completed)
    {
        final org.andengine.c.e.e sprite = this.entityFactory.getCampaignButton(entry.getIcon());
        sprite.a_(entry.getX(), entry.getY());
        sprite.a(level);
        this.mapLayer.b(sprite);

        // The level's day is parsed and moved forward one step; a level flagged isDefaults moves
        // one step more before it is shown.
        final Date onWar = weather.nextDate(weather.parseDate(level.getDay()));
        Date currentTime = onWar;

        if (level.isDefaults())
        {
            currentTime = weather.nextDate(currentTime);
        }

        // The text has four lines: description, day, weather rating and score, with "Ended." added
        // as a fifth for a completed level.
        String text = level.getDesc() + "\n" +
                "Day:" + weather.formatDate(currentTime) + "\n" +
                "Weather :" + Ratings.describe(level.getWeather()) + "\n" +
                "Score: " + level.getPoints();
        if (completed)
        {
            text += "\n" + "Ended.";
        }

        final org.andengine.c.f.b_2 scoreText = this.textFactory.createSansText(text);
        // The score text is attached to the button sprite at an offset of 140 on x.
        scoreText.a_(140.0F, 0.0F);
        scoreText.a(level);
        sprite.b(scoreText);

        // Only unfinished levels react to touches.
        if (!completed)
        {
            scene.a((org.andengine.c.c.d) sprite);
            scene.a((org.andengine.c.c.d) scoreText);
        }
    }

    public void openMission(Deployment level)
    {
        this.showLoading();
        this.scene.a(new DeploymentLoader(level, touchController));
    }

    /**
     * Records the level before filling the panel so next and previous count from it.
     */
    private void showLevel(CalendarUtils level)
    {
        currentLevel = level;
        UnitInfoPanel.populateUnitInfo(level.getUnit(), unitSprite, this.entityFactory, this.textFactory);
    }

    public void setLevels(List levels)
    {
        this.levels = levels;
        // Passes true to the panel layer, the opposite of what hidePanel passes.
        this.panelLayer.b(true);
        // The unit-info sprite is made only once and reused by every later showLevel.
        if (this.unitSprite == null)
        {
            this.unitSprite = this.entityFactory.getUnitInfoSprite();
            this.unitInfoLayer.b(this.unitSprite);
        }

        if (this.levels != null && !levels.isEmpty())
        {
            // The first level in the list is shown; an empty or null list leaves the panel as it
            // was.
            showLevel((CalendarUtils) levels.get(0));
        }
    }

    /**
     * Shows the label of the given difficulty level.
     */
    public void setDifficultyLabel(int level)
    {
        // Only 0, 1 and 2 give a name; any other value leaves just "LEVEL:".
        String levelString;
        if (level == 0)
        {
            levelString = "LEVEL:" + "EASY";
        }
        else if (level == 1)
        {
            levelString = "LEVEL:" + "MEDIUM";
        }
        else if (level == 2)
        {
            levelString = "LEVEL:" + "HARD";
        }
        else
        {
            levelString = "LEVEL:";
        }

        // Check to see if an object with the correct id is in the scene.
        org.andengine.c.f.b_2 label =
            (org.andengine.c.f.b_2) this.mapLayer.c(labelId);

        // If not then create a new difficulty label.
        if (label == null)
        {
            final org.andengine.c.f.b_2 difficulty =
                this.textFactory.createWhiteText(levelString, 15);

            difficulty.a_(20.0F, 20.0F);
            difficulty.a(MenuAction.CAMPAIGN_NEXT_LEVEL);
            difficulty.b(labelId);
            this.mapLayer.b(difficulty);
            this.scene.a((org.andengine.c.c.d) difficulty);
            label = difficulty;
        }

        // The text is set on every call, whether the label was just made or found, so repeated
        // calls change one label instead of adding more.
        label.a(levelString);
    }

    public void removeUpdateHandler(org.andengine.b.b.c handler)
    {
        this.scene.b(handler);
    }

    public void buildScene(boolean retry)
    {
        // Made before anything else, because level entries added during loadLevels format their
        // dates with it.
        weather = new TurnCalendar();

        // Add the map layer with its background.
        this.mapLayer = new org.andengine.c.a_2();
        this.scene.b(this.mapLayer);
        final org.andengine.c.e.e background =
            this.entityFactory.getCampaignSprite("background");

        mapLayer.b(background);

        this.panelLayer = new org.andengine.c.a_2();
        // The panel layer starts with false, and setLevels later passes true.
        this.panelLayer.b(false);

        this.unitInfoLayer = new org.andengine.c.a_2();
        this.panelLayer.b(this.unitInfoLayer);

        this.unitListLayer = new org.andengine.c.a_2();
        this.panelLayer.b(this.unitListLayer);

        // Both inner layers are added to the panel layer before the panel layer is added to the
        // scene.
        this.scene.b(this.panelLayer);

        // Set the default difficulty title field.
        setDifficultyLabel(0);

        // Create and attach the units button.
        final org.andengine.c.f.b_2 nextLevel = this.textFactory.createWhiteText("UNITS");

        // The x position is 720 minus C() minus 20, so a C() of 100 gives 600.
        nextLevel.a_(720.0F
                - nextLevel.C() - 20.0F, 20.0F);

        nextLevel.b(unitListId);
        nextLevel.a(MenuAction.CAMPAIGN_UNIT_LIST);
        this.mapLayer.b(nextLevel);
        scene.a((org.andengine.c.c.d) nextLevel);

        // Create and attach the right arrow.
        final org.andengine.c.e.e rightArrow =
            this.entityFactory.getUnitIcon("unitinfo.arrowright");

        rightArrow.a_(720.0F
                - rightArrow.C() - 20.0F, 475.0F
                - rightArrow.D());

        rightArrow.a(MenuAction.CAMPAIGN_NEXT_UNIT);
        this.unitListLayer.b(rightArrow);
        scene.a((org.andengine.c.c.d) rightArrow);

        // Create and attach the left arrow.
        final org.andengine.c.e.e leftArrow =
            this.entityFactory.getUnitIcon("unitinfo.arrowleft");

        leftArrow.a_(20.0F, 475.0F
                - leftArrow.D());

        leftArrow.a(MenuAction.CAMPAIGN_PREV_UNIT);
        this.unitListLayer.b(leftArrow);
        scene.a((org.andengine.c.c.d) leftArrow);

        // Create and attach the back button.
        final org.andengine.c.f.b_2 closeButton = this.textFactory.createWhiteText("BACK");

        // With a C() of 80 the x position is (720 - 80) / 2 - 20 = 300.
        closeButton.a_((720.0F
                - closeButton.C()) / 2.0F - 20.0F, 460.0F
                - closeButton.D());

        closeButton.a(MenuAction.CAMPAIGN_CLOSE_UNIT_LIST);
        this.unitListLayer.b(closeButton);
        scene.a((org.andengine.c.c.d) closeButton);

        this.loadingText = this.textFactory.createWhiteText("Loading...");
        this.loadingText.a_(
            (720.0F - this.loadingText.C()) / 2.0F,
                460.0F - this.loadingText.D());

        // The loading text starts with false and only showLoading passes true.
        this.loadingText.b(false);
        this.scene.b((org.andengine.c.c_2) this.loadingText);

        // Set the touch controller view.
        this.touchController.setView(this);
        // The controller gets this view before loadLevels, so callbacks made while loading already
        // reach this scene.
        this.touchController.loadLevels(retry);
    }

    @Override
    public boolean a(org.andengine.c.c.e pScene,
            org.andengine.input.a.a_2 pSceneTouchEvent)
    {
        return this.touchController.a(pScene,
                pSceneTouchEvent);
    }

    @Override
    public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
            org.andengine.c.c.d pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // The controller gets the touch only when f() is true; any other touch returns false here.
        if (pSceneTouchEvent.f())
        {
            return touchController.a(pSceneTouchEvent,
                    pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        return false;
    }

    @Override
    public boolean onBackKey()
    {
        // Return to the map scene.
        this.game.startMapScene();

        // Returns false, where ScrollScene's default returns true.
        return false;
    }

    public void showLoading()
    {
        this.loadingText.b(true);
    }

    public void hidePanel()
    {
        this.panelLayer.b(false);
    }

    public void showNextLevel()
    {
        if (!levels.isEmpty())
        {
            // Wraps to the first level after the last: with three levels and the current at index
            // 2, pos becomes 3 and then 0. If the current level is not in the list, indexOf gives
            // -1 and pos starts at 0.
            int pos = levels.indexOf(currentLevel) + 1;
            if (pos >= levels.size())
            {
                pos = 0;
            }
            showLevel((CalendarUtils) levels.get(pos));
        }
    }

    public void showPreviousLevel()
    {
        if (!levels.isEmpty())
        {
            // Wraps to the last level before the first: at index 0, pos becomes -1 and then size -
            // 1.
            int pos = levels.indexOf(currentLevel) - 1;
            if (pos < 0)
            {
                pos = levels.size() - 1;
            }
            showLevel((CalendarUtils) levels.get(pos));
        }
    }

    public boolean isPanelVisible()
    {
        return this.panelLayer.e();
    }
}

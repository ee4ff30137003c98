/*
 * Robolectric tests of the campaign screen, reached by tapping (360,190) on the main menu. They
 * cover difficulty cycling, the units pages, starting and listing saves, and back. Each test
 * drives the game field. restart replaces that field after pausing, stopping and destroying the
 * old activity, so the database outlives it and the next driver reads it. onlySave loads the saves
 * through GameDatabaseHelper and asserts there is exactly one.
 */
package com.callador.worldwarII.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.callador.worldwarII.GameDriver;
import com.callador.worldwarII.database.GameDatabaseHelper;
import com.callador.worldwarII.model.Deployment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CampaignSceneTest {

    /**
     * The template entry's text, compared as one whole string while Loading... is shown.
     */
    private static final String TEMPLATE = "Ardennes\nDay:1944-12-18\nWeather :good\nScore: 100";

    /**
     * JUnit builds a new instance for each test, so each test starts from its own driver.
     */
    private GameDriver game = new GameDriver();

    @Test
    public void difficultyCyclesEasyMediumHard() {
        game.tap(360, 190);
        assertTrue(game.texts().contains("LEVEL:EASY"));
        // Three taps at (30,25) step EASY to MEDIUM to HARD and wrap back to EASY.
        for (String level : new String[]{"MEDIUM", "HARD", "EASY"}) {
            game.tap(30, 25);
            assertTrue(game.texts().toString(), game.texts().contains("LEVEL:" + level));
        }
    }

    @Test
    public void unitsShowsThePlayersUnitsOfTheDifficultyOneAtATime() {
        // Inserted before the screen opens, so the units pages read this row for unit 103.
        new GameDatabaseHelper(game.activity).getWritableDatabase().execSQL("INSERT INTO UNIT_MOD (unitId, name, defaults) VALUES (3, 'AAGUN', 1)");
        game.tap(360, 190);
        game.tap(580, 30);
        // The first page shows 101 alone, and each tap at (660,440) moves on one unit.
        assertTrue(game.texts().contains("101"));
        assertFalse(game.texts().contains("102"));
        game.tap(660, 440);
        // The tank 102: strength 8 and move points 4, not its row id 2.
        List<String> tank = game.texts();
        assertTrue(tank.toString(), tank.containsAll(List.of("102", "ALLIED", "BN", "8", "4")));
        // Shows the page takes its numbers from strength and move points, not from the row id.
        assertFalse(tank.contains("2"));
        game.tap(660, 440);
        // 103's parachute, with no bonus, and its anti-air gun are listed one below the other.
        assertTrue(game.screen(), game.screen().contains("iconsModifications.png#5 at (580.0, 100.0)"));
        assertTrue(game.screen().contains("iconsModifications.png#1 at (580.0, 153.0)"));
        // From 103's page, three taps at (50,440) reach 105, the last unit shown for EASY.
        game.tap(50, 440);
        game.tap(50, 440);
        game.tap(50, 440);
        // EASY: the player's five level-0 units; the last one is the aircraft.
        assertTrue(game.texts().toString(), game.texts().contains("105"));
        assertFalse(game.texts().contains("206"));
        // (300,430) closes the units pages, taking the BACK text with them.
        game.tap(300, 430);
        assertFalse(game.texts().contains("105"));
        assertFalse(game.texts().contains("BACK"));
    }

    @Test
    public void startListsTheTemplateWhoseTouchShowsLoadingThenStartsANewSave() {
        game.tap(360, 190);
        assertTrue(game.screen(), game.screen().contains("Sprite campaign/ardennes.png at (120.0, 160.0)"));
        // press rather than tap, so Loading... and the template can be seen before the idle lets
        // the battle start.
        game.press(150, 190);
        assertTrue(game.texts().contains("Loading..."));
        assertTrue(game.texts().contains(TEMPLATE));
        game.idle(1000);
        assertTrue(game.texts().toString(), game.texts().contains("Turn : 1 / 15 , 1944-12-17"));
        Deployment first = onlySave();

        restart();
        game.tap(360, 190);
        // One difficulty step, to MEDIUM, gives the new save level 1.
        game.tap(30, 25);
        game.tap(150, 190);
        Deployment second = onlySave();
        // Starting again still leaves exactly one save, and it has a new id.
        assertNotEquals(first.getId(), second.getId());
        assertEquals("ARDENNES", second.getName());
        assertEquals(1, second.getLevel());
        assertFalse(second.isDefaults());
        assertFalse(second.isClose());
    }

    @Test
    public void anEndedSaveShowsEndedAndDoesNotReact() {
        game.tap(360, 190);
        game.tap(150, 190);
        // Closes the save directly through the helper instead of playing to the end.
        new GameDatabaseHelper(game.activity).closeCampaignSave(onlySave());

        restart();
        // (360,260) opens the list of existing saves.
        game.tap(360, 260);
        String entry = game.texts().stream().filter(t -> t.startsWith("Ardennes")).findFirst().get();
        assertTrue(entry, entry.endsWith("\nEnded."));
        // Pressing an ended entry neither shows Loading... nor leaves the list, even after the
        // idle.
        game.press(150, 190);
        assertFalse(game.texts().contains("Loading..."));
        game.idle(1000);
        assertTrue(game.texts().contains(entry));
    }

    @Test
    public void backOnTheCampaignScreenReturnsToTheMainMenu() {
        game.tap(360, 190);
        game.back();

        assertTrue(game.screen(), game.screen().contains("Sprite menu/main.png at (120.0, 140.0)"));
        assertFalse(game.activity.isFinishing());
    }

    private void restart() {
        // The full lifecycle runs before a new driver is built, so the next activity starts fresh.
        game.controller.pause().stop().destroy();
        game = new GameDriver();
    }

    private Deployment onlySave() {
        List saves = new GameDatabaseHelper(game.activity).loadCampaignSaves(0);
        assertEquals(1, saves.size());
        return (Deployment) saves.get(0);
    }
}

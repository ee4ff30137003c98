/*
 * Launches the game and checks the first screen. The main menu image must be drawn at a fixed
 * position. The objects returned by the scene's a(), each read through z(), must give the start,
 * continue, settings and about actions in that order.
 */
package com.callador.worldwarII;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callador.worldwarII.types.MenuAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startShowsTheMainMenu() {
        GameDriver game = new GameDriver();

        // The whole screen dump is the failure message, so a failed check shows what was drawn.
        assertTrue(game.screen(), game.screen().contains("Sprite menu/main.png at (120.0, 140.0)"));
        List<Object> actions = new ArrayList<>();
        for (Object area : game.scene().a()) {
            actions.add(((org.andengine.c.a_2) area).z());
        }
        assertEquals(List.of(MenuAction.START_GAME, MenuAction.SHOW_CONTINUE, MenuAction.SHOW_SETTINGS, MenuAction.SHOW_ABOUT), actions);
    }
}

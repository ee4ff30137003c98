/*
 * Robolectric tests of the main menu's pages and settings, using a GameDriver for each test. Taps
 * at (360,330) and (360,400) open the settings and about pages, and back returns to the main page.
 * Back on the main page finishes the activity. Settings toggles are checked in a battle and again
 * in a second driver, which reads them back from storage. The about page's buttons are checked
 * through the intents that Robolectric records.
 */
package com.callador.worldwarII.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.callador.worldwarII.GameDriver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuSceneTest {
    /**
     * The main page's sprite and position as they appear in the driver's screen dump.
     */
    private static final String MAIN = "Sprite menu/main.png at (120.0, 140.0)";

    @Test
    public void mainPageOpensSettingsAndAboutAndBackReturnsThenFinishes() {
        GameDriver game = new GameDriver();
        game.tap(360, 330);
        assertTrue(game.screen(), game.screen().contains("Sprite menu/settings.png at (120.0, 140.0)"));
        game.back();
        assertTrue(game.screen(), game.screen().contains(MAIN));
        game.tap(360, 400);
        assertTrue(game.screen(), game.screen().contains("Sprite menu/about.png at (120.0, 140.0)"));
        game.back();
        assertTrue(game.screen(), game.screen().contains(MAIN));
        assertFalse(game.activity.isFinishing());
        // Only a back press on the main page finishes the activity.
        game.back();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void backDuringPageSlideIsIgnored() {
        GameDriver game = new GameDriver();
        // press starts the slide to settings without idling, so the back press arrives while the
        // page is still moving.
        game.press(360, 330);
        // Called on the activity directly so that no idle runs before the check.
        game.activity.onBackPressed();
        game.idle(1000);
        assertFalse(game.activity.isFinishing());
        assertTrue(game.screen(), game.screen().contains("Sprite menu/settings.png at (120.0, 140.0)"));
        game.back();
        assertTrue(game.screen(), game.screen().contains(MAIN));
    }

    @Test
    public void soundAndTipTogglesAreStoredAndReadOnNextStart() {
        GameDriver game = new GameDriver();
        game.tap(360, 330);
        assertTrue(game.texts().containsAll(List.of("Sound on", "Tip enabled")));
        // (355,265) toggles sound and (355,335) toggles tips.
        game.tap(355, 265);
        game.tap(355, 335);
        assertTrue(game.texts().containsAll(List.of("Sound off", "Tip disabled")));
        // In the battle then, no tip opens at the turn's start and a move plays no sound.
        game.back();
        // These three taps open the campaign, touch its entry and enter the battle.
        game.tap(360, 190);
        game.tap(180, 200);
        game.tap(360, 240);
        assertTrue(game.texts().stream().noneMatch(text -> text.startsWith("Tip:")));
        // These two taps move a unit. Once unitmoved.png is shown, the move has run, and it logged
        // nothing under "Sound".
        game.tap(120, 170);
        game.tap(204, 130);
        assertTrue(game.screen().contains("unitmoved.png"));
        assertTrue(ShadowLog.getLogsForTag("Sound").isEmpty());

        // A second driver sees the stored off values before any tap, then the toggles switch both
        // back on.
        GameDriver next = new GameDriver();
        assertFalse(next.activity.getSettings().isSoundEnabled() || next.activity.getSettings().isTipEnabled());
        next.tap(360, 330);
        assertTrue(next.texts().containsAll(List.of("Sound off", "Tip disabled")));
        next.tap(355, 265);
        next.tap(355, 335);
        assertTrue(next.texts().containsAll(List.of("Sound on", "Tip enabled")));
        assertTrue(next.activity.getSettings().isSoundEnabled() && next.activity.getSettings().isTipEnabled());
    }

    @Test
    public void aboutWebsiteAndRateStartViewIntents() {
        GameDriver game = new GameDriver();
        game.tap(360, 400);
        // (355,300) is the website button and (355,430) the rate button. Each starts an
        // ACTION_VIEW intent.
        game.tap(355, 300);
        Intent website = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertTrue(website.getDataString().startsWith("http"));
        game.tap(355, 430);
        Intent rate = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link ends with "=" and the app's package name.
        assertTrue(rate.getDataString(), rate.getDataString().endsWith("=" + game.activity.getPackageName()));
    }
}

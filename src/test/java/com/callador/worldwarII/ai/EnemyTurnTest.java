/*
 * Drives the ARDENNES battle and checks the enemy turn end to end. Helpers open the battle and
 * reach private state by reflection: the activity's sceneManager, then its currentScene, then that
 * scene's battle, action log and turn state. Other helpers step 16 ms frames until the order or
 * attack state is enabled again. The tests follow one whole turn from End turn to the next player
 * turn, stop the activity part way through the enemy turn, and check which action units with
 * different AI modes take.
 */
package com.callador.worldwarII.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callador.worldwarII.GameDriver;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.battle.RangeChecker;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.rules.Ratings;
import com.callador.worldwarII.unit.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EnemyTurnTest {

    /** Start, then ARDENNES; a tap closes the turn info panel. */
    public static GameDriver openBattle() {
        GameDriver game = new GameDriver();
        // GameDriver.tap idles a second after each touch, so each screen is up before the next tap
        // lands on it.
        game.tap(360, 190);
        game.tap(180, 200);
        game.tap(360, 240);
        return game;
    }

    public static Object field(Object object, String name) {
        // Walks from the runtime class up through its superclasses, so private fields declared in
        // a parent are found. The first class declaring the name wins, so a subclass field shadows
        // one in its parent.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                // The checked access exception becomes a test failure, so callers need no throws
                // clause.
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the field; the message is the field
        // name.
        throw new AssertionError(name);
    }

    public static BattleScene battle(GameDriver game) {
        // Three reflective hops end in a cast, which fails with ClassCastException if game2 holds
        // another type.
        return (BattleScene) field(field(field(game.activity, "sceneManager"), "currentScene"), "game2");
    }

    public static TurnState state(GameDriver game) {
        return (TurnState) field(field(battle(game), "actionLog"), "state");
    }

    /** Taps End turn and plays frames until the turn info or game-over panel is up; returns every text seen. */
    public static List<String> endTurn(GameDriver game) {
        BattleScene battle = battle(game);
        // press rather than tap, so no idle time passes before frames starts recording; a tap
        // would let a second go by unwatched.
        game.press(660, 60);
        return frames(game, battle, new ArrayList<>());
    }

    /** Plays frames until the turn info or game-over panel is up; adds each text seen, once. */
    private static List<String> frames(GameDriver game, BattleScene battle, List<String> seen) {
        // At most 3000 frames of 16 ms, 48 seconds of looper time, so a turn that never hands back
        // stops the loop instead of hanging. If either state is already enabled, seen comes back
        // unchanged.
        for (int i = 0; i < 3000 && !battle.getOrderState().isEnabled() && !battle.getAttackState().isEnabled(); i++) {
            game.idle(16);
            for (String text : game.texts()) {
                // The contains check keeps first-seen order without duplicates, which the
                // increasing-progress check relies on.
                if (!seen.contains(text)) {
                    seen.add(text);
                }
            }
        }
        return seen;
    }

    /**
     * Scans player two's items in list order and returns the first unit whose AI mode kind
     * matches. Units with no AI mode are skipped, getCurrent is not looked at, and finding no
     * match fails the test.
     */
    static Unit unitWithMode(BattleScene battle, int kind) {
        for (Unit unit : (List<Unit>) battle.getPlayerTwoUnits().getItems()) {
            if (unit.getAiMode() != null && unit.getAiMode().getKind() == kind) {
                return unit;
            }
        }
        throw new AssertionError("no unit with AI mode " + kind);
    }

    @Test
    public void endTurnPlaysTheEnemyTurnThenTheStepsSaveAndOpenTheNextTurn() {
        GameDriver game = openBattle();
        BattleScene battle = battle(game);
        // Looked up before the turn so its visibility can be checked after the enemy has moved.
        Unit bunker = battle.findUnitOnRoute(battle.getPlayerTwoUnits(), 46);
        // The paratrooper waits to be dropped; the selected infantry moves one tile and is marked.
        assertEquals(1, state(game).getEvents().size());
        game.tap(204, 130);
        assertTrue(game.screen().contains("unitmoved.png"));

        // One 16 ms frame after the press starts the enemy turn, so the tap below lands while the
        // enemy is moving.
        game.press(660, 60);
        game.idle(16);
        // A tap on player one's infantry while the enemy moves selects nothing.
        game.tap(204, 130);
        assertFalse(game.screen().contains("selectUnit.png"));
        // Texts already on screen seed the list, so a progress reading shown at once is not lost.
        List<String> seen = frames(game, battle, game.texts());

        List<Integer> progress = new ArrayList<>();
        // For example, texts "Enemy move :10%", ":55%" and ":100%" give progress [10, 55, 100].
        // The optional minus sign lets a negative value parse too.
        Matcher m = Pattern.compile("Enemy move :(-?\\d+)%").matcher(String.join("\n", seen));
        while (m.find()) {
            progress.add(Integer.parseInt(m.group(1)));
        }
        // At least three readings, each strictly greater than the one before, show progress
        // redrawn over several frames.
        assertTrue(seen.toString(), progress.size() >= 3);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        }
        assertTrue(seen.contains("Saving"));
        TurnState state = state(game);
        // Weather and score texts are built from the turn state just read, not from fixed values.
        assertTrue(game.texts().containsAll(List.of("Turn : 2 / 15 , 1944-12-18",
                "Weather: " + Ratings.describe(state.getWeather()) + ".", "Score: " + state.getGold())));
        assertFalse(game.screen().contains("unitmoved.png"));
        // getCurrent is checked along with the items, so every unit of both sides is covered.
        for (Route side : new Route[] {battle.getPlayerOneUnits(), battle.getPlayerTwoUnits()}) {
            List<Unit> units = new ArrayList<>(side.getItems());
            units.add(side.getCurrent());
            for (Unit unit : units) {
                assertEquals(unit.getMaxActionPoints(), unit.getActionPoints());
                assertEquals(unit.getPrice(), unit.getAttacksLeft());
            }
        }
        assertEquals(1, state.getEvents().size());
        // Enemies within player one's reach are seen, the others (the bunker) hidden.
        assertFalse(bunker.getOwner().e());
        // Each enemy's e() must equal what RangeChecker reports for that unit against player one's
        // units.
        RangeChecker reach = new RangeChecker(battle.getTileMap());
        for (Unit unit : (List<Unit>) battle.getPlayerTwoUnits().getItems()) {
            assertEquals(reach.isInRange(unit, battle.getPlayerOneUnits()), unit.getOwner().e());
        }

        // The turn is the player's again: a tap closes the panel, then a tip opens; the next closes it and selects.
        game.tap(360, 240);
        assertTrue(game.texts().toString(), game.texts().stream().anyMatch(text -> text.startsWith("Tip:")));
        game.tap(204, 130);
        assertTrue(game.screen().contains("selectUnit.png"));
    }

    @Test
    public void closingTheGameDuringTheEnemyTurnStopsTheEnemy() {
        GameDriver game = openBattle();
        game.press(660, 60);
        game.idle(100);
        // Pauses, stops and destroys the activity a moment into the enemy turn. The text snapshot
        // must then stay identical through 100 direct updates of 0.1 s, ten seconds of game time.
        game.controller.pause().stop().destroy();
        List<String> texts = game.texts();
        for (int i = 0; i < 100; i++) {
            game.activity.o().onUpdate(0.1f);
        }
        assertEquals(texts, game.texts());
    }

    @Test
    public void eachEnemyUnitTakesTheFirstStrategyThatActs() {
        GameDriver game = openBattle();
        BattleScene battle = battle(game);
        Unit holder = unitWithMode(battle, 1);
        Unit local = unitWithMode(battle, 2);
        Unit bunker = battle.findUnitOnRoute(battle.getPlayerTwoUnits(), 46);
        Unit aircraft = battle.getPlayerTwoUnits().getCurrent();
        // Zero as the first argument, with fuel kept, leaves this unit with no ammo, so the refill
        // check below can see a change.
        local.initState(0, local.getFuel());

        endTurn(game);
        // Out of ammo: refilled in place. Holder: marched onto its objective. Bunker: stays. Aircraft: struck.
        assertEquals(56, local.getOwner().getIndex());
        assertEquals(local.getMaxAmmo(), local.getAmmo());
        assertEquals(45, holder.getOwner().getIndex());
        assertEquals(46, bunker.getOwner().getIndex());
        assertEquals(aircraft.getMaxAmmo() - 1, aircraft.getAmmo());

        // Closes the new turn's panel first, because endTurn presses End turn without any tap
        // before it.
        game.tap(360, 240);
        endTurn(game);
        // On its objective the holder fortifies and stays.
        assertEquals(45, holder.getOwner().getIndex());
        assertTrue(holder.isEnabled());
    }
}

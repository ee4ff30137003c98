/*
 * Tests of the turn steps on the opened battle, using the helpers from EnemyTurnTest. They cover
 * the turn limit, a save restored through Continue, objectives changing sides and deciding the
 * game, and the weather roll's bounds. snapshot turns both sides' units and the objectives into
 * sorted lines, so two states can be compared regardless of order. objective and turn3 build the
 * inputs that ConquestStep reads.
 */
package com.callador.worldwarII.s;

import static com.callador.worldwarII.ai.EnemyTurnTest.battle;
import static com.callador.worldwarII.ai.EnemyTurnTest.endTurn;
import static com.callador.worldwarII.ai.EnemyTurnTest.openBattle;
import static com.callador.worldwarII.ai.EnemyTurnTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.callador.worldwarII.GameDriver;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TurnStepsTest {

    @Test
    public void theTurnLimitLosesTheGameAndATapLeavesForTheCampaign() {
        GameDriver game = openBattle();
        // Turn 14 plus one endTurn gives the last turn, 15 of 15.
        state(game).setTurn(14);
        endTurn(game);
        assertTrue(game.texts().contains("Turn : 15 / 15 , 1944-12-18"));
        // Closes the turn info before the final end turn.
        game.tap(360, 240);

        // Ending turn 15 passes the limit and shows the Fail! summary.
        List<String> seen = endTurn(game);
        assertTrue(seen.containsAll(List.of("Fail!", "Turns: 15", "Score: " + state(game).getGold(), "Game time: 0h 00m")));
        assertTrue(seen.stream().anyMatch(text -> text.startsWith("Units lost: ")) && seen.stream().anyMatch(text -> text.startsWith("Units destroyed: ")));
        game.idle(1000);
        // Even a tap on End turn under the panel leaves for the campaign, where the game is over.
        game.tap(660, 60);
        assertTrue(game.texts().toString(), game.texts().stream().anyMatch(text -> text.endsWith("\nEnded.")));
        assertFalse(game.texts().contains("Fail!"));
    }

    private static List<String> snapshot(GameDriver game) {
        BattleScene battle = battle(game);
        TurnState state = state(game);
        List<String> lines = new ArrayList<>();
        // Summary line with the turn, date, score and the number of pending events.
        lines.add("turn " + state.getTurn() + " " + state.getDate() + " score " + state.getGold() + " pending " + state.getEvents().size());
        for (Route side : new Route[] {battle.getPlayerOneUnits(), battle.getPlayerTwoUnits()}) {
            List<Unit> units = new ArrayList<>(side.getItems());
            // The current unit is added because the comparison takes items and current as separate
            // parts of a side.
            units.add(side.getCurrent());
            for (Unit u : units) {
                String mods = "";
                for (Attachment mod : (List<Attachment>) u.getAttachments()) {
                    mods += mod.getName();
                }
                // "-" stands in for a unit without an owner sprite, which has no tile index.
                lines.add("P" + side.getIndex() + " " + u.getName() + "@" + (u.getOwner() == null ? "-" : u.getOwner().getIndex())
                        + " str " + u.getStrength() + " gas " + u.getFuel() + " ammo " + u.getAmmo() + " exp " + u.getExperience()
                        + " fortified " + u.isEnabled() + " mods " + mods
                        + " ai " + (u.getAiMode() == null ? "-" : u.getAiMode().getKind() + ":" + u.getAiMode().getTargetId()));
            }
        }
        for (Placement objective : (List<Placement>) battle.getObjectives()) {
            lines.add(objective.getName() + "@" + objective.getPrimaryValue() + " side " + objective.getRank());
        }
        // Sorting makes the comparison independent of unit order within a route.
        Collections.sort(lines);
        return lines;
    }

    @Test
    public void continueRestoresTheSaveAtItsTurn() {
        GameDriver game = openBattle();
        BattleScene battle = battle(game);
        // The fortify shows as "fortified true" on 13 in the saved snapshot.
        battle.fortify(battle.findUnitOnRoute(battle.getPlayerOneUnits(), 13));
        state(game).setGold(73);
        endTurn(game);
        List<String> saved = snapshot(game);
        assertTrue(saved.toString(), saved.containsAll(List.of("P1 INFANTRY@13 str 6 gas 20 ammo 6 exp 1 fortified true mods  ai -",
                "P1 TANK@40 str " + battle.findUnitOnRoute(battle.getPlayerOneUnits(), 40).getStrength() + " gas 20 ammo 6 exp 0 fortified false mods PF100 ai -",
                "P2 INFANTRY@45 str 6 gas 18 ammo 6 exp 0 fortified false mods  ai 1:45", "turn 2 1944-12-18 score 73 pending 1")));

        // Back, then EXIT at (360,110), then (360,260), which opens the list of existing saves.
        game.back();
        game.tap(360, 110);
        game.tap(360, 260);
        // The save of turn 1 (1944-12-17) is listed with the next day, and its difficulty is fixed.
        assertTrue(game.texts().toString(), game.texts().stream().anyMatch(text -> text.startsWith("Ardennes\nDay:1944-12-18\n")));
        // A save's difficulty does not cycle: the tap leaves LEVEL:EASY.
        game.tap(30, 25);
        assertTrue(game.texts().contains("LEVEL:EASY"));
        game.tap(180, 200);
        // The restored battle matches the snapshot line for line.
        assertEquals(saved, snapshot(game));
        assertTrue(game.texts().contains("Turn : 2 / 15 , 1944-12-18"));
    }

    private static Placement objective(int tile, int side) {
        Placement objective = new Placement();
        objective.setPrimaryValue(tile);
        objective.setRank(side);
        // 50 is the score each objective carries, as the gold checks below show.
        objective.setSecondaryValue(50);
        return objective;
    }

    private static TurnState turn3() {
        TurnState state = new TurnState();
        state.setTurn(3);
        state.setGold(100);
        state.setDate("1944-12-19");
        return state;
    }

    @Test
    public void aSideTakesTheObjectivesItStandsOnAndHoldingAllOrLosingAllDecides() {
        GameDriver game = openBattle();
        BattleScene battle = battle(game);
        List<Placement> none = List.of();
        // Player one's infantry stands on 13, the tank on 40; player two's infantry on 42; 60 is empty.
        Placement taken = objective(13, 2);
        TurnState state = turn3();
        new ConquestStep(List.of(taken, objective(60, 2)), none).execute(state, battle);
        assertEquals(1, taken.getRank());
        // Starts at 100 and adds 50 for the taken objective, then subtracts 3: 147.
        assertEquals(100 + 50 - 3, state.getGold());
        // A null player means neither side has won yet.
        assertNull(state.getPlayer());

        Placement lost = objective(42, 1);
        state = turn3();
        new ConquestStep(List.of(lost, objective(60, 2)), none).execute(state, battle);
        // Player one losing 42 gives player two both objectives, so player two is the side
        // returned.
        assertEquals(2, lost.getRank());
        // The mirror of the case above: 100 - 50 + 3 = 53.
        assertEquals(100 - 50 + 3, state.getGold());
        assertSame(battle.getPlayerTwoUnits(), state.getPlayer());

        state = turn3();
        // With player two's items emptied, player one is decided even though no objectives exist.
        battle.getPlayerTwoUnits().getItems().clear();
        new ConquestStep(none, none).execute(state, battle);
        assertSame(battle.getPlayerOneUnits(), state.getPlayer());
        new ResetStep().execute(state, battle);
        assertTrue(game.texts().containsAll(List.of("Victory!", "Turns: 3", "Score: 100")));
    }

    @Test
    public void theWeatherRollStaysWithinItsBounds() {
        RandomizeStep step = new RandomizeStep();
        TurnState state = new TurnState();
        for (int weather : new int[] {0, 2, 4}) {
            Set<Integer> rolls = new TreeSet<>();
            for (int i = 0; i < 300; i++) {
                state.setWeather(weather);
                // The step is given null for the battle. The weather roll reads only the state.
                step.execute(state, null);
                rolls.add(state.getWeather());
            }
            // Bad weather tends to stay bad, very good to stay good.
            int low = weather < 2 ? -1 : weather > 3 ? 1 : 0;
            assertEquals(Set.of(low, low + 1, low + 2, low + 3, low + 4), rolls);
        }
    }
}

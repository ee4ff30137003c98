/*
 * Robolectric tests that play the battle screen's bottom menu, the tips and the exit dialog
 * through GameDriver taps. Each test first calls openBattle, which sets the shared fields g and b
 * that every other helper reads. pressTile turns a tile's centre on the tile map into a screen
 * point, and menu opens the bottom menu before tapping one of its buttons. find walks the entity
 * tree and matches entities by their description text, and at formats an entity's position so it
 * can be compared with expected strings. The assertions then read unit state, HUD texts and the
 * number of registered areas.
 */
package com.callador.worldwarII.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callador.worldwarII.GameDriver;
import com.callador.worldwarII.ai.EnemyTurnTest;
import com.callador.worldwarII.battle.AttackPlanner;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.model.Combatant;
import com.callador.worldwarII.types.AttackKind;
import com.callador.worldwarII.unit.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bottom menu's actions, the tips and the exit dialog, each played from the game's start. */
@RunWith(RobolectricTestRunner.class)
public class BattleMenuTest {
    // x of the bottom menu's buttons (GameScene.showBottomMenu)
    static final int AIRSTRIKE = 10, MAP = 87, DROP = 330, REINFORCE = 407, FORTIFY = 484, INFO = 561, SUPPLY = 638;

    /**
     * Null until openBattle runs, so no helper works before it.
     */
    GameDriver g;
    BattleScene b;

    /** Start, the deployment, then a press on the map closes the turn info, the next the tip. */
    void openBattle(int presses) {
        // A fresh driver in each test keeps saves and unit state from leaking between cases.
        g = new GameDriver();
        // As in CampaignSceneTest, (360,190) opens the campaign screen and the next tap touches
        // its first entry.
        g.tap(360, 190);
        g.tap(180, 200);
        b = EnemyTurnTest.battle(g);
        // With 2 presses both the turn info and the tip are closed. The tips test passes 1 so that
        // its tip stays open.
        for (int i = 0; i < presses; i++) {
            g.tap(510, 43);
        }
    }

    void pressTile(int id) {
        float[] c = b.getTileMap().tileCenter(id);
        // The +51/+43 offset mirrors the centre offset that HexMapTest feeds to pixelToTile.
        // Subtracting the x and y minimums makes the tap land where the tile is currently drawn.
        // For example, tile 13's centre (76.5, 130.5) becomes (127.5, 173.5) minus those minimums.
        g.tap(c[0] + 51 - g.activity.o().e().getXMin(), c[1] + 43 - g.activity.o().e().getYMin());
    }

    void menu(int button) {
        // This point toggles the bottom menu. While an airstrike is being aimed, the same point
        // cancels it.
        g.tap(360, 440);
        // Taps 36 right of the button's x, so AIRSTRIKE at 10 is tapped at 46.
        g.tap(button + 36, 439);
    }

    Unit unit(int tile) {
        // Assumes a unit stands on the tile, because the first list element is taken unchecked.
        return (Unit) b.getMovementPlanner().getUnitsOnTile(tile).get(0);
    }

    Unit enemy(int tile) {
        return (Unit) b.getMovementPlanner().getEnemyUnitsAt(tile).get(0);
    }

    /** Visible entities under e whose description contains name. */
    static List<org.andengine.c.a_2> find(org.andengine.c.a_2 e, String name) {
        List<org.andengine.c.a_2> found = new ArrayList<>();
        // A child that fails c.e() is neither matched nor searched, so its whole subtree is
        // skipped.
        for (Object child : e.getChildren()) {
            org.andengine.c.a_2 c = (org.andengine.c.a_2) child;
            if (c.e() && c.toString().contains(name)) {
                found.add(c);
            }
            if (c.e()) {
                found.addAll(find(c, name));
            }
        }
        return found;
    }

    static String at(org.andengine.c.a_2 e) {
        return e.j() + "," + e.k();
    }

    /** Closed panels leave only the end-turn and menu buttons registered. */
    void assertBaseAreas() {
        // The list's text is the failure message, so a failure shows which areas are still
        // registered.
        assertEquals(g.hud().a().toString(), 2, g.hud().a().size());
    }

    @Test
    public void airstrikeMarksTargetsStrikesAndIsCancelledByTheMenu() {
        openBattle(2);
        menu(AIRSTRIKE);
        // "x1" is shown only while the strike is being aimed. It is gone after the cancel below.
        assertTrue(g.texts().contains("x1"));
        List<String> bombs = new ArrayList<>();
        for (org.andengine.c.a_2 bomb : find(g.scene(), "bomb/")) {
            bombs.add(at(bomb));
        }
        List<String> visible = new ArrayList<>();
        for (int tile : new int[]{42, 21, 56}) {
            float[] c = b.getTileMap().tileCenter(tile);
            // Bomb markers sit 5 right of each visible enemy's tile centre: tiles 42, 21 and 56.
            visible.add((c[0] + 5) + "," + c[1]);
        }
        assertTrue(bombs.containsAll(visible));
        assertEquals("the hidden artillery on 46 gets none", 3, bombs.size());

        // Tapping the menu point again cancels the strike and clears the text and the markers.
        g.tap(360, 440);
        assertFalse(g.texts().contains("x1"));
        assertTrue(find(g.scene(), "bomb/").isEmpty());

        // Struck from the menu, the infantry on 42 is hit where it stands and shows its new strength.
        Unit target = enemy(42);
        // The menu is still open after the cancel, so only the button is tapped.
        g.tap(AIRSTRIKE + 36, 439);
        float[] c = b.getTileMap().tileCenter(42);
        // press rather than tap, so the explosion can be caught 200 ms in, before its animation
        // ends.
        g.press(c[0] + 51 - g.activity.o().e().getXMin(), c[1] + 43 - g.activity.o().e().getYMin());
        g.idle(200);
        // Unlike the bomb markers, the explosion sits exactly on the tile centre.
        assertEquals(List.of(c[0] + "," + c[1]), find(g.scene(), "explosion/").stream().map(BattleMenuTest::at).toList());
        // The strength label is read only after the animation has had time to finish.
        g.idle(2000);
        assertEquals("" + target.getStrength(), ((org.andengine.c.f.b_2) target.getOwner().c(102)).getText());
        // The strike spends the attack of player one's current unit.
        assertEquals(0, b.getPlayerOneUnits().getCurrent().getAttacksLeft());
        g.tap(360, 440);
        assertEquals(1, find(g.hud(), "bottommenu/strategicmap").size());
        // With no attacks left, the reopened menu omits the airstrike button but keeps the map
        // button.
        assertTrue("no strikes left", find(g.hud(), "bottommenu/airstrike").isEmpty());
    }

    @Test
    public void supplyRefillsFuelAndSpendsThePoints() {
        openBattle(2);
        Unit tank = unit(40);
        // As a move that used the last fuel leaves it at the next turn: full points, pictogram on.
        tank.initState(tank.getAmmo(), 0);
        tank.setActionPoints(tank.getMaxActionPoints());
        b.showFuelWarning(tank);
        pressTile(40);
        menu(SUPPLY);
        // The refill reaches the 20 of a full tank, clears the warning pictogram and leaves the
        // ammo at 6, but spends every action point.
        assertEquals(20, tank.getFuel());
        assertNull(tank.getOwner().c(101));
        assertEquals(6, tank.getAmmo());
        assertEquals(0, tank.getActionPoints());
        assertBaseAreas();
    }

    @Test
    public void unitInfoShowsTheUnitAndAPressClosesIt() {
        openBattle(2);
        Unit tank = unit(40);
        // Experience 2 should show as the two stars counted below.
        tank.setExperience(2);
        pressTile(40);
        menu(INFO);
        List<org.andengine.c.a_2> panels = find(g.hud(), "unitinfo/unitinfo3.png");
        assertEquals(1, panels.size());
        List<String> texts = new ArrayList<>();
        for (org.andengine.c.a_2 text : find(panels.get(0), "Text")) {
            texts.add(((org.andengine.c.f.b_2) text).getText());
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("102", "ALLIED", "BN", "" + tank.getStrength(), "" + tank.getRange(), "+2", "+1")));
        assertEquals(1, find(panels.get(0), "units/tank.png").size());
        assertEquals("two stars", 2, find(panels.get(0), "player1medium").size());

        // A tap anywhere outside closes the panel, and the second open shows that it can be opened
        // again.
        g.tap(300, 300);
        assertTrue(find(g.hud(), "unitinfo/unitinfo3.png").isEmpty());
        pressTile(40);
        menu(INFO);
        assertEquals(1, find(g.hud(), "unitinfo/unitinfo3.png").size());
    }

    @Test
    public void fortifyShowsTheIconLowersTheOddsAndSpendsThePoints() {
        openBattle(2);
        Unit infantry = unit(13);
        Combatant attacker = new Combatant(enemy(21), b.getTileMap().tileById(21));
        Combatant defender = new Combatant(infantry, b.getTileMap().tileById(13));
        // The odds are taken before fortifying so the drop can be measured on the same attacker
        // and defender pair.
        int odds = new AttackPlanner().planAttack(attacker, defender, AttackKind.GROUND_ATTACK).getOdds();
        pressTile(13);
        menu(FORTIFY);
        assertNotNull(infantry.getOwner().c(100));
        // Fortifying lowers the enemy's odds against the infantry by exactly 1.
        assertEquals(odds - 1, new AttackPlanner().planAttack(attacker, defender, AttackKind.GROUND_ATTACK).getOdds());
        assertEquals(0, infantry.getActionPoints());
        assertBaseAreas();
    }

    @Test
    public void reinforceAddsStrengthForScore() {
        openBattle(2);
        Unit artillery = unit(37);
        // Lowered first so the reinforcement has room to add 1.
        artillery.setStrength(4);
        pressTile(37);
        menu(REINFORCE);
        assertEquals(5, artillery.getStrength());
        assertEquals("5", ((org.andengine.c.f.b_2) artillery.getOwner().c(102)).getText());
        assertEquals(1, artillery.getPoints());
        assertEquals(0, artillery.getActionPoints());
        // The score starts at 100, as the strategic map shows, so this reinforcement cost 20.
        assertEquals(80, b.getGold());
    }

    @Test
    public void strategicMapShowsBothSidesAndATapClosesIt() {
        openBattle(2);
        menu(MAP);
        List<org.andengine.c.a_2> maps = find(g.hud(), "campaign/smallmapardennes.png");
        assertEquals(1, maps.size());
        List<String> markers = new ArrayList<>();
        for (org.andengine.c.a_2 marker : find(maps.get(0), "small.png")) {
            // The regex strips everything up to the last slash and everything from "small.png" on,
            // leaving the side prefix. For example, ".../player2small.png" becomes "player2",
            // followed by "@" plus the position and "x" plus the scale.
            markers.add(marker.toString().replaceAll(".*/|small.png.*", "") + "@" + at(marker) + "x" + marker.getScale());
        }
        // own units 13, 40, 37; visible enemies 42, 21, 56 (not the hidden 46); objectives 36 and 45
        assertEquals(List.of("player2@360.0,205.0x1.0", "player2@540.0,68.0x1.0", "player2@480.0,274.0x1.0",
                "player1@60.0,68.0x1.0", "player1@240.0,205.0x1.0", "player1@60.0,205.0x1.0",
                "player2@540.0,205.0x2.0", "player1@0.0,205.0x2.0"), markers);
        assertTrue(g.texts().containsAll(List.of("Ardennes", "1944-12-17, turn: 1/15", "Score: 100")));

        // Like the unit info panel, the map closes on a tap outside and opens again from the menu.
        g.tap(300, 300);
        assertTrue(find(g.hud(), "smallmap").isEmpty());
        menu(MAP);
        assertEquals(1, find(g.hud(), "smallmap").size());
    }

    @Test
    public void paratrooperDropShowsTheZoneAndLandsOnAFreeTile() {
        openBattle(2);
        menu(DROP);
        assertEquals(1, find(g.hud(), "units/infantry.png").size());
        // Picks the single infantry offered for the drop.
        g.tap(46, 246);
        float[] c27 = b.getTileMap().tileCenter(27);
        List<String> zone = new ArrayList<>();
        for (org.andengine.c.a_2 marker : find(g.scene(), "mapicons/drop.png")) {
            zone.add(at(marker));
        }
        // Zone markers are offset by +13, +7 from the tile centre, shown here for tile 27.
        assertTrue(zone.contains((c27[0] + 13) + "," + (c27[1] + 7)));

        // A press on 42 outside the zone closes the zone without landing anything, and the drop
        // stays pending.
        pressTile(42);
        assertTrue(find(g.scene(), "mapicons/drop.png").isEmpty());
        assertTrue(b.getMovementPlanner().getUnitsOnTile(42).isEmpty());
        assertTrue("still waiting", b.hasPendingDrops());
        assertBaseAreas();

        menu(DROP);
        g.tap(46, 246);
        pressTile(27);
        // A dropped unit lands with no action points, and the drop no longer counts as pending.
        assertEquals(0, unit(27).getActionPoints());
        assertFalse(b.hasPendingDrops());
        assertTrue(find(g.scene(), "mapicons/drop.png").isEmpty());
        assertTrue(find(g.hud(), "Choose unit to drop:").isEmpty());
        assertBaseAreas();
    }

    @Test
    public void tipsShowAtTheTurnsStartTheArrowShowsTheNextAndATapClosesThem() {
        openBattle(1);
        String tip = g.texts().stream().filter(t -> t.startsWith("Tip:")).findFirst().get();
        assertEquals(1, find(g.hud(), "arrowright").size());
        // The arrow's point uses the same +36 offset that menu adds to a button's x.
        g.tap(120 + 403 + 36, 140 + 15 + 36);
        String next = g.texts().stream().filter(t -> t.startsWith("Tip:")).findFirst().get();
        assertNotEquals(tip, next);
        // One more area than assertBaseAreas expects, because the tip is still open.
        assertEquals(3, g.hud().a().size());
        // The same press that openBattle uses to close the tip.
        g.tap(510, 43);
        assertTrue(g.texts().stream().noneMatch(t -> t.startsWith("Tip:")));
        assertBaseAreas();
    }

    @Test
    public void backKeyOpensTheExitDialogContinueClosesItExitLeaves() {
        openBattle(2);
        // Only after two back presses is the dialog expected.
        g.back();
        g.back();
        assertEquals(1, find(g.hud(), "campaign/background.png").size());
        assertTrue(g.texts().containsAll(List.of("EXIT", "CONTINUE GAME")));
        // (360,210) is CONTINUE GAME. It closes the dialog and leaves only the base areas.
        g.tap(360, 210);
        assertTrue(find(g.hud(), "campaign/background.png").isEmpty());
        assertBaseAreas();

        g.back();
        // (360,110) is EXIT, which leads back to the main menu.
        g.tap(360, 110);
        assertTrue(g.screen(), g.screen().contains("Sprite menu/main.png"));
    }
}

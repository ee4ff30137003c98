/*
 * Plays the ARDENNES battle and checks what the screen shows after each player action: opening,
 * selection, movement, attacks, camera drags and sounds. Tiles are addressed by id. Helpers turn
 * an id into camera coordinates from the tile map's centre and press inside that hex. They also
 * find the unit on a tile among both sides' items, and search the screen dump for an image at the
 * tile centre plus an offset. Each test opens a new battle, closing the turn panel and tip first
 * when asked.
 */
package com.callador.worldwarII.battle;

import static org.junit.Assert.*;

import com.callador.worldwarII.GameDriver;
import com.callador.worldwarII.ai.EnemyTurnTest;
import com.callador.worldwarII.unit.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class BattleSceneTest {
    private GameDriver game;
    private BattleScene battle;

    @Test
    public void openingShowsMapUnitsObjectivesAndHudWithTheFirstUnitSelected() {
        open(false);
        String screen = game.screen();
        // Splitting yields one more piece than there are matches, so 37 pieces mean 36 map sprites
        // are drawn.
        assertEquals(37, screen.split("map/ardennes-").length);
        for (int tile : new int[] {13, 40, 37, 42, 21, 56}) { // 46 is not spotted yet
            // Unit sprites sit at the tile centre offset by (13, 7), and each label shows the
            // unit's strength.
            assertTrue(shows("units/" + unitAt(tile).getName().toLowerCase(), tile, 13, 7));
            assertEquals("" + unitAt(tile).getStrength(), label(unitAt(tile)));
        }
        assertTrue(screen.contains("Sprite player/player1small.png at (54.0, 54.0)"));
        assertTrue(screen.contains("Sprite target/player1.png") && screen.contains("Sprite target/player2.png"));
        assertEquals(2, Collections.frequency(game.texts(), "50"));
        assertTrue(screen.contains("Sprite endTurn.png at (610.0, 10.0)") && screen.contains("Sprite menuButton.png"));
        assertTrue(screen.contains("Sprite details.png at (610.0, 120.0)\n    Text \"BNINFANTRY\""));
        assertTrue(game.texts().contains("Turn : 1 / 15 , 1944-12-17"));
        assertEquals(0, camera().getXMin() + camera().getYMin(), 0); // on tile 13, kept on the map
        assertTrue(shows("selectUnit", 13, -3, -10));
        // The tap closes the turn panel, so its turn text is gone.
        game.tap(360, 240);
        assertFalse(game.texts().contains("Turn : 1 / 15 , 1944-12-17"));
    }

    @Test
    public void selectingAUnitShowsItsDetailsReachAndOdds() {
        open(true);
        tap(40);
        assertTrue(game.texts().containsAll(List.of("BNTANK", "3:1")));
        // The selection marker sits at offset (-3, -10) on the unit's tile, and the hit marker at
        // (3, 0) on enemy tile 42.
        assertTrue(shows("selectUnit", 40, -3, -10) && shows("hit", 42, 3, 0));
        assertTrue(shows("grid", 41, 0, 0) && shows("grid", 28, 0, 0) && shows("grid", 17, 0, 0));
        // Occupied tiles 37 and 42 get no grid.
        assertFalse(shows("grid", 37, 0, 0) || shows("grid", 42, 0, 0));
    }

    @Test
    public void movingFollowsThePathPaysTheTerrainAndMarksTheUnit() {
        open(true);
        Unit tank = unitAt(40);
        tap(40);
        press(17);
        game.idle(30);
        // After 30 ms the sprite is already between tiles: x is still at the unit offset and y is
        // smaller, so the path to 17 starts northwards.
        assertTrue(tank.getOwner().k() < centre(40)[1] + 7 && tank.getOwner().j() == centre(40)[0] + 13); // north
        game.idle(1000);
        assertTrue(shows("units/tank", 17, 13, 7));
        assertEquals(1, tank.getActionPoints()); // 2 for the rough tile 28, 1 for 17: round the enemy's contact zone
        assertTrue(tank.getFuel() == 18 && tank.getOwner().c(103) != null && tank.getOwner().c(101) == null);
        Unit infantry = unitAt(13);
        // Nineteen spendMove(0) calls come before the move to 14, after which fuel must be 0.
        for (int i = 0; i < 19; i++) {
            infantry.spendMove(0);
        }
        tap(13);
        tap(14);
        assertTrue(infantry.getFuel() == 0 && infantry.getOwner().c(101) != null); // out of fuel
        tap(17);
        tap(70);
        // Tapping tile 70 after selecting the tank clears the grid, the marker and the details.
        assertFalse(game.screen().contains("grid.png") || game.screen().contains("selectUnit.png"));
        assertFalse(game.texts().contains("BNTANK"));
    }

    @Test
    public void attackingAnAdjacentEnemyShowsTheExplosionNewStrengthsAndTheDefenderFallingBack() throws Exception {
        open(true);
        tap(40);
        tap(41);
        Unit tank = unitAt(41);
        Unit enemy = unitAt(42);
        long seed = 0; // the dice's highest draws: at odds 3:1 the defender loses 3 of 6 and passes its roll
        // Tries seeds from 0 upward until the first three draws, with bounds 6, 5 and 10, are
        // their highest values. Each setSeed restarts the sequence, so short-circuited draws do no
        // harm. The seed found is set on the static RANDOM before the attack.
        for (Random draws = new Random(0); draws.nextInt(6) != 5 || draws.nextInt(5) != 4 || draws.nextInt(10) != 9; ) {
            draws.setSeed(++seed);
        }
        Field random = org.andengine.e.g.a_2.class.getDeclaredField("RANDOM");
        random.setAccessible(true);
        ((Random) random.get(null)).setSeed(seed);
        press(42);
        game.idle(200);
        assertTrue(shows("explosion/explosion", 42, 0, 0));
        game.idle(2000);
        assertFalse(game.screen().contains("explosion"));
        // The defender drops from 6 to 3, the tank's label reads 8, and attacking uses up its
        // action points.
        assertEquals(List.of("3", "8", 0), List.of(label(enemy), label(tank), tank.getActionPoints()));
        int to = enemy.getOwner().getIndex();
        // It fell back: not on 42 and not next to the attacker's tile 41.
        assertFalse(to == 42 || battle.getTileMap().tileById(41).getNeighbors().contains(to));
        assertTrue(shows("units/infantry", to, 13, 7));
    }

    @Test
    public void aFarTargetIsReachedFirstArtilleryFiresFromPlaceAndTheDestroyedAreRemoved() {
        open(true);
        Unit tank = unitAt(40);
        tank.setStrength(1); // odds 1:3: every roll costs the attacker at least 1
        tap(40);
        // Tile 42 is not next to 40, so the tank moves next to it first (checked below), then
        // attacks and is destroyed.
        tap(42);
        game.idle(1000);
        assertTrue(battle.getTileMap().tileById(42).getNeighbors().contains(tank.getOwner().getIndex()));
        assertFalse(battle.getPlayerOneUnits().getItems().contains(tank) || tank.getOwner().e());
        assertEquals(1, battle.getLevel().getStats().getScore()); // lost
        Unit enemy = unitAt(21);
        enemy.getOwner().setIndex(39);
        // Moves enemy 21 to tile 39 by index and sprite position at the unit offset; the lookup is
        // then refreshed so the battle finds it there.
        enemy.getOwner().a_(centre(39)[0] + 13, centre(39)[1] + 7);
        battle.refreshPlayerTwoLookup();
        enemy.setStrength(1); // odds 5:1: every roll costs the defender at least 2
        tap(37);
        assertTrue(game.texts().contains("5:1"));
        tap(39);
        // The artillery fires without leaving 37 and keeps strength 5.
        assertTrue(shows("units/artillery", 37, 13, 7) && unitAt(37).getStrength() == 5);
        assertFalse(battle.getPlayerTwoUnits().getItems().contains(enemy) || enemy.getOwner().e());
        assertEquals(1, battle.getLevel().getStats().getLevel()); // destroyed
    }

    @Test
    public void draggingScrollsTheCamera() {
        open(true);
        game.drag(400, 300, -200, -100);
        // A drag of (-200, -100) moves the camera's minimum corner from the origin to (200, 100),
        // so the view follows the finger.
        assertEquals(List.of(200f, 100f), List.of(camera().getXMin(), camera().getYMin()));
    }

    @Test
    public void movesAndAttacksPlayTheirSounds() {
        open(true);
        // Counts the Sound log entries already present, so only those logged by these taps are
        // compared.
        int before = ShadowLog.getLogsForTag("Sound").size();
        // The opening-selected infantry moves to 14; then the tank at 40 is selected, moved to 41,
        // and attacks 42. Selecting logs no sound, so three entries are expected.
        for (int tile : new int[] {14, 40, 41, 42}) {
            tap(tile);
        }
        List<String> played = new ArrayList<>();
        ShadowLog.getLogsForTag("Sound").stream().skip(before).forEach(item -> played.add(item.msg));
        assertEquals(List.of("sounds/infantry_move.wav", "sounds/tracked_move.wav", "sounds/attack.wav"), played);
    }

    /** Opens the battle; a tap closes the turn panel (down) and the tip it opens (up). */
    private void open(boolean closePanels) {
        game = new GameDriver();
        game.tap(360, 190);
        game.tap(180, 200);
        battle = EnemyTurnTest.battle(game);
        if (closePanels) {
            game.tap(360, 240);
        }
    }

    private org.andengine.b.a.b camera() {
        return game.activity.o().e();
    }

    private float[] centre(int tile) {
        return battle.getTileMap().tileCenter(tile);
    }

    /** Down and up inside the hex, with no time passing. */
    private void press(int tile) {
        // Adds (50, 43) to the centre and subtracts the camera's minimum, so the touch lands
        // inside the hex wherever the camera has scrolled.
        game.press(centre(tile)[0] + 50 - camera().getXMin(), centre(tile)[1] + 43 - camera().getYMin());
    }

    private void tap(int tile) {
        press(tile);
        game.idle(1000);
    }

    private Unit unitAt(int tile) {
        List<Unit> units = new ArrayList<>(battle.getPlayerOneUnits().getItems());
        units.addAll(battle.getPlayerTwoUnits().getItems());
        // Player one's units are searched first, so if both sides share a tile, player one's unit
        // wins; null for an empty tile.
        return units.stream().filter(unit -> unit.getOwner().getIndex() == tile).findFirst().orElse(null);
    }

    private String label(Unit unit) {
        return ((org.andengine.c.f.b_2) unit.getOwner().c(102)).getText();
    }

    /** Whether the image is at the tile's centre plus (dx, dy). */
    private boolean shows(String image, int tile, float dx, float dy) {
        // Matches the exact printed float coordinates, so the offsets must sum to the same float
        // the sprite prints.
        return game.screen().contains("Sprite " + image + ".png at (" + (centre(tile)[0] + dx) + ", " + (centre(tile)[1] + dy) + ")");
    }
}

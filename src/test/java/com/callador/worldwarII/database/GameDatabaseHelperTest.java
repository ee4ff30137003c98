/*
 * Checks GameDatabaseHelper against a real SQLite file, wwii_1.db. The first start builds the file
 * from the bundled script at version 3. The upgrade path lifts UNITS2 tables in their version 1
 * and 2 shapes. A campaign save round-trips through insert, update and load. Deleting one campaign
 * keeps another campaign's modifications and AI modes. Tests that start GameDriver let the
 * activity create the database. The upgrade test builds the activity without setup and writes the
 * old shapes itself.
 */
package com.callador.worldwarII.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.GameDriver;
import com.callador.worldwarII.ai.model.ActionKey;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.stats.GameStats;
import com.callador.worldwarII.unit.Unit;
import com.callador.worldwarII.unit.attachment.Parachute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseHelperTest {

    @Test
    public void firstStartBuildsTheDatabaseFromTheScripts() throws Exception {
        GameActivity activity = new GameDriver().activity;

        // Opened read-only, so the check leaves the file as the game built it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("wwii_1.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(3, db.getVersion());
        Map<String, Integer> rows = new HashMap<>();
        BufferedReader data = new BufferedReader(new InputStreamReader(activity.getAssets().open("raw/wii_data_1.db")));
        for (String line = data.readLine(); line != null; line = data.readLine()) {
            // Each script line is counted under its third space-separated word, taken as the table
            // name. A line with fewer than three words would throw.
            rows.merge(line.split(" ")[2], 1, Integer::sum);
        }
        for (String table : rows.keySet()) {
            // The cast picks the long overload to match queryNumEntries.
            assertEquals(table, (long) rows.get(table), DatabaseUtils.queryNumEntries(db, table));
        }
        db.close();
    }

    @Test
    public void upgradeBringsVersion1And2DatabasesToTheCurrentSchema() {
        // get() without setup creates the activity object only, so the test controls which
        // database file exists.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).get();
        String units2 = "CREATE TABLE UNITS2 (id INTEGER PRIMARY KEY AUTOINCREMENT, campaignId INTEGER, level INTEGER, player INTEGER, turn INTEGER, position INTEGER, name TEXT, attack INTEGER, ammo INTEGER, fuel INTEGER, unittype TEXT, experience INTEGER, unitnumber TEXT, army TEXT, unitsize TEXT, fortification INTEGER";
        // The version 1 shape lacks reinforcement; the version 2 shape already has it with default
        // 0.
        String[] shapes = {units2 + ")", units2 + ", reinforcement INTEGER DEFAULT 0)"};
        for (int version = 1; version <= 2; version++) {
            // Deleted first, so each pass starts from a new file holding only the old shape.
            activity.deleteDatabase("wwii_1.db");
            SQLiteDatabase old = activity.openOrCreateDatabase("wwii_1.db", 0, null);
            old.execSQL(shapes[version - 1]);
            // One row, so the reinforcement value can be read back as 0 in both cases.
            old.execSQL("INSERT INTO UNITS2 (campaignId, player) VALUES (1, 1)");
            old.setVersion(version);
            old.close();

            // Opening writable makes the helper compare the stored version with its own and
            // upgrade to 3.
            SQLiteDatabase db = new GameDatabaseHelper(activity).getWritableDatabase();
            assertEquals(3, db.getVersion());
            Cursor cursor = db.rawQuery("select reinforcement from UNITS2", null);
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
            cursor.close();
            // Both tables must exist after the upgrade and start empty.
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "UNITS2DEPLOY"));
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "UNITS2DROP"));
            db.close();
        }
    }

    @Test
    public void aSaveWrittenByTheGameReadsBackWithItsFieldsInPlace() {
        GameDatabaseHelper helper = new GameDatabaseHelper(new GameDriver().activity);
        Deployment save = new Deployment();
        save.setName("ARDENNES");
        save.setLevel(2);
        save.setTurn(0);
        save.setDesc("Ardennes");
        save.setDay("1944-12-16");
        save.setWeather(3);
        save.setPoints(100);
        save.setTurnEnd(15);
        save.setStats(new GameStats());
        // The stats changed after the insert only reach the database through updateCampaignSave.
        // That call also writes turn 5, the new day, weather 1 and points 140.
        helper.insertCampaignSave(save);
        save.getStats().setScore(4);
        save.getStats().setLevel(7);
        save.getStats().setStartTime(123456789L);
        helper.updateCampaignSave(save, 5, "1944-12-21", 1, 140);

        List saves = helper.loadCampaignSaves(0);
        assertEquals(1, saves.size());
        Deployment read = (Deployment) saves.get(0);
        // The id set by the insert identifies the row read back.
        assertEquals(save.getId(), read.getId());
        assertEquals("ARDENNES", read.getName());
        assertEquals(2, read.getLevel());
        assertEquals(5, read.getTurn());
        assertTrue(read.isOpen());
        assertFalse(read.isClose());
        assertFalse(read.isDefaults());
        assertEquals("Ardennes", read.getDesc());
        assertEquals("1944-12-21", read.getDay());
        assertEquals(1, read.getWeather());
        assertEquals(140, read.getPoints());
        assertEquals(15, read.getTurnEnd());
        assertEquals(4, read.getStats().getScore());
        assertEquals(7, read.getStats().getLevel());
        assertEquals(123456789L, read.getStats().getStartTime());
    }

    @Test
    public void deletingACampaignKeepsTheModsAndAiModesOfAnotherCampaignsSave() {
        GameDatabaseHelper helper = new GameDatabaseHelper(new GameDriver().activity);
        for (String name : new String[]{"ARDENNES", "NORMANDY"}) {
            Deployment save = new Deployment();
            save.setName(name);
            helper.insertCampaignSave(save);
            Unit unit = new Unit();
            unit.refreshState();
            unit.getAttachments().add(new Parachute());
            unit.setAiMode(new ActionKey());
            // Each campaign gets one unit with a Parachute modification and an AI mode, stored
            // under that save's id.
            helper.insertUnit(unit, new Route(), save.getId(), 0, 1, name);
        }
        helper.deleteCampaign("ARDENNES");
        SQLiteDatabase db = helper.getReadableDatabase();
        // One non-default modification row, one non-default AI mode row, and one UNITS2 row with
        // campaignId other than 1 must remain.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "UNIT_MOD", "defaults=0"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "UNIT_AI_MODE", "defaults=0"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "UNITS2", "campaignId!=1"));
    }
}

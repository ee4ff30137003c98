/*
 * Stores and restores campaign progress in an SQLite database whose schema and starting data come
 * from two raw text scripts run when the file is first created. Saves live in CAMPAIGN_SAVE, and
 * each save owns unit rows in UNITS2. Each unit row can own attachment rows in UNIT_MOD and an
 * AI-mode row in UNIT_AI_MODE, both keyed by the unit's row id. Unit loaders rebuild each unit by
 * copying a template from the static units table and layering the saved columns, attachments and
 * AI mode on top. TARGETS, UNITS2DEPLOY and UNITS2DROP hold per-campaign targets and the current
 * deploy and drop lists. Most methods open the helper's database, do their work and close it again
 * before returning.
 */
package com.callador.worldwarII.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callador.worldwarII.ColorCode;
import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.ai.model.ActionKey;
import com.callador.worldwarII.model.CalendarUtils;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.model.MapData;
import com.callador.worldwarII.model.Placement;
import com.callador.worldwarII.q.RawAssetReader;
import com.callador.worldwarII.resources.factories.PlayerCursorMapper;
import com.callador.worldwarII.resources.factories.UnitCursorMapper;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.stats.GameStats;
import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;
import com.callador.worldwarII.unit.attachment.AttachmentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Save game and campaign save data contained here.  The static game
 * data is loaded from raw schema and data scripts on creation.
 */
public class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The activity supplies the resources from which onCreate reads the schema and data scripts.
     */
    private GameActivity context;
    /**
     * Turns the attachment names stored in UNIT_MOD back into Attachment objects in loadUnitMods.
     */
    private AttachmentFactory modFactory;

    /**
     * Opens the file at schema version 3. An existing file with a lower version is brought up to
     * date by onUpgrade, while a new file is built only by onCreate. The raw schema script must
     * therefore already contain every table the upgrades add, such as UNITS2DEPLOY.
     */
    public GameDatabaseHelper(final GameActivity context) {
        super(context, "wwii_1.db",
                null, 3);
        this.context = context;
        modFactory = new AttachmentFactory();
    }

    /**
     * Shared loader for the UNITS2 queries below. Each query must return the full UNITS2 column
     * list in schema order, because columns are read by position. Each row becomes a copy of the
     * template in unitsByName named by column 10, given the row id from column 0 and the saved
     * state from the other columns. The copy is wrapped in a CalendarUtils holder with its tile id
     * from column 5.
     */
    private List queryUnits(final String campaign, final String query, final String[] args,
                            final Map unitsByName) {
        final List<CalendarUtils> ret = new ArrayList<>();
        Cursor cursor = getReadableDatabase()
                .rawQuery(query, args);
        while (cursor.moveToNext()) {
            String unitKey = cursor.getString(10);
            int target = cursor.getInt(0);

            String code = cursor.getString(6);
            int position = cursor.getInt(5);
            int movement = cursor.getInt(7);
            int cooldownTurns = cursor.getInt(8);
            int reloadTurns = cursor.getInt(9);
            int capacity = cursor.getInt(11);

            boolean enabled = cursor.getInt(15) > 0;
            int points = cursor.getInt(16);
            String label = cursor.getString(12);
            String shortName = cursor.getString(13);
            String iconName = cursor.getString(14);
            // unitsByName is expected to be keyed by unit name, as loadAllUnits builds it.
            Unit template = (Unit) unitsByName.get(unitKey);
            Unit unit = UnitCursorMapper.copyWithId(target, template);

            unit.setCode(code);
            unit.setExperience(capacity);
            unit.setStrength(movement);
            unit.initState(cooldownTurns, reloadTurns);
            unit.setLabel(label);
            unit.setShortName(shortName);
            unit.setIconName(iconName);
            unit.setEnabled(enabled);
            unit.setPoints(points);

            CalendarUtils calendarUtils = new CalendarUtils();
            calendarUtils.setTileId(position);
            calendarUtils.setUnit(unit);
            ret.add(calendarUtils);
        }
        cursor.close();
        getReadableDatabase().close();

        // Attachments and AI modes are fetched only after the cursor is closed. loadUnitMods and
        // loadUnitAiMode each close the database when done, which would end the query this cursor
        // reads from if they ran inside the loop.
        for (CalendarUtils calendarUtils : ret) {
            loadUnitMods(calendarUtils.getUnit());
            loadUnitAiMode(calendarUtils.getUnit(), campaign);
        }
        return ret;
    }

    /**
     * The units of this save id are removed with their mod and AI mode rows that have defaults 0.
     */
    private void deleteCampaignUnits(final long campaignSaveId) {
        // The mod and AI-mode deletes find their rows through a subselect on UNITS2.campaignId, so
        // they must run before the unit rows are removed. In the other order the subselect would
        // match nothing and those rows would remain. Every UNITS2 row of the save is removed,
        // whatever its own flags.
        deleteDefaultUnitMods(campaignSaveId);
        deleteDefaultUnitAiModes(campaignSaveId);
        getWritableDatabase().
                delete("UNITS2", "campaignId=?",
                        new String[]{String.valueOf(campaignSaveId)});
        getWritableDatabase().close();
    }

    /**
     * Removes only the CAMPAIGN_SAVE row. Its units, targets and deploy and drop entries are
     * removed by the separate calls in deleteCampaign.
     */
    private void deleteCampaignSave(final long campaignSaveId) {
        getWritableDatabase()
                .delete("CAMPAIGN_SAVE", "id=?",
                        new String[]{String.valueOf(campaignSaveId)});
        getWritableDatabase().close();
    }

    /**
     * Leaves the database open; deleteCampaignUnits closes it after the unit rows are gone.
     */
    private void deleteDefaultUnitMods(final long campaignSaveId) {
        getWritableDatabase().
                delete("UNIT_MOD", "defaults=? and unitId in (select id from UNITS2 where campaignId=?)",
                        new String[]{"0", String.valueOf(campaignSaveId)});

    }

    /**
     * Same filter as deleteDefaultUnitMods, applied to UNIT_AI_MODE.
     */
    private void deleteDefaultUnitAiModes(final long campaignSaveId) {
        getWritableDatabase().
                delete("UNIT_AI_MODE", "defaults=? and unitId in (select id from UNITS2 where campaignId=?)",
                        new String[]{"0", String.valueOf(campaignSaveId)});

    }

    /**
     * Empties both lists for all players and campaigns, not just one save, and leaves the database
     * open.
     */
    private void deleteDeployAndDropUnits() {
        getWritableDatabase().
                delete("UNITS2DEPLOY", null, null);
        getWritableDatabase().
                delete("UNITS2DROP", null, null);
    }

    /**
     * Uses only the first UNIT_AI_MODE row for this unit id and campaign, taking the kind from
     * column 1 and the target from column 2, and stores it on the unit. With no row, the unit's AI
     * mode is set to null, replacing whatever it held, and null is returned.
     */
    public ActionKey loadUnitAiMode(final Unit unit,
                                    final String campaign) {
        ActionKey actionKey = null;
        String[] args = {
                String.valueOf(unit.getId()),
                String.valueOf(campaign)
        };
        Cursor cursor = getWritableDatabase().
                rawQuery("select * from UNIT_AI_MODE " +
                        "where unitId=? and campaign=?", args);
        if (cursor.moveToFirst()) {
            actionKey = new ActionKey();
            actionKey.setKind(cursor.getInt(1));
            actionKey.setTargetId(cursor.getInt(2));
        }
        cursor.close();
        getWritableDatabase().close();
        unit.setAiMode(actionKey);
        return actionKey;
    }

    /**
     * Expects a row named campaignName to exist. With none, moveToFirst leaves the cursor before
     * the first row and the reads that follow throw. Columns 0 to 11 are read by position in
     * schema order.
     */
    public MapData loadCampaignMap(final String campaignName) {
        String[] args = {String.valueOf(campaignName)};
        Cursor cursor = getWritableDatabase().
                rawQuery("select * from campaign_map where name=?", args);
        cursor.moveToFirst();
        MapData map = new MapData();
        map.setName(cursor.getString(0));
        map.setWidth(cursor.getInt(1));
        map.setHeight(cursor.getInt(2));
        map.setMapWidth(cursor.getFloat(3));
        map.setRowHeight(cursor.getFloat(4));
        map.setGap(cursor.getFloat(5));
        map.setHexSize(cursor.getFloat(6));
        map.setTileSize(cursor.getFloat(7));
        map.setTileWidth(cursor.getInt(8));
        map.setTileHeight(cursor.getInt(9));
        map.setRows(cursor.getInt(10));
        map.setColumns(cursor.getInt(11));

        cursor.close();
        getWritableDatabase().close();
        return map;
    }

    /**
     * Lists saves whose defaults column equals isDefault. Saves written by insertCampaignSave have
     * defaults 0. Columns 4 to 6 become true when positive, and columns 11 to 13 fill a fresh
     * GameStats.
     */
    public List loadCampaignSaves(final int isDefault) {
        String[] args = {String.valueOf(isDefault)};
        Cursor cursor = getReadableDatabase().
                rawQuery("select * from CAMPAIGN_SAVE where defaults=?", args);
        // Unlike loadCampaignSavesByName, this loader also sets points and stats.
        List<Deployment> runningCampaigns = new ArrayList<>();
        while (cursor.moveToNext()) {
            Deployment campaignSave = new Deployment();
            campaignSave.setId(cursor.getInt(0));
            campaignSave.setName(cursor.getString(1));
            campaignSave.setLevel(cursor.getInt(2));
            campaignSave.setTurn(cursor.getInt(3));
            campaignSave.setOpen(cursor.getInt(4) > 0);
            campaignSave.setClose(cursor.getInt(5) > 0);
            campaignSave.setDefaults(cursor.getInt(6) > 0);
            campaignSave.setDesc(cursor.getString(7));
            campaignSave.setDay(cursor.getString(8));
            campaignSave.setWeather(cursor.getInt(9));
            campaignSave.setPoints(cursor.getInt(10));
            campaignSave.setTurnEnd(cursor.getInt(14));

            GameStats gameStats = new GameStats();
            gameStats.setScore(cursor.getInt(11));
            gameStats.setLevel(cursor.getInt(12));
            gameStats.setStartTime(cursor.getLong(13));
            campaignSave.setStats(gameStats);

            runningCampaigns.add(campaignSave);
        }
        cursor.close();
        getReadableDatabase().close();
        return runningCampaigns;
    }

    /**
     * Units of the default save of the named campaign for the given player, turn and level.
     */
    public List loadDefaultUnits(final Route route, final int turn, final String campaign, final int level,
                                 final Map unitsByName) {
        // The join keeps only units whose owning save row is a default save (defaults '1') with
        // the given campaign name. The player is matched by the route's index, as insertUnit
        // stores it.
        return queryUnits(campaign, "select u.* from units2 as u, campaign_save as c " +
                        "where u.campaignId=c.id and u.player=? and u.turn=? and c.name=? and u.level=? and c.defaults='1'",
                new String[]{String.valueOf(route.getIndex()), String.valueOf(turn),
                        String.valueOf(campaign), String.valueOf(level)}, unitsByName);
    }

    /**
     * Returns one object per matching TARGETS row, each built by PlayerCursorMapper from the
     * cursor's current row. The player is matched by the side's index and defaults by the given
     * flag.
     */
    public List loadTargets(final Route side, final String campaign, int turn, int defaults) {
        List<Object> tacticalTargets = new ArrayList<>();
        Cursor cursor = getWritableDatabase().
                rawQuery("select * from TARGETS where player=? and campaign=? and turn=? and defaults=?",
                        new String[]{String.valueOf(side.getIndex()), String.valueOf(campaign),
                                String.valueOf(turn), String.valueOf(defaults)});

        while (cursor.moveToNext()) {
            tacticalTargets.add(PlayerCursorMapper.fromCursor(cursor));
        }
        cursor.close();
        getWritableDatabase().close();
        return tacticalTargets;
    }

    /**
     * Units of the given player listed in UNITS2DEPLOY.
     */
    public List loadDeployedUnits(final Route route, final String campaign, final Map unitsByName) {
        // Membership comes from the join with UNITS2DEPLOY, and the player filter uses UNITS2.
        // replaceDeployedUnits stores only unit ids, so the list table itself carries no player.
        return queryUnits(campaign, "select u.* from units2 as u,UNITS2DEPLOY as ud " +
                        "where u.id = ud.unitId and u.player = ?",
                new String[]{String.valueOf(route.getIndex())}, unitsByName);
    }

    /**
     * Loads the saved units for one player, turn, save and level. These match the values
     * insertUnit writes into the same columns.
     */
    public List loadUnits(String campaign, final Route playerId,
                          final int turn, final long campaignSaveId, final int level, final Map unitsByName) {
        return queryUnits(campaign, "select * from units2 where player=? and turn=? and campaignId=? and level=?",
                new String[]{String.valueOf(playerId.getIndex()),
                        String.valueOf(turn), String.valueOf(campaignSaveId), String.valueOf(level)}, unitsByName);
    }

    /**
     * Reads the static unit templates keyed by name. If two rows share a name, the later row
     * replaces the earlier one. This is the map shape the unit loaders expect as unitsByName.
     */
    public Map loadAllUnits() {
        Map<String, Unit> ret = new HashMap<>();
        Cursor cursor = getWritableDatabase().rawQuery("select * from units", null);
        while (cursor.moveToNext()) {
            Unit unit = UnitCursorMapper.fromCursor(cursor);
            ret.put(unit.getName(), unit);
        }
        cursor.close();
        getWritableDatabase().close();
        return ret;
    }

    /**
     * Storing defaults 0 lets deleteDefaultUnitMods remove the row when its save's units are
     * deleted.
     */
    public void insertUnitMod(final long unitId, final Attachment attachment) {

        ContentValues values = new ContentValues();
        values.put("unitId", unitId);
        values.put("name", attachment.getName());
        values.put("defaults", "0");
        getWritableDatabase().
                insert("UNIT_MOD", "", values);
        getWritableDatabase().close();
    }

    public void insertUnitAiMode(final long unitId, final String campaign,
                                 final ActionKey actionKey) {
        // A unit without an AI mode gets no row, so loadUnitAiMode later yields null for it.
        if (actionKey == null) return;

        ContentValues values = new ContentValues();
        values.put("unitId", unitId);
        values.put("mode", actionKey.getKind());
        values.put("target", actionKey.getTargetId());
        values.put("campaign", campaign);
        values.put("defaults", "0");
        getWritableDatabase().
                insert("UNIT_AI_MODE", "", values);
        getWritableDatabase().close();
    }

    /**
     * New saves start open, not closed and not default, with zero time and unit counters. The
     * generated row id is written back into campaignSave, so it becomes -1 if the insert fails.
     */
    public void insertCampaignSave(final Deployment campaignSave) {
        ContentValues values = new ContentValues();
        values.put("name", campaignSave.getName());
        values.put("level", campaignSave.getLevel());
        values.put("turn", campaignSave.getTurn());
        values.put("open", 1);
        values.put("close", 0);
        values.put("defaults", 0);
        values.put("desc", campaignSave.getDesc());
        values.put("day", campaignSave.getDay());
        values.put("weather", campaignSave.getWeather());
        values.put("points", campaignSave.getPoints());
        values.put("totalTime", 0);
        values.put("unitLost", 0);
        values.put("unitDestroyed", 0);
        values.put("turnEnd", campaignSave.getTurnEnd());
        long rowId = getWritableDatabase()
                .insert("CAMPAIGN_SAVE", null, values);
        campaignSave.setId(rowId);
        getWritableDatabase().close();
    }

    /**
     * Moves the save to newTurn and stores the new day, weather and points. The stats' start time,
     * score and level are written into totalTime, unitLost and unitDestroyed respectively.
     */
    public void updateCampaignSave(final Deployment deployment, int newTurn, String day, int weather, int points) {
        ContentValues values = new ContentValues();
        values.put("turn", newTurn);
        values.put("day", day);
        values.put("weather", weather);
        values.put("points", points);
        values.put("totalTime", deployment.getStats().getStartTime());
        values.put("unitLost", deployment.getStats().getScore());
        values.put("unitDestroyed", deployment.getStats().getLevel());
        getWritableDatabase().
                update("CAMPAIGN_SAVE", values, "id=?", new String[]{String.valueOf(deployment.getId())});
        getWritableDatabase().close();
    }

    /**
     * Stores the target's primary value as position and its secondary value as points, as a
     * non-default row for the campaign and turn.
     */
    public void insertTarget(final com.callador.worldwarII.p.Placement tacticalTarget, final String campaign, int turn) {
        ContentValues values = new ContentValues();
        values.put("name", tacticalTarget.getName());
        values.put("position", tacticalTarget.getPrimaryValue());
        values.put("points", tacticalTarget.getSecondaryValue());
        // The stored player is the side opposite the target's rank. Rank 1 gives player 2, and any
        // other rank, such as 2 or 0, gives player 1.
        values.put("player", tacticalTarget.getRank() == 1 ? 2 : 1);
        values.put("campaign", campaign);
        values.put("turn", turn);
        values.put("defaults", 0);

        getWritableDatabase().
                insert("TARGETS", null, values);
        getWritableDatabase().close();
    }

    /**
     * Appends rather than replaces, so calling it twice for one unit duplicates its attachments.
     * Each row's name in column 2 goes through the factory, and names the factory returns null for
     * are skipped. Column 0 becomes the attachment timestamp.
     */
    public void loadUnitMods(final Unit unit) {
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from UNIT_MOD where unitId=?",
                        new String[]{String.valueOf(unit.getId())});
        while (cursor.moveToNext()) {
            Attachment attachment = modFactory
                    .create(cursor.getString(2));
            if (attachment != null) {
                attachment.setTimestamp(cursor.getLong(0));
                unit.getAttachments().add(attachment);
                // A BUNKER attachment also marks the unit ready.
                if ("BUNKER".equals(attachment.getName()))
                    unit.setReady(true);
            }
        }
        cursor.close();
        getReadableDatabase().close();
    }

    /**
     * Writes the unit as a new UNITS2 row of save owner, then writes its attachments and AI mode
     * keyed by the new row id. Those rows therefore belong to the new row, not to the unit's
     * previous id. Several column names differ from the unit fields they hold: strength goes in
     * attack, label in unitnumber, enabled in fortification and points in reinforcement.
     * queryUnits reads these back by position.
     */
    public void insertUnit(final Unit unit, final Route route,
                           final long owner, final int level, final int turn, String campaign) {
        ContentValues values = new ContentValues();
        values.put("campaignId", owner);
        values.put("level", level);
        values.put("player", route.getIndex());
        values.put("turn", turn);
        // A unit with no owner is saved with position 0.
        if (unit.getOwner() != null) {
            values.put("position", unit.getOwner().getIndex());
        } else {
            values.put("position", 0);
        }
        values.put("name", unit.getCode());
        values.put("attack", unit.getStrength());
        values.put("ammo", unit.getAmmo());
        values.put("fuel", unit.getFuel());
        values.put("unittype", unit.getName());
        values.put("experience", unit.getExperience());
        values.put("unitnumber", unit.getLabel());
        values.put("army", unit.getShortName());
        values.put("unitsize", unit.getIconName());
        values.put("fortification", unit.isEnabled() ? 1 : 0);
        values.put("reinforcement", unit.getPoints());
        long unitId = getWritableDatabase()
                .insert("UNITS2", null, values);
        getWritableDatabase().close();

        for (Attachment attachment : (List<Attachment>) unit.getAttachments()) {
            insertUnitMod(unitId, attachment);
        }
        insertUnitAiMode(unitId, campaign, unit.getAiMode());
        getWritableDatabase().close();
    }

    /**
     * Replaces the units listed in UNITS2DEPLOY.
     */
    public void replaceDeployedUnits(final List deployedList) {
        // The whole table is cleared for every player, then one row per entry is added holding
        // only the unit id; playerId stays empty.
        getWritableDatabase().
                delete("UNITS2DEPLOY", null, null);

        for (Object t : deployedList) {
            CalendarUtils deployed = (CalendarUtils) t;
            ContentValues values = new ContentValues(2);
            values.put("unitId", deployed.getUnit().getId());
            getWritableDatabase().
                    insert("UNITS2DEPLOY", "", values);
        }
        getWritableDatabase().close();
    }

    /**
     * Each CAMPAIGN row gives a name, x, y and icon from its first four columns.
     */
    public List loadCampaigns() {
        Cursor cursor = getWritableDatabase()
                .rawQuery("select * from CAMPAIGN", null);
        List<Placement> mapData = new ArrayList<>();
        while (cursor.moveToNext()) {
            Placement data = new Placement();
            data.setName(cursor.getString(0));
            data.setX(cursor.getInt(1));
            data.setY(cursor.getInt(2));
            data.setIcon(cursor.getString(3));
            mapData.add(data);
        }
        cursor.close();
        getReadableDatabase().close();
        return mapData;
    }

    /**
     * Works like loadDeployedUnits, but membership comes from UNITS2DROP.
     */
    public List loadDroppedUnits(final Route route, final String campaign, final Map unitsByName) {
        return queryUnits(campaign, "select u.* from units2 as u,UNITS2DROP as ud " +
                        "where u.id = ud.unitId and u.player = ?",
                new String[]{String.valueOf(route.getIndex())}, unitsByName);
    }

    /**
     * Returns only player saves (defaults 0) of one campaign. Unlike loadCampaignSaves, it sets
     * neither points nor stats.
     */
    public List loadCampaignSavesByName(final String campaign) {
        String[] args = {campaign};
        Cursor cursor = getReadableDatabase().
                rawQuery("select * from CAMPAIGN_SAVE where defaults=0 and name=?", args);
        List<Deployment> runningCampaigns = new ArrayList<>();
        while (cursor.moveToNext()) {
            Deployment data = new Deployment();
            data.setId(cursor.getInt(0));
            data.setName(cursor.getString(1));
            data.setLevel(cursor.getInt(2));
            data.setTurn(cursor.getInt(3));
            data.setOpen(cursor.getInt(4) > 0);
            data.setClose(cursor.getInt(5) > 0);
            data.setDefaults(cursor.getInt(6) > 0);
            data.setDesc(cursor.getString(7));
            data.setDay(cursor.getString(8));
            data.setWeather(cursor.getInt(9));
            data.setTurnEnd(cursor.getInt(14));
            runningCampaigns.add(data);
        }
        cursor.close();
        getReadableDatabase().close();
        return runningCampaigns;
    }

    /**
     * Only the close flag changes; the save keeps its units, turn and targets.
     */
    public void closeCampaignSave(final Deployment campaignSave) {
        ContentValues values = new ContentValues();
        values.put("close", 1);
        getWritableDatabase()
                .update("CAMPAIGN_SAVE", values, "id=?",
                        new String[]{String.valueOf(campaignSave.getId())});
        getWritableDatabase().close();
    }

    /**
     * Replaces the units listed in UNITS2DROP.
     */
    public void replaceDroppedUnits(List droppedList) {
        // Follows the same clear-then-insert pattern as replaceDeployedUnits, for the drop list.
        getWritableDatabase().
                delete("UNITS2DROP", null, null);

        for (Object t : droppedList) {
            CalendarUtils dropped = (CalendarUtils) t;
            ContentValues values = new ContentValues(1);
            values.put("unitId", dropped.getUnit().getId());
            getWritableDatabase().
                    insert("UNITS2DROP", "", values);
        }
        getWritableDatabase().close();
    }

    /**
     * Removes the campaign's non-default targets for every player and turn.
     */
    public void deleteTargets(String campaign) {
        String where = "campaign=? and defaults=?";
        getWritableDatabase().
                delete("TARGETS", where, new String[]{String.valueOf(campaign), String.valueOf(0)});
        getWritableDatabase().close();
    }

    /**
     * For each player save of the campaign, this removes all its units with their default-0 mods
     * and AI modes, the save row and the campaign's non-default targets, and empties the deploy
     * and drop lists. If the campaign has no player saves, nothing is deleted, targets included.
     */
    public void deleteCampaign(String campaign) {
        List<Deployment> campaignSaves = loadCampaignSavesByName(campaign);
        for (Deployment campaignSave : campaignSaves) {
            deleteCampaignUnits(campaignSave.getId());
            deleteCampaignSave(campaignSave.getId());
            deleteTargets(campaignSave.getName());
            deleteDeployAndDropUnits();
        }
    }

    /**
     * Works like deleteCampaign but leaves the save rows and the deploy and drop lists in place.
     */
    public void clearCampaignState(String campaign) {
        List<Deployment> campaignSaves = loadCampaignSavesByName(campaign);
        for (Deployment campaignSave : campaignSaves) {
            deleteCampaignUnits(campaignSave.getId());
            deleteTargets(campaignSave.getName());
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        RawAssetReader reader = new RawAssetReader(context.getResources());
        new ColorCode(context.getResources(),
                context.getPackageName());

        String[] statements = reader.readRawText("wii_schema_1.db").split("\n");
        for (String statement : statements) {
            if (statement.startsWith("/*")) continue;
            if (statement.equals("")) continue;

            db.execSQL(statement);
        }
        statements = reader.readRawText("wii_data_1.db").split("\n");

        for (String statement : statements) {

            if (statement.startsWith("/*")) continue;
            if (statement.equals("")) continue;

            db.execSQL(statement);
        }
    }

    /**
     * Upgrades step by version. From version 1 both branches run: reinforcement is added, then the
     * two list tables are created. From version 2 only the tables are created.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // The reinforcement column is where insertUnit stores the unit's points.
        if (newVersion > 1 && oldVersion == 1) {
            database.execSQL("ALTER TABLE UNITS2 " +
                    "ADD COLUMN reinforcement INTEGER DEFAULT 0");
        }
        if (newVersion > 2 && oldVersion < 3) {
            database.execSQL("CREATE TABLE UNITS2DEPLOY " +
                    "(playerId INTEGER, unitId INTEGER)");
            database.execSQL("CREATE TABLE UNITS2DROP " +
                    "(playerId INTEGER, unitId INTEGER)");
        }
    }
}

/*
 * Tests of HexMap on the map the game ships. ardennes loads it the way the battle does: the
 * ARDENNES row from GameDatabaseHelper, then the raw ardennes records through loadMap. One test
 * checks hex centres, hit-testing each tile from its own centre, neighbour lists at the row edges,
 * and that a record list one short is rejected. The movement tests reuse ardennes.
 */
package com.callador.worldwarII.map;

import static org.junit.Assert.*;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.database.GameDatabaseHelper;
import com.callador.worldwarII.q.RawAssetReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HexMapTest {

    /** The map the game ships, loaded as BattleScene loads it: the campaign_map row and raw/ardennes. */
    static HexMap ardennes() {
        // get() without setup is enough here, since only the database and resources are used.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).get();
        HexMap map = new HexMap(new GameDatabaseHelper(activity).loadCampaignMap("ARDENNES"), activity.getResources());
        map.loadMap(new RawAssetReader(activity.getResources()).readRawText("ardennes"));
        return map;
    }

    @Test
    public void aTapInsideAHexFindsTheTileDrawnThereAndNeighboursDoNotWrap() {
        HexMap map = ardennes();
        // Tile 13's centre is (76.5, 87 + 43.5). Its x matches the 76.5 column step that the
        // row-end check below uses, and its y adds half of an 87 row height.
        assertArrayEquals(new float[] {76.5f, 87 + 43.5f}, map.tileCenter(13), 0);
        for (Object id : map.getTileIds()) {
            float[] centre = map.tileCenter((Integer) id);
            // The +50/+43 offset is the one that pressTile in BattleMenuTest mirrors.
            assertEquals(id, map.pixelToTile(centre[0] + 50, centre[1] + 43).getId());
        }
        assertNull(map.pixelToTile(5, 7 * 87 + 10));
        // 12 steps of 76.5 plus 10 lies past the row's end, so the result is null instead of the
        // next row's first tile.
        assertNull(map.pixelToTile(12 * 76.5f + 10, 50)); // not the next row's first tile
        // The order of neighbour ids is part of the contract.
        assertEquals(List.of(2, 14, 13, 12, 0), map.tileById(1).getNeighbors());
        assertEquals(List.of(23, 22, 10), map.tileById(11).getNeighbors());
        assertEquals(List.of(0, 1, 13, 24), map.tileById(12).getNeighbors());
        String records = new RawAssetReader(Robolectric.buildActivity(GameActivity.class).get().getResources()).readRawText("ardennes");
        // Dropping everything up to the first newline leaves one record too few, which loadMap
        // rejects with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> map.loadMap(records.substring(records.indexOf('\n') + 1))); // a record short
    }
}

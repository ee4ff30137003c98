package com.callador.worldwarII.map;

import static org.junit.Assert.*;

import com.callador.worldwarII.model.MapData;

import org.junit.Test;

import java.util.List;

public class HexMapTest {

    /** The ARDENNES geometry: 12 x 7 hexes of side 51, rows 87 high. */
    static HexMap ardennes(String map) {
        MapData data = new MapData();
        data.setWidth(12);
        data.setHeight(7);
        data.setMapWidth(127.5f);
        data.setRowHeight(87);
        data.setHexSize(51);
        HexMap hexMap = new HexMap(data, null);
        hexMap.loadMap(map);
        return hexMap;
    }

    @Test
    public void aTapInsideAHexFindsTheTileDrawnThereAndNeighboursDoNotWrap() {
        HexMap map = ardennes("0,-1,-1\n".repeat(84));
        assertArrayEquals(new float[] {76.5f, 87 + 43.5f}, map.tileCenter(13), 0);
        for (int id = 0; id < 84; id++) {
            float[] centre = map.tileCenter(id);
            assertEquals(id, map.pixelToTile(centre[0] + 50, centre[1] + 43).getId());
        }
        assertNull(map.pixelToTile(5, 7 * 87 + 10));
        assertNull(map.pixelToTile(12 * 76.5f + 10, 50)); // not the next row's first tile
        assertEquals(List.of(2, 14, 13, 12, 0), map.tileById(1).getNeighbors());
        assertEquals(List.of(23, 22, 10), map.tileById(11).getNeighbors());
        assertEquals(List.of(0, 1, 13, 24), map.tileById(12).getNeighbors());
        assertThrows(IllegalArgumentException.class, () -> ardennes("0,-1,-1\n".repeat(83)));
    }
}

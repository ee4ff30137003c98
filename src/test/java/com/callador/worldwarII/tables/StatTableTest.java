package com.callador.worldwarII.tables;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatTableTest {

    @Test
    public void everyRollStaysWithinItsOddsColumn() {
        StatTable table = new StatTable();
        for (int roll = 0; roll < 300; roll++) {
            for (int odds = -1; odds <= 6; odds++) {
                int[] losses = table.getResults(odds);
                assertTrue(losses[0] >= 0 && losses[0] <= 3 && losses[1] >= 0 && losses[1] <= 5);
            }
            int[] worst = table.getResults(-1);
            int[] best = table.getResults(6);
            assertTrue(worst[0] >= 1 && worst[1] <= 1 && best[0] == 0 && best[1] >= 2);
        }
    }
}

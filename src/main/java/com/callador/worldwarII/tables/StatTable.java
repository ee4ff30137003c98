package com.callador.worldwarII.tables;

/**
 * Combat results table: one column per odds value from -1 to 6, one row per face of a six-sided
 * die. Each cell gives the strength points lost by the attacker and by the defender; better odds
 * and higher rolls cost the attacker less and the defender more.
 */
public class StatTable {

    private static final int[][] ATTACKER_LOSS = {
            {3, 2, 2, 1, 1, 1, 0, 0},
            {3, 2, 1, 1, 1, 0, 0, 0},
            {2, 2, 1, 1, 0, 0, 0, 0},
            {2, 1, 1, 0, 0, 0, 0, 0},
            {2, 1, 0, 0, 0, 0, 0, 0},
            {1, 1, 0, 0, 0, 0, 0, 0}};

    private static final int[][] DEFENDER_LOSS = {
            {0, 0, 0, 1, 1, 1, 2, 2},
            {0, 0, 1, 1, 1, 2, 2, 3},
            {0, 1, 1, 1, 2, 2, 3, 3},
            {1, 1, 1, 2, 2, 3, 3, 4},
            {1, 1, 2, 2, 3, 3, 4, 4},
            {1, 2, 2, 3, 3, 4, 4, 5}};

    /**
     * @param odds the odds column, already clamped to -1..6.
     * @return {attacker loss, defender loss} for one die roll.
     */
    public int[] getResults(int odds) {
        // The row index must fall in 0..5, the six rows of both tables.
        int row = org.andengine.e.g.a_2.a(1, 6) - 1;
        // Odds shift by one to a column: -1 goes to column 0 and 6 to column 7, and anything else
        // throws. For example, odds 3 in row 2 gives {0, 2}.
        return new int[]{ATTACKER_LOSS[row][odds + 1], DEFENDER_LOSS[row][odds + 1]};
    }
}

/*
 * Maps a number to one of three words: below 2 is "bad", above 3 is "very good", and 2 or 3 is
 * "good".
 */
package com.callador.worldwarII.rules;

public class Ratings
{
    public static String describe(int value)
    {
        String rating;

        if (value < 2)
        {
            rating = "bad";
        }
        else if (value > 3)
        {
            rating = "very good";
        }
        else
        {
            rating = "good";
        }

        return rating;
    }
}

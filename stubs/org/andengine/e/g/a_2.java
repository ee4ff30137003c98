// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.e.g;

import java.util.Random;

/** Random numbers. */
public class a_2 {
    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int a(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}

package com.callador.worldwarII;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start: launches GameActivity and prints what is on screen. The property "play"
 * takes actions separated by ';' (tap:x,y  drag:x,y,dx,dy  back  wait:ms), each followed by
 * the screen it leads to. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        GameDriver game = new GameDriver();
        System.out.println(game.screen());
        // Without the property, split yields one empty action, which the default case skips, so
        // only the start screen prints.
        for (String action : System.getProperty("play", "").split(";")) {
            // Splitting on ':' and ',' turns "drag:1,2,3,4" into five parts. A missing number
            // throws.
            String[] parts = action.trim().split("[:,]");
            switch (parts[0]) {
                case "tap": game.tap(Float.parseFloat(parts[1]), Float.parseFloat(parts[2])); break;
                case "drag": game.drag(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]), Float.parseFloat(parts[4])); break;
                case "back": game.back(); break;
                case "wait": game.idle(Long.parseLong(parts[1])); break;
                // An unknown action prints nothing, because continue also skips the screen dump.
                default: continue;
            }
            System.out.println("== after " + action.trim() + "\n" + game.screen());
        }
    }
}

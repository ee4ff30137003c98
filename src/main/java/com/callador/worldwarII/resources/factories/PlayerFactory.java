/*
 * Makes a new Route for each player, with index 1 or 2. SpriteFactory.getPlayerSprite picks its
 * image by that index.
 */
package com.callador.worldwarII.resources.factories;

import com.callador.worldwarII.route.Route;

public class PlayerFactory {
    public PlayerFactory() {}

    public Route createPlayerOne() {
        Route player = new Route();
        player.setIndex(1);
        return player;
    }

    public Route createPlayerTwo() {
        Route player = new Route();
        player.setIndex(2);
        return player;
    }
}

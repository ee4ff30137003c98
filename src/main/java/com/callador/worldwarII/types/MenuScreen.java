package com.callador.worldwarII.types;

/**
 * The menu pages.
 */
public enum MenuScreen {
    /**
     * One constant per menu page; nothing here depends on their order.
     */
    MAIN, CONTINUE_GAME, SCENARIO, SETTINGS, ABOUT
}

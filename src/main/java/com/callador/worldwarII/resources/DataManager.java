/*
 * Holds one MenuFactory and one MenuLayoutBuilder for the activity and hands them out through
 * getters.
 */
package com.callador.worldwarII.resources;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.menus.MenuFactory;
import com.callador.worldwarII.menus.MenuLayoutBuilder;

public class DataManager {
    private MenuFactory database;
    private MenuLayoutBuilder gameDao;

    public DataManager(GameActivity activity) {
        this.database = new MenuFactory(activity);
        // Must follow the MenuFactory line, since the builder is made from database.getEngine().
        this.gameDao = new MenuLayoutBuilder(database.getEngine());
    }

    public MenuFactory getDatabase() {
        return database;
    }

    public MenuLayoutBuilder getGameDao() {
        return gameDao;
    }
}

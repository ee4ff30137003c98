package com.callador.worldwarII.model;

import com.callador.worldwarII.types.MenuScreen;

import java.util.List;

/**
 * One menu page: its screen type, the screen sprite once built, its touch items and the page the
 * back key returns to.
 */
public class MenuPage {
    private MenuScreen screenType;
    /**
     * Null until the page's sprite is built.
     */
    private org.andengine.c.e.e screen;
    private List items;
    private MenuScreen parentScreenType;

    public MenuScreen getScreenType() {
        return screenType;
    }

    /**
     * setScreen is overloaded: a MenuScreen sets the type, a sprite sets the screen. A bare null
     * argument would not compile.
     */
    public void setScreen(MenuScreen screenType) {
        this.screenType = screenType;
    }

    public org.andengine.c.e.e getScreen() {
        return screen;
    }

    public void setScreen(org.andengine.c.e.e screen) {
        this.screen = screen;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public MenuScreen getParentScreenType() {
        return parentScreenType;
    }

    public void setBackScreen(MenuScreen parentScreenType) {
        this.parentScreenType = parentScreenType;
    }
}

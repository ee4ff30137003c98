/*
 * Builds the fixed menu structure as a list of MenuPage objects. Each page names its screen, its
 * items and the screen that back leads to. Each item is an a_2 created from four numbers and the
 * engine, then tagged with a MenuAction through a(...). Pages are appended in this order: MAIN,
 * CONTINUE_GAME, SCENARIO, SETTINGS, CONTINUE_GAME, ABOUT. MAIN is the only page whose back screen
 * is null; every other page points back to MAIN.
 */
package com.callador.worldwarII.menus;

import com.callador.worldwarII.model.MenuPage;
import com.callador.worldwarII.types.MenuAction;
import com.callador.worldwarII.types.MenuScreen;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.b.a_2;

public class MenuLayoutBuilder {

    private org.andengine.opengl.d.e engine;

    public MenuLayoutBuilder(org.andengine.opengl.d.e engine) {
        this.engine = engine;
    }

    public List buildMenuPages() {
        // The list is raw and holds only MenuPage objects.
        List result = new ArrayList();
        MenuPage currentPage;
        a_2 button;

        // main page
        currentPage = new MenuPage();
        currentPage.setScreen(MenuScreen.MAIN);
        currentPage.setItems(new ArrayList());

        // start button
        button = new a_2(120, 155, 480, 70, engine);
        button.a(MenuAction.START_GAME);
        currentPage.getItems().add(button);

        // continue button
        button = new a_2(120, 225, 480, 70, engine);
        button.a(MenuAction.SHOW_CONTINUE);
        currentPage.getItems().add(button);

        // settings button
        button = new a_2(120, 295, 480, 70, engine);
        button.a(MenuAction.SHOW_SETTINGS);
        currentPage.getItems().add(button);

        // about button
        button = new a_2(120, 365, 480, 70, engine);
        button.a(MenuAction.SHOW_ABOUT);
        currentPage.getItems().add(button);

        currentPage.setBackScreen(null);
        result.add(currentPage);

        // continue page
        currentPage = new MenuPage();
        currentPage.setScreen(MenuScreen.CONTINUE_GAME);
        // Pages without buttons still get an empty list rather than null, so code can iterate
        // getItems() on every page.
        currentPage.setItems(new ArrayList());

        currentPage.setBackScreen(MenuScreen.MAIN);
        result.add(currentPage);

        // scenario page
        currentPage = new MenuPage();
        currentPage.setScreen(MenuScreen.SCENARIO);
        currentPage.setItems(new ArrayList());

        currentPage.setBackScreen(MenuScreen.MAIN);
        result.add(currentPage);

        // settings page
        currentPage = new MenuPage();
        currentPage.setScreen(MenuScreen.SETTINGS);
        currentPage.setItems(new ArrayList());

        // sound button
        button = new a_2(190, 230, 330, 70, engine);
        button.a(MenuAction.MENU_ENABLE_SOUND);
        currentPage.getItems().add(button);

        // tip button
        button = new a_2(190, 300, 330, 70, engine);
        button.a(MenuAction.MENU_ENABLE_TIP);
        currentPage.getItems().add(button);

        currentPage.setBackScreen(MenuScreen.MAIN);
        result.add(currentPage);

        // continue page
        currentPage = new MenuPage();
        // This page has the same screen, items and back screen as the second page, so the result
        // holds two CONTINUE_GAME pages.
        currentPage.setScreen(MenuScreen.CONTINUE_GAME);
        currentPage.setItems(new ArrayList());

        currentPage.setBackScreen(MenuScreen.MAIN);
        result.add(currentPage);

        // about page
        currentPage = new MenuPage();
        currentPage.setScreen(MenuScreen.ABOUT);
        currentPage.setItems(new ArrayList());

        // about back
        currentPage.setBackScreen(MenuScreen.MAIN);

        // website button
        button = new a_2(190, 250, 330, 100, engine);
        button.a(MenuAction.ABOUT_WWW);
        currentPage.getItems().add(button);

        // button rate
        button = new a_2(190, 380, 330, 100, engine);
        button.a(MenuAction.ABOUT_RATE);
        currentPage.getItems().add(button);

        result.add(currentPage);

        // The result holds six pages.
        return result;
    }
}

/*
 * Builds the menu screens, their text and their entry and exit modifiers from textures and fonts
 * that the constructor loads, so every region and font field is set before any create method runs.
 * createScreen maps a MenuScreen value to one of five builders. Each builder makes an object from
 * a region with the arguments 120f and 480f, and the settings and about builders also add text
 * children made by createTitle or createLabel. registerItems and unregisterItems do not touch the
 * scene themselves: they wrap the item list in a task and pass it to game.o().a, and that task
 * calls a or b on the scene for each item.
 */
package com.callador.worldwarII.menus;

import android.graphics.Color;
import android.graphics.Typeface;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.types.MenuScreen;

import java.util.List;

import org.andengine.c.a.j;
import org.andengine.c.a.l;
import org.andengine.opengl.c.f;

public class MenuFactory {

	private GameActivity game;

	private org.andengine.opengl.c.a.a.a_2 backgroundAtlas;
	private org.andengine.opengl.c.a.a.a_2 menuAtlas;
	private org.andengine.opengl.c.c.b backgroundRegion;
	private org.andengine.opengl.c.c.b mainRegion;
	private org.andengine.opengl.c.c.b scenarioRegion;
	private org.andengine.opengl.c.c.b settingsRegion;
	private org.andengine.opengl.c.c.b continueRegion;
	private org.andengine.opengl.c.c.b aboutRegion;

	private org.andengine.opengl.a.a_2 titleFont;
	private org.andengine.opengl.a.a_2 textFont;

	/**
	 * Entry waits 0.2 seconds, then moves from 480 to 140 in 0.2 seconds; exit moves from 140 back
	 * to 480 with no delay.
	 */
	final l entryAnimation = new l(new org.andengine.c.a.a_2(0.2f), new j(0.2f, 480, 140));
	final l exitAnimation = new l(new j(0.2f, 140, 480));

	public MenuFactory(GameActivity game) {
		this.game = game;
		// Calling loadTextures again later builds new atlases and fonts and overwrites the fields;
		// objects created earlier keep the regions they were given.
		loadTextures();
	}

	public org.andengine.c.e.e createScreen(MenuScreen screen) {
		org.andengine.c.e.e result;
		// Switching on a null screen throws NullPointerException, and any enum constant not listed
		// here falls to default and gets the main screen.
		switch (screen) {
			case ABOUT:
				result = createAboutScreen();
				break;
			case CONTINUE_GAME:
				result = createContinueScreen();
				break;
			case MAIN:
				result = createMainScreen();
				break;
			case SCENARIO:
				result = createScenarioScreen();
				break;
			case SETTINGS:
				result = createSettingsScreen();
				break;
			default:
				result = createMainScreen();
				break;
		}
		return result;
	}

	public org.andengine.c.f.b_2 createTitle(String title) {
		return new org.andengine.c.f.b_2(0, 0, titleFont, title, game.p());
	}

	public void loadTextures() {
		// Each atlas has f() called once, only after all of its regions have been taken from it.
		backgroundAtlas = new org.andengine.opengl.c.a.a.a_2(game.q(), 720, 480, f.f);
		backgroundRegion = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, game, "menu/background.png", 0, 0);
		backgroundAtlas.f();

		menuAtlas = new org.andengine.opengl.c.a.a.a_2(game.q(), 480, 1600, f.f);
		mainRegion = org.andengine.opengl.c.a.a.b.a(menuAtlas, game, "menu/main.png", 0, 0);
		// The region offsets step by 320: 0, 320, 640, 960, 1280. Five steps of 320 fill exactly
		// the 1600 passed to the atlas, so adding a sixth image needs a larger atlas.
		scenarioRegion = org.andengine.opengl.c.a.a.b.a(menuAtlas, game, "menu/scenario.png", 0, 320);
		settingsRegion = org.andengine.opengl.c.a.a.b.a(menuAtlas, game, "menu/settings.png", 0, 320 * 2);
		continueRegion = org.andengine.opengl.c.a.a.b.a(menuAtlas, game, "menu/continue.png", 0, 320 * 3);
		aboutRegion = org.andengine.opengl.c.a.a.b.a(menuAtlas, game, "menu/about.png", 0, 320 * 4);
		menuAtlas.f();

		// The two fonts differ only in size, 48 for titles and 32 for labels, and each has d()
		// called right after it is made.
		titleFont = org.andengine.opengl.a.b.a(game.r(), game.q(), 256, 256, Typeface.create(Typeface.SERIF, Typeface.BOLD), 48, Color.rgb(0, 0, 0));
		titleFont.d();

		textFont = org.andengine.opengl.a.b.a(game.r(), game.q(), 256, 256, Typeface.create(Typeface.SERIF, Typeface.BOLD), 32, Color.rgb(0, 0, 0));
		textFont.d();
	}

	public void unregisterItems(org.andengine.c.c.e scene, List items) {
		// AttachItemsTask calls scene.b on every item after casting it to a_2 and then to
		// org.andengine.c.c.d. A list element of another type therefore fails with
		// ClassCastException inside the task, not in this call.
		game.o().a(new AttachItemsTask(this, items, scene));
	}

	public org.andengine.c.e.e createBackground() {
		return new org.andengine.c.e.e(0, 0, backgroundRegion, game.p());
	}

	public org.andengine.c.f.b_2 createLabel(String label) {
		return new org.andengine.c.f.b_2(0, 0, textFont, label, game.p());
	}

	public void registerItems(org.andengine.c.c.e scene, List items) {
		// This is the counterpart of unregisterItems: DetachItemsTask calls scene.a on every item.
		// The task keeps this same list object, so it walks the list as it stands when it runs.
		game.o().a(new DetachItemsTask(this, items, scene));
	}
	
	public org.andengine.c.e.e createMainScreen() {
		return new org.andengine.c.e.e(120f, 480f, mainRegion, game.p());
	}
	public org.andengine.c.e.e createScenarioScreen() {
		return new org.andengine.c.e.e(120f, 480f, scenarioRegion, game.p());
	}
	public org.andengine.c.e.e createSettingsScreen() {
		org.andengine.c.e.e result = new org.andengine.c.e.e(120f, 480f, settingsRegion, game.p());
		
		// Each title starts as the longer of its two texts ("Sound off" has 9 characters, "Sound
		// on" has 8). The text is then set from the current setting, so it shows the setting only
		// as of when the screen was built.
		org.andengine.c.f.b_2 title = createTitle("Sound off");
		title.a_(80f, 100f);
		title.b(66);
		if (game.getSettings().isSoundEnabled()) {
			title.a("Sound on");
		} else {
			title.a("Sound off");
		}
		result.b(title);

		title = createTitle("Tip disabled");
		title.a_(80f, 170f);
		title.b(67);
		if (game.getSettings().isTipEnabled()) {
			title.a("Tip enabled");
		} else {
			title.a("Tip disabled");
		}
		result.b(title);
		return result;
	}
	public org.andengine.c.e.e createContinueScreen() {
		return new org.andengine.c.e.e(120f, 480f, continueRegion, game.p());
	}
	public org.andengine.c.e.e createAboutScreen() {
		org.andengine.c.e.e result = new org.andengine.c.e.e(120f, 480f, aboutRegion, game.p());
		
		org.andengine.c.f.b_2 label = createLabel("Copyright by");
		// Each x position is half of result.C() minus the child's C(). For example, 360 and 200
		// give 80.
		label.a_((result.C() - label.C()) / 2, 100f);

		org.andengine.c.f.b_2 link = createLabel("gamestudio.example");
		link.a_((result.C() - link.C()) / 2, 150f);

		org.andengine.c.f.b_2 title = createTitle("RATE!");
		title.a_((result.C() - title.C()) / 2, 230f);

		// The children are added in the order label, link, title.
		result.b(label);
		result.b(link);
		result.b(title);
		return result;
	}
	public org.andengine.c.a.e createEntryModifier() {
		// Every call returns whatever a() gives on the one shared entryAnimation field.
		return entryAnimation.a();
	}
	public org.andengine.c.a.e createExitModifier() {
		return exitAnimation.a();
	}
	public org.andengine.opengl.d.e getEngine() {
		return game.p();
	}

	public GameActivity getGame() {
		return game;
	}
}

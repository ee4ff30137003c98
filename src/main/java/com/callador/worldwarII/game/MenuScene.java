/*
 * Drives the game's menu. The constructor builds every MenuPage once from the layout builder and
 * loads the campaigns. showPage swaps the visible page: it unregisters the old page's items and
 * plays its exit modifier, then creates the new page's screen if needed, registers its items and
 * plays its entry modifier. Touch-area events on sprites whose z() value is a MenuAction become
 * page switches, settings toggles, view intents or campaign calls on game. currentPage is the only
 * navigation state; the back key reads its parent screen type to go up one level, and showMainMenu
 * is the entry point.
 */
package com.callador.worldwarII.game;

import android.content.Intent;
import android.net.Uri;

import com.callador.worldwarII.battle.GameSceneManager;
import com.callador.worldwarII.settings.Settings;
import com.callador.worldwarII.database.GameDatabaseHelper;
import com.callador.worldwarII.model.MenuPage;
import com.callador.worldwarII.resources.DataManager;
import com.callador.worldwarII.menus.MenuFactory;
import com.callador.worldwarII.menus.MenuLayoutBuilder;
import com.callador.worldwarII.types.MenuAction;
import com.callador.worldwarII.types.MenuScreen;

import java.util.List;

import org.andengine.c.c_2;

/**
 * Handles the game menu.
 * 
 */
public class MenuScene extends ScrollScene {
	private List pages;
	private MenuPage currentPage;
	private MenuFactory context;
	private MenuLayoutBuilder pageSource;
	
	private boolean ignoreInput;
	
	public MenuScene(GameSceneManager sceneManager, DataManager source) {
		super(sceneManager);
		
		// Both collaborators come from the same DataManager: context supplies screens, modifiers
		// and item registration, and pageSource supplies only the page list.
		context = source.getDatabase();
		pageSource = source.getGameDao();
		// Pages are built once here and reused, and showPage never rebuilds them, so a page keeps
		// its screen between visits.
		pages = pageSource.buildMenuPages();
		(new GameDatabaseHelper(context.getGame())).loadCampaigns();
	}
	
	/**
	 * Brings up a MenuPage instance.
	 * @param page		The MenuScreen of the MenuPage instance to bring up. 
	 */
	private void showPage(MenuScreen page) {
		// Linear search by screen type using equals; the first page whose getScreenType matches
		// wins.
		MenuPage newPage = null;
		for (Object entry : pages) {
			MenuPage mp = (MenuPage) entry;
			if (page.equals(mp.getScreenType())) {
				newPage = mp;
				break;
			}
		}
		
		// On the first call, from showMainMenu, there is no current page yet, so the exit step is
		// skipped.
		if (currentPage != null) {
			context.unregisterItems(scene, currentPage.getItems());
			currentPage.getScreen().a(context.createExitModifier());
		}
		
		currentPage = newPage;
		// The screen is created and passed to scene.b only the first time a page is shown; later
		// visits reuse the stored screen.
		if (currentPage.getScreen() == null) {
			currentPage.setScreen(context.createScreen(currentPage.getScreenType()));
			scene.b((c_2) currentPage.getScreen());
		}
		
		// This runs after the old page's items were unregistered above, so only one page's items
		// are handed to the scene at a time.
		context.registerItems(scene, currentPage.getItems());
		currentPage.getScreen().a(context.createEntryModifier());
	}
	
	private void openBlog() {
		Intent browser = new Intent(Intent.ACTION_VIEW, 
			Uri.parse("http://studio-blog.example/"));
		context.getGame().startActivity(browser);
	}
	
	private void rateApp() {
		// The store URI ends in the running package's name, so it points at whatever package the
		// app is installed under.
		String uri = "https://play.google.com/store/apps/details?id=" + context.getGame().getPackageName();
		Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		context.getGame().startActivity(browser);
	}
	
	private void toggleSound() {
		// The label fetched from the current screen is rewritten to match the new value, so the
		// text shows the state after the toggle.
		org.andengine.c.f.b_2 text = ((org.andengine.c.f.b_2)this.currentPage.getScreen().c(66));
		Settings s = context.getGame().getSettings();
		if (s.isSoundEnabled()) {
			s.setSoundEnabled(false);
			text.a("Sound off");
			
		} else {
			s.setSoundEnabled(true);
			text.a("Sound on");
		}
	}
	
	private void toggleTip() {
		org.andengine.c.f.b_2 text = ((org.andengine.c.f.b_2)this.currentPage.getScreen().c(67));
		Settings s = context.getGame().getSettings();
		// Same flip-and-relabel pattern as toggleSound, applied to the tip setting.
		if (s.isTipEnabled()) {
			s.setTipEnabled(false);
			text.a("Tip disabled");
			
		} else {
			s.setTipEnabled(true);
			text.a("Tip enabled");
		}
	}
	
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		return false;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, org.andengine.c.c.d pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// While ignoreInput is true, every area event is consumed by returning true; otherwise
		// this method returns false even after acting, which leaves the event unclaimed.
		if (!ignoreInput) {
			if (pSceneTouchEvent.f() && pTouchArea instanceof org.andengine.c.b.a_2) {
			    org.andengine.c.b.a_2 sprite = (org.andengine.c.b.a_2) pTouchArea;
			    if (sprite.z() instanceof MenuAction) {
			    	MenuAction menuAction = (MenuAction) sprite.z();
			    	switch (menuAction) {
			    	case SHOW_ABOUT: this.showPage(MenuScreen.ABOUT); break;
			    	case SHOW_MAIN: this.showPage(MenuScreen.MAIN); break;
			    	case SHOW_SCENARIO: this.showPage(MenuScreen.SCENARIO); break;
			    	case SHOW_SETTINGS: this.showPage(MenuScreen.SETTINGS); break;
			    	case MENU_ENABLE_SOUND: this.toggleSound(); break;
			    	case MENU_ENABLE_TIP: this.toggleTip(); break;
			    	case ABOUT_RATE: this.rateApp(); break;
			    	case ABOUT_WWW: this.openBlog(); break;
			    	case SHOW_CONTINUE: this.game.nextCampaignLevel(); break;
			    	case START_GAME: this.game.startCampaign(); break;
			    	default:break;
			    	}
			    } 
			}
		} else {
			return true;
		}
		
		return false;
	}

	/**
	 * Pages with a parent page go back to it instead of using the default handling.
	 */
	@Override
	public boolean onBackKey() {
		// Pages with a parent always return false here; only root pages take the superclass
		// result.
		boolean finish = false;
		if (currentPage != null && currentPage.getParentScreenType() != null) {
			// Returns to the parent only once the page has stopped sliding (no modifiers left).
			if (currentPage.getScreen().q() <= 0) {
				showPage(currentPage.getParentScreenType());
			}
			
		} else {
			finish = super.onBackKey();
		}
		
		return finish;
	}

	public void showMainMenu() {
		// Called before the first showPage, so the background goes to scene.b ahead of any page
		// screen.
		scene.b((c_2) context.createBackground());
		showPage(MenuScreen.MAIN);
	}
}

/*
 * Builds and updates the battle screen for BattleScene (game2), which supplies map, unit and turn
 * data and receives every touch this scene gets. setupMap must run first: it creates the seven map
 * layers, the HUD panels and buttons, and statusText, which later methods use without null checks;
 * it then sets this scene as the level's view and starts the level. createMapOverlay hands those
 * layers to MapOverlay, so it only works after setupMap. The show methods fill panels with text
 * and icons and tag buttons with MenuAction values. The matching hide, reset and clear methods
 * hand those children back to the HUD, or detach them, in the same pairs.
 */
package com.callador.worldwarII.game;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.battle.GameSceneManager;
import com.callador.worldwarII.battle.MapOverlay;
import com.callador.worldwarII.types.MenuAction;
import com.callador.worldwarII.types.TipType;
import com.callador.worldwarII.game.unitinfo.UnitInfoPanel;
import com.callador.worldwarII.listeners.SceneEntityListener;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.model.AttackEvent;
import com.callador.worldwarII.model.CalendarUtils;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.model.Hint;
import com.callador.worldwarII.model.MapData;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.resources.ResourceManager;
import com.callador.worldwarII.resources.factories.FontFactory;
import com.callador.worldwarII.resources.factories.SpriteFactory;
import com.callador.worldwarII.rules.Ratings;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.unit.Unit;

import java.util.List;
import java.util.Set;

import org.andengine.c.c_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class GameScene extends ScrollScene {
	private e bottomMenu;
	private MapOverlay mapOverlay;
	private c_2 layerBase;
	private c_2 layerUnits;
	private c_2 layerOverlay;
	private c_2 layerMarkers;
	private c_2 layerPaths;
	private c_2 layerEffects;
	private c_2 layerTerrain;
	private e unitInfoPanel;
	private e turnInfoPanel;
	private e reservePanel;
	private e endTurnButton;
	/**
	 * Package-private so EnemyMoveListener can read it; it stays null until showEnemyMove first
	 * runs, which is why showProgress checks for null.
	 */
	e enemyMoveIndicator;
	private e unitPanel;
	private e showMenuButton;
	private e exitBackground;
	private e miniMap;
	private e tipPanel;
	private e dropPanel;
	private b_2 statusText;
	private SpriteFactory textures;
	/**
	 * Package-private because EnemyMoveListener builds its label text with these fonts.
	 */
	FontFactory fonts;
	private BattleScene game2;
	private org.andengine.b.a.a.a_2 hud;
	
	public GameScene(GameSceneManager gameSceneManager, BattleScene unitIconFactory, ResourceManager resources) {
		super(gameSceneManager);
		textures = resources.getSprites();
		fonts = resources.getFonts();
		game2 = unitIconFactory;
		hud = new org.andengine.b.a.a.a_2();

		// The HUD created above is handed to the scene manager as its camera listener, so this one
		// HUD object is the parent for every panel this class adds.
		gameSceneManager.setCameraListener(hud);
	}
	
	@Override
	public void begin() {
	}
	
	/**
	 * Each marker's spot comes from its tile index: index modulo map width gives the column and
	 * index divided by width gives the row, each scaled to a 720 by 480 image. For a 40 by 30 map
	 * the scales are 18 and 16, so tile 85 (column 5, row 2) lands at 90,32.
	 */
	public void buildMiniMap() {
		miniMap = textures.getCampaignSprite( "smallmap" + game2.getLevel().getName().toLowerCase() );
		
		float scaleX = 720f / game2.getMapWidth() ;
		float scaleY = 480f / game2.getMapHeight();
		
		// Player-two units are drawn only when deployed and on a tile; player-one units below need
		// only a tile.
		for (Unit u: (List<Unit>) game2.getPlayerTwoUnits().getItems()) {
			if (u.isDeployed()) {
				if (u.getOwner() != null) {
					
					int tileId = u.getOwner().getIndex();
					int x = (int) ((tileId % game2.getMapWidth()) * scaleX);
					int y = (int) ((tileId / game2.getMapWidth()) * scaleY);
					
					e unitIcon = game2.getUnitSprites().createPlayerSprite(game2.getPlayerTwoUnits());
					unitIcon.a_(x, y);
					miniMap.b(unitIcon);
				}
			}
		}
		for (Unit u: (List<Unit>) game2.getPlayerOneUnits().getItems()) {
			if (u.getOwner() != null) {
				
				int tileId = u.getOwner().getIndex();
				int x = (int) ((tileId % game2.getMapWidth()) * scaleX);
				int y = (int) ((tileId / game2.getMapWidth()) * scaleY);
				
				e unitIcon = game2.getUnitSprites().createPlayerSprite(game2.getPlayerOneUnits());
				unitIcon.a_(x, y);
				miniMap.b(unitIcon);
			}
		}
		
		// Objectives are drawn for both sides, picking the marker by comparing the placement's
		// side with player one's side; any other side falls to player two.
		for (Placement p: (List<Placement>) game2.getObjectives()) {
			int tileId = p.getPrimaryValue();
			int x = (int) ((tileId % game2.getMapWidth()) * scaleX);
			int y = (int) ((tileId / game2.getMapWidth()) * scaleY);
			
			// The comparison uses ==, so ranks are matched by value as ints or by identity if
			// these getters return boxed values.
			Route rt = p.getRank() == game2.getPlayerOneUnits().getIndex() ? game2.getPlayerOneUnits() : game2.getPlayerTwoUnits();
			e unitIcon = game2.getUnitSprites().createPlayerSprite(rt);
			// Objective markers are scaled by 2 so they stand out from the unit markers
			// drawn above.
			unitIcon.e(2f);
			unitIcon.a_(x, y);
			miniMap.b(unitIcon);
		}
		
		// The three info lines sit 50 pixels apart, at y 10, 60 and 110.
		b_2 sideName = fonts.createBlackText( game2.getLevel().getDesc() );
		sideName.a_(10f, 10f);
		miniMap.b(sideName);
		
		
		b_2 turnCount = fonts.createBlackText(game2.getDate() + ", turn: " + game2.getTurnProgress() );
		turnCount.a_(10f, 60f);
		miniMap.b(turnCount);
		
		
		b_2 scoreCount = fonts.createBlackText( "Score: " + game2.getGold() );
		scoreCount.a_(10f, 110f);
		miniMap.b(scoreCount);
		
		
		miniMap.a(textures.createBottomCenterMove(game2.getDeployState()));
		
		hud.b((c_2) miniMap);
	}
	
	public void detachMiniMap() {
		textures.detachSafely(hud, miniMap);
	}
	
	public void createMapOverlay() {
		mapOverlay = new MapOverlay(layerBase, layerUnits, layerMarkers, layerPaths, layerTerrain, layerEffects, textures, fonts, game2.getTileMap());
	}

	/**
	 * One int drives the status text: below -1 clears it, -1 shows "Saving", and 0 or more shows a
	 * percentage, such as 42 giving "42%". Only values of 0 or more are passed on to the
	 * enemy-move indicator, where EnemyMoveListener reads them back.
	 */
	public void showProgress(final int current) {
		if (current < -1) {
			statusText.a("");
		} else if (current == -1) {
			statusText.a("Saving");
		} else {
			statusText.a(current + "%");
		}
		statusText.O();
		if (enemyMoveIndicator != null && current >= 0) {
			enemyMoveIndicator.a(Integer.valueOf(current));
		}
	}

	public void updateCameraPosition(final int x, final int y) {
		this.game.getCamera().c(x, y);
	}
	
	/**
	 * The airstrike icon and its count label are tagged 4000 and 4001 so clearAirstrikeTargets can
	 * remove them by tag. The label's x is the icon's C() plus its j() plus 2, which places it
	 * from the icon's own measurements.
	 */
	public void showAirstrikeTargets(int capacity, Set units) {
		mapOverlay.showStackIcons(units);
		
		e icon = textures.getAirstrikeSprite();
		icon.a_(5f, 5f);

		// 4000 and 4001 are removed from the HUD again in clearAirstrikeTargets
		icon.b(4000);
		
		hud.b((c_2) icon);
		
		b_2 text = fonts.createSansText( "x" + capacity);
		int  offset = (int) icon.j();
		text.a_((int) icon.C() + offset + 2, 30);
		
		text.b(4001);
		
		hud.b((c_2) text);
	}

	/**
	 * The camera area is the map's size in pixels: 30 columns of 64-pixel tiles give a width of
	 * 1920.
	 */
	public void setupMap(Deployment deployment) {
		textures.loadCoreSprites();
		MapData mi = game2.getMapData(deployment.getName());
		this.game.setCameraSize(mi.getColumns() * mi.getTileWidth(), mi.getRows() * mi.getTileHeight());
		textures.loadMapTiles(mi, scene);
		
		layerBase = new org.andengine.c.a_2();
		layerPaths = new org.andengine.c.a_2();
		layerUnits = new org.andengine.c.a_2();
		layerMarkers = new org.andengine.c.a_2();
		layerTerrain = new org.andengine.c.a_2();
		layerEffects = new org.andengine.c.a_2();
		layerOverlay = new org.andengine.c.a_2();
		

		// The layers are attached in this order, base through effects, not the order they were
		// created in, and the attachment order is what fixes their sequence in the scene.
		scene.b(layerBase);
		scene.b(layerTerrain);
		scene.b(layerPaths);
		scene.b(layerOverlay);
		scene.b(layerUnits);
		scene.b(layerMarkers);
		scene.b(layerEffects);
		
		
		unitInfoPanel = textures.getDetailsSprite();
		hud.b((c_2) unitInfoPanel);
		turnInfoPanel = textures.getTurnSprite();
		hud.b((c_2) turnInfoPanel);
		tipPanel = textures.getTurnSprite(); 
		hud.b((c_2) tipPanel);
		reservePanel = textures.getTurnSprite(); 
		hud.b((c_2) reservePanel);

		endTurnButton = textures.getEndTurnButton();

		// Each button gets its MenuAction tag before it is added to the HUD and registered with
		// it.
		endTurnButton.a( MenuAction.MAP_END_TURN );
		
		hud.b((c_2) endTurnButton);
		
		hud.a((org.andengine.c.c.d) endTurnButton);
		
		showMenuButton = textures.getMenuButton();
		
		showMenuButton.a( MenuAction.MAP_SHOW_BOTTOM_MENU );
		hud.b((c_2) showMenuButton);
		hud.a((org.andengine.c.c.d) showMenuButton);

		bottomMenu = textures.getBottomPanelSprite();
		hud.b((c_2) bottomMenu);

		// The drop panel starts hidden at y 140 and is shown only by showDropOptions.
		dropPanel = textures.getBottomPanelSprite();
		dropPanel.a_(0, 140);
		
		dropPanel.b(false);
		hud.b((c_2) dropPanel);

		// Starts empty; only showProgress later sets its text.
		statusText = fonts.createRedText("", 9);
		statusText.a_(20f, 10f);
		hud.b((c_2) statusText);
		
		hud.a((org.andengine.c.c.b) this);
		
		
		// setView runs before startLevel, so the level starts with this scene already set as its
		// view.
		game2.setView(this);
		game2.startLevel(deployment);
	}

	/**
	 * Returns null for any tip type without a case here; showTip then lays out the tip text
	 * without an icon.
	 */
	private e getTipIcon(TipType type) {
		e icon = null;
		
		switch (type) {
		case TIP_2:
			icon = textures.getGridSprite();
			break;
		case TIP_3:
			icon = textures.getHitSprite();
			break;
		case TIP_4:
			icon = textures.getAirstrikeSprite();
			break;
		case TIP_5:
			icon = textures.getSprite("mapicons.fortification");
			break;
		case TIP_7:
			icon = textures.getUnitIcon( "bottommenu.strategicmap" );
			break;
		case TIP_8:
			icon = textures.getUnitIcon( "bottommenu.solider" );
			break;
		case TIP_9:
			icon = textures.getUnitIcon( "bottommenu.barrel" );
			break;
		case TIP_12:
			icon = textures.getUnitIcon( "bottommenu.reinforcement" );
			break;
		case TIP_13:
			icon = textures.getUnitIcon( "bottommenu.parachute" );
			break;
			
		}
		return icon;
	}

	/**
	 * The panel's old children are handed back to the HUD before o() is called, so controls from
	 * an earlier tip are released before the new arrow is registered.
	 */
	public void showTip(Hint hint) {
		tipPanel.b(true);
		for (int i=0; i < tipPanel.n(); i++) {
			hud.b((org.andengine.c.c.d) tipPanel.d(i));
		}
		tipPanel.o();
		
		e icon = textures.getUnitIcon("unitinfo.arrowright");
		icon.a( MenuAction.TIP_NEXT);
		icon.a_(tipPanel.C() - icon.C() - 5, 15f);
		tipPanel.b(icon);
		
		hud.a((org.andengine.c.c.d) icon);
		
		// The title uses the type's label, while the body below uses the enum's toString().
		String tipText = "Tip:"+hint.getType().getLabel();
		b_2 tipTitle = fonts.createSansText(tipText);
		tipTitle.a_(20f, 20f);
		tipPanel.b(tipTitle);
		// The description starts 20 pixels right of the icon's C(), or at x 20 when there is no
		// icon; with an icon whose C() is 64 it starts at 84.
		int xOffset = 0;
		e tipIcon = getTipIcon(hint.getType());
		if ( tipIcon != null) {
			tipIcon.a_(10f, 120f);
			tipPanel.b(tipIcon);
			xOffset = (int) tipIcon.C();
		}
		String tipBody = hint.getType().toString();
		b_2 tipDesc = fonts.createSansText(tipBody);
		xOffset += 20;
		tipDesc.a_(xOffset, 120f);
		tipPanel.b(tipDesc);
		tipPanel.a( textures.createLeftMove( game2.getHudState() ) );
	}

	/**
	 * The explosion is placed at the tile's centre, and its listener is given game2 and the attack
	 * event, so BattleScene is called back with that event.
	 */
	public void showAnimation(Tile tile, AttackEvent status) {
		org.andengine.c.e.a_2 loop = textures.getExplosionSprite();
		loop.a(100, false, new SceneEntityListener(game2, status));
		loop.a_(tile.getCenterX(), tile.getCenterY());
		scene.b((c_2) loop);
	}

	/**
	 * The score line is stacked under the weather line: with a weather height D() of 40 it goes at
	 * 130 + 40 + 5 = 175.
	 */
	public void showTurnInfo(TurnState state) {
		turnInfoPanel.b(true);
		turnInfoPanel.o();
		
		String turnText = "Turn : " + state.getTurn() + " / " + state.getFood() + " , " + state.getDate();
		String weatherText = "Weather: " + Ratings.describe(state.getWeather()) + ".";
		String scoreText = "Score: " + state.getGold();
		
		b_2 turn = fonts.createSansText( turnText);
		turn.a_(20f, 20f);
		
		b_2 weather = fonts.createSansText( weatherText );
		weather.a_(20f, 130f);
		
		b_2 score = fonts.createSansText( scoreText );
		score.a_(20f, 130f + weather.D() + 5f);
		turnInfoPanel.b( turn);
		turnInfoPanel.b(weather);
		turnInfoPanel.b( score );
		turnInfoPanel.a( textures.createLeftMove( game2.getOrderState() ) );
	}
	
	/**
	 * The buttons sit 77 pixels apart, at x 10, 87, 330, 407, 484, 561 and 638, so any subset
	 * keeps fixed slots. Strategic map always shows. Airstrike needs player one's current unit
	 * with attacks left and good weather. Drop depends only on pending drops. The other buttons
	 * need a non-null unit.
	 */
	public void showBottomMenu(Unit unit) {
		showMenuButton.b(false);
		hud.b((org.andengine.c.c.d) showMenuButton);
		bottomMenu.b(true);
		bottomMenu.a( textures.createBottomRightMove( game2.getBottomMenuState() ) );
		Route playerOne = game2.getPlayerOneUnits();
		// The current unit is read twice, so a null current unit fails the first test and the
		// attack count is never read.
		if (playerOne.getCurrent() != null && playerOne.getCurrent().getAttacksLeft() > 0 && game2.isGoodWeather() ) {
			e airStrike = textures.getUnitIcon("bottommenu.airstrike");
			airStrike.a_(10f, 5f);
			airStrike.a( MenuAction.MAP_AIRSTRIKE );
			bottomMenu.b(airStrike);
			hud.a((org.andengine.c.c.d) airStrike);
		}

		e   strategicMap = textures.getUnitIcon("bottommenu.strategicmap");
		strategicMap.a_(87f, 5f);
		strategicMap.a( MenuAction.MAP_STRATEGICMAP );
		bottomMenu.b(strategicMap);
		hud.a((org.andengine.c.c.d) strategicMap);
		
		// The supply button shows only for a unit with all its action points whose fuel or ammo is
		// below their maximum.
		if (unit != null && unit.getMaxActionPoints() == unit.getActionPoints() && (unit.getMaxFuel() != unit.getFuel() || unit.getMaxAmmo() != unit.getAmmo()) ) {
			e supplyBtn = textures.getUnitIcon("bottommenu.barrel");
			supplyBtn.a_(638f, 5f);
			supplyBtn.a( MenuAction.MAP_SUPPLY );
			bottomMenu.b(supplyBtn);
			hud.a((org.andengine.c.c.d) supplyBtn);
		}
		
		if (unit != null) {
			e unitInfo = textures.getUnitIcon("bottommenu.solider");
			unitInfo.a_(561f, 5f);
			unitInfo.a( MenuAction.MAP_UNIT_INFO );
			bottomMenu.b(unitInfo);
			hud.a((org.andengine.c.c.d) unitInfo);
		}

			// Fortifying needs a unit with all its action points.
			if (unit != null && unit.getMaxActionPoints() == unit.getActionPoints() ) {
				e fortification = textures.getUnitIcon("bottommenu.fortification");
				fortification.a_(484f, 5f);
				bottomMenu.b(fortification);
				fortification.a( MenuAction.MAP_FORTIFICATION );
				hud.a((org.andengine.c.c.d) fortification);
			}
			
		// Reinforcing needs all action points, no current combat, strength not at initial, reinforcements
		// below the unit's cap, and enough action points for the cost.
		if (unit != null && unit.getMaxActionPoints() == unit.getActionPoints() && !game2.hasEnemyNear(unit) && unit.getStrength() != game2.getInitialStrength(unit) && unit.getPoints() < game2.getUnitStats().getFuelUsage(unit) && game2.getGold() >= game2.getUnitStats().getArmor(unit) ) {
			e reinforcement = textures.getUnitIcon("bottommenu.reinforcement");
			reinforcement.a_(407f, 5f);
			reinforcement.a( MenuAction.MAP_REINFORCEMENT );
			bottomMenu.b(reinforcement);
			hud.a((org.andengine.c.c.d) reinforcement);
		}
		
		if (game2.hasPendingDrops() ) {
			e dropIcon = textures.getUnitIcon("bottommenu.parachute");
			dropIcon.a_(330f, 5f);
			dropIcon.a( MenuAction.MAP_DROP_UNIT );
			bottomMenu.b(dropIcon);
			hud.a((org.andengine.c.c.d) dropIcon);
		}
	}
	
	public void showMoveArea(Integer id, List tiles) {
		mapOverlay.showMoves(id,tiles);
	}

	/**
	 * Icons run left to right from x 10, each moving the offset by its own C() plus 5, and the
	 * loop stops once the offset passes 645. The icon that crosses the line is still added. With
	 * 70-pixel icons the offset after k icons is 10 + 75k, so the ninth icon pushes it to 685 and
	 * nine are shown.
	 */
	public void showDropOptions(final List options) {
		dropPanel.b(true);
		b_2 text = fonts.createBlackText("Choose unit to drop:");
		text.a_(10f, 10f);
		dropPanel.b(text);
		int offset = 10;
		for (Object opt: options) {
			CalendarUtils option = (CalendarUtils) opt;
			e dropIcon  = game2.getUnitSprites().createUnitSprite( option.getUnit().getName() );
			dropIcon.a_(offset, 70);
			// Each icon carries its CalendarUtils option, so a touch on it leads back to the
			// chosen unit.
			dropIcon.a(option);
			dropPanel.b(dropIcon);
			hud.a((org.andengine.c.c.d) dropIcon);
			offset = (int) (offset + (dropIcon.C() + 5));
			if (offset > 645) {
				break;
			}
		}
	}

	public void showAttackOdds(Set selectedUnits) {
		mapOverlay.showLabels(selectedUnits);
	}
	
	public void addToOverlay(c_2 overlayEntity) {
		layerOverlay.b(overlayEntity);
	}

	public void releaseAnimation(org.andengine.c.e.a_2 animation) {
		animation.b(false);
		textures.detachSafely(scene, animation);
	}

	/**
	 * game2 sees every touch first; the return value comes only from touchDetector.
	 */
	@Override
	public boolean a(org.andengine.c.c.e touchArea, org.andengine.input.a.a_2 event) {
		game2.a(touchArea, event);

		return touchDetector.a(touchArea, event);
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event, org.andengine.c.c.d entity, float localX, final float localY) {
		// Events for which neither f() nor g() is true are reported as not handled, and game2
		// never sees them.
		if (event.f() || event.g()) {
			return game2.a(event, entity, localX, localY);
		}
		return false;
	}

	public void showGameOver(TurnState state) {
		e gameOverPanel = textures.getCampaignSprite("background");
		gameOverPanel.b( true );
		
		// Victory is decided by identity: the state's player must be the very object that
		// getPlayerOneUnits returns.
		String gameResult = state.getPlayer() ==  game2.getPlayerOneUnits() ? "Victory!" : "Fail!";
		String division =  state.getDate();
		String turnCount = "Turns: "+state.getTurn();
		String scoreCount = "Score: "+state.getGold();
		
		long playTime = game2.getLevel().getStats().getElapsed();
		
		// Play time in milliseconds is split into whole hours and the minutes left over.
		int hours =  (int) (playTime / 3600000);
		// For 5,430,000 ms this gives 1 hour and 90 minutes modulo 60, or 30 minutes. Minutes
		// under 10 get a leading zero, so 7 shows as "07m".
		int minutes = (int) ((playTime / 60000) % 60);
		
		String dateDuration = "Game time: " + (hours) + "h " + (minutes < 10 ? "0" : "") + (minutes) + "m";
		String unitsLost = "Units lost: " + game2.getLevel().getStats().getScore();
		String unitsDestroyed = "Units destroyed: " + game2.getLevel().getStats().getLevel();
		
		b_2 head = fonts.createWhiteText(gameResult);
		head.a_((720 - head.C())/2, 20);
		b_2 div = fonts.createWhiteText(division);
		div.a_((720 - div.C())/2, 190);
		b_2 turns = fonts.createSansText(turnCount);
		turns.a_(20f, 240);
		b_2 score = fonts.createSansText(scoreCount);
		score.a_(20f, 270);
		b_2 dat = fonts.createSansText(dateDuration);
		dat.a_(20f, 300);
		b_2 lost = fonts.createSansText(unitsLost);
		lost.a_(20f, 330);
		b_2 destroyed = fonts.createSansText(unitsDestroyed);
		destroyed.a_(20f, 360);
		
		e ranking = textures.getSprite("target.player1");
		ranking.a_(324, 80);
		gameOverPanel.b(head);
		gameOverPanel.b(div);
		gameOverPanel.b(ranking);
		gameOverPanel.b(turns);
		gameOverPanel.b(score);
		gameOverPanel.b(dat);
		gameOverPanel.b(lost);
		gameOverPanel.b(destroyed);
		
		gameOverPanel.a( textures.createTopCenterMove(game2.getAttackState()) );
	
		hud.b((c_2) gameOverPanel);
	}


	/**
	 * The stats are rebuilt before the wide-panel modifier is applied, so the panel moves with its
	 * new contents.
	 */
	public void showUnitDetails(final Unit unit) {
		showUnitStats(unit);
		unitInfoPanel.a( textures.getWidePanelModifier() );
	}

	
	public void showObjectives(final List tiles) {
		mapOverlay.showTargets(tiles);
	}

	public void showUnitStats(final Unit unit) {
		unitInfoPanel.o();

		// Stats are drawn only for a unit whose tile is null or not destroyed; otherwise the panel
		// is left empty after o().
		if (unit != null && (unit.getOwner() == null || !unit.getOwner().isDestroyed()) ) {
			String unitTitle = unit.getIconName() + unit.getName();
			b_2 size = fonts.createSansText(unitTitle);
			size.a_(10f, 10f);
			unitInfoPanel.b(size);
			
			String healthText = String.valueOf(unit.getActionPoints());
			b_2 health = fonts.createSansText(healthText);
			health.a_(50f, 50f);
			unitInfoPanel.b(health);
			
			String fuelText = String.valueOf(unit.getAttacksLeft());
			b_2 fuel = fonts.createSansText(fuelText);
			fuel.a_(50f, 90f);
			unitInfoPanel.b(fuel);
			
			String ammoText = String.valueOf(unit.getAmmo());
			b_2 ammo = fonts.createSansText(ammoText);
			ammo.a_(50f, 130f);
			unitInfoPanel.b(ammo);
			
			String cooldownText = String.valueOf(unit.getFuel());
			b_2 cd = fonts.createSansText(cooldownText);
			cd.a_(50f, 167f);
			unitInfoPanel.b(cd);
		}
	}

	public void showDropMarkers(List tiles) {
		mapOverlay.showDropMarkers(tiles);
	}

	/**
	 * The exit menu is shown here, and false is returned after it.
	 */
	@Override
	public boolean onBackKey() {
		game2.showExitMenu();
		
		return false;
	}

	@Override
	public void onDispose() {
		game2.dispose();
	}

	/**
	 * Each call fetches a new panel and overwrites the field, so hideUnitPanel detaches only the
	 * panel from the most recent call.
	 */
	public void showUnitPanel(Unit unit) {
		unitPanel = textures.getUnitInfoSprite();
		
		UnitInfoPanel.populateUnitInfo(unit, unitPanel, textures, fonts);

		unitPanel.a( textures.createBottomCenterMove( game2.getFormationState() ) );
		hud.b((c_2) unitPanel);
	}

	public void hideUnitPanel() {
		if (unitPanel != null) {
			textures.detachSafely(hud, unitPanel);
		}
	}

	public void showExitMenu() {
		exitBackground = textures.getCampaignSprite( "background" );	
		
		b_2 exitText = fonts.createWhiteText(  "EXIT" );
		exitText.a_( (720  - exitText.C()) / 2, 100);
		// Both texts are tagged and registered on the HUD so they act as buttons; hideExitMenu
		// hands them back by walking the background's children.
		exitText.a( MenuAction.EXIT_BACK_TO_MENU );
		
		b_2 resumeText = fonts.createWhiteText(  "CONTINUE GAME" );
		resumeText.a_( (720  - resumeText.C()) / 2, 200);
		resumeText.a( MenuAction.EXIT_CONTINUE_GAME );
		
		exitBackground.b(exitText);
		exitBackground.b(resumeText);

		hud.a((org.andengine.c.c.d) exitText);
		hud.a((org.andengine.c.c.d) resumeText);
		
		hud.b((c_2) exitBackground);
	}

	/**
	 * Needs showExitMenu to have run, because exitBackground is only assigned there.
	 */
	public void hideExitMenu() {
		for (int i=0; i < exitBackground.n(); i++) {
			hud.b((org.andengine.c.c.d) exitBackground.d(i));
		}
		textures.detachSafely(hud, exitBackground);
	}

	public void exitToMenu() {
		this.game.startMapScene();
	}

	public void returnToCampaign() {
		// The current level is cleared before the next campaign level is requested.
		this.game.clearLevel();
		this.game.nextCampaignLevel();
	}

	public void showEnemyMove() {
		// The indicator and its EnemyMoveListener are created only once; later calls reuse them
		// and only reset their text to a header and "0%".
		if (enemyMoveIndicator == null) {
			enemyMoveIndicator = textures.getTurnSprite();
			
			enemyMoveIndicator.a(new EnemyMoveListener(this));
			
			enemyMoveIndicator.a_(120f, 140f);
			hud.b((c_2) enemyMoveIndicator);
		}

		enemyMoveIndicator.b(true);
		enemyMoveIndicator.o();
		
		b_2 header = fonts.createSansText("Enemy move :");
		header.a_(20f, 20f);
		b_2 progress = fonts.createSansText("0%");
		progress.a_(20f, 130f);
		enemyMoveIndicator.b( header);
		enemyMoveIndicator.b( progress);
	}

	/**
	 * Needs showEnemyMove to have run at least once, since the indicator is null until then.
	 */
	public void hideEnemyMove() {
		enemyMoveIndicator.b(false);
	}

	public void hideTip() {
		// Only child 0 of the tip panel is handed back, the first child added in showTip.
		hud.b((org.andengine.c.c.d) tipPanel.d(0));
		tipPanel.a( textures.getLeftPanelModifier() );
		tipPanel.b(false);
	}

	public void hideTurnInfo() {
		turnInfoPanel.a(textures.getLeftPanelModifier());
		turnInfoPanel.b(false);
	}

	public void removeFortificationIcon(Unit unit) {
		// The fortification icon is found by the tag 100 that addFortificationIcon gives it; the
		// unit must have a tile here and in addFortificationIcon.
		unit.getOwner().e(100);
	}

	public void addFortificationIcon(Unit unit) {
		e entity = textures.getSprite("mapicons.fortification");
		entity.b(100);
		// The -24,-24 offset places the icon relative to the unit's tile.
		entity.a_(-24f, -24f);
		unit.getOwner().b(entity);
	}
	
	public void slideUnitInfoOut() {
		unitInfoPanel.o();
		// x 720 is the screen width used for centring elsewhere, so the panel is moved to that
		// edge.
		unitInfoPanel.a_(720f, 120f);
	}

	public void clearDropMarkers() {
		mapOverlay.clearDropMarkers();		
	}
	
	/**
	 * The children are handed back to the HUD before o() runs on the menu; the menu is then moved
	 * to y 695 and hidden.
	 */
	public void resetBottomMenu() {
		for (int i=0; i < bottomMenu.n(); i++) {
			hud.b((org.andengine.c.c.d) bottomMenu.d(i));
		}
		bottomMenu.o();
		bottomMenu.a_(0f, 695f);
		bottomMenu.b(false);
		showMenuButton.b(true);
		// The menu button is registered again only if it is missing, because showBottomMenu took
		// it out and a second registration would add a duplicate.
		if (!hud.a().contains(showMenuButton)) {
			hud.a((org.andengine.c.c.d) showMenuButton);
		}
	}

	public void clearDropPanel() {
		// Only children of type e are handed back to the HUD; any others, such as the heading
		// text, are skipped.
		for (int i=0; i < dropPanel.n(); i++) {
			if (dropPanel.d( i) instanceof e)
			hud.b((org.andengine.c.c.d) (e) dropPanel.d( i));
		}
		dropPanel.o();
		dropPanel.b(false);
		// Clearing the drop panel also clears the map's drop markers, so the two are always reset
		// together.
		clearDropMarkers();
	}

	public void resetCamera() {
		this.game.resetCamera();
	}

	public void clearMoveCursors() {
		mapOverlay.clearCursors();
	}

	public void clearOddsLabels() {
		mapOverlay.clearLabels();
	}

	/**
	 * The stack icons on the map and the two HUD entries tagged 4000 and 4001 by
	 * showAirstrikeTargets are removed together.
	 */
	public void clearAirstrikeTargets() {
		mapOverlay.clearStackIcons();
		hud.e(4000);
		hud.e(4001);
	}
}

/*
 * Runs one battle on a hex map. It loads a level's map, placements and units from the database,
 * and keeps two Routes of units, one per side, in step with MovementPlanner's per-tile lookups.
 * Taps become selection, movement and attacks: the scene-level input goes to the first enabled
 * SceneTouchHandler in list order, and reaches the map only when none is enabled. Attacks go from
 * AttackPlanner.planAttack through resolveAttack, which applies losses and marks destroyed
 * sprites, then to the view's animation; finishAnimation removes the dead and advances the AI
 * controller. setView must be called before startLevel, and startLevel must run before any touch,
 * because tileMap, tileHelper, level and turnManager are created there.
 */
package com.callador.worldwarII.battle;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.q.RawAssetReader;
import com.callador.worldwarII.database.GameDatabaseHelper;
import com.callador.worldwarII.game.GameScene;
import com.callador.worldwarII.game.handlers.ClickHandler;
import com.callador.worldwarII.game.handlers.ContinueHandler;
import com.callador.worldwarII.game.handlers.ExitDialogHandler;
import com.callador.worldwarII.game.handlers.MapActionHandler;
import com.callador.worldwarII.game.handlers.NoOpTouchHandler;
import com.callador.worldwarII.game.handlers.PassThroughHandler;
import com.callador.worldwarII.game.handlers.PressHandler;
import com.callador.worldwarII.game.handlers.SceneTouchHandler;
import com.callador.worldwarII.game.handlers.SkipHandler;
import com.callador.worldwarII.game.handlers.TargetSelectHandler;
import com.callador.worldwarII.game.handlers.TipHandler;
import com.callador.worldwarII.listeners.BuyButtonHandler;
import com.callador.worldwarII.listeners.MenuButtonHandler;
import com.callador.worldwarII.map.HexMap;
import com.callador.worldwarII.map.MovementPlanner;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.model.AttackEvent;
import com.callador.worldwarII.model.AttackPlan;
import com.callador.worldwarII.model.CalendarUtils;
import com.callador.worldwarII.model.Combatant;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.model.MapData;
import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.MoveArea;
import com.callador.worldwarII.model.PlacementIcon;
import com.callador.worldwarII.types.SoundEffect;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.resources.ResourceManager;
import com.callador.worldwarII.resources.SoundManager;
import com.callador.worldwarII.resources.factories.FontFactory;
import com.callador.worldwarII.resources.factories.PlayerCursorMapper;
import com.callador.worldwarII.resources.factories.PlayerFactory;
import com.callador.worldwarII.resources.factories.UnitCursorMapper;
import com.callador.worldwarII.resources.factories.UnitSpriteFactory;
import com.callador.worldwarII.rules.TurnCalendar;
import com.callador.worldwarII.rules.UnitRules;
import com.callador.worldwarII.rules.UnitStats;
import com.callador.worldwarII.o.SelectableSprite;
import com.callador.worldwarII.s.AdvanceTurnStep;
import com.callador.worldwarII.s.CleanupStep;
import com.callador.worldwarII.s.CombatStep;
import com.callador.worldwarII.s.ConquestStep;
import com.callador.worldwarII.s.OpeningStep;
import com.callador.worldwarII.s.ProductionStep;
import com.callador.worldwarII.s.RandomizeStep;
import com.callador.worldwarII.s.ResetStep;
import com.callador.worldwarII.s.SaveStep;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.types.AttackKind;
import com.callador.worldwarII.types.MenuAction;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.andengine.c.c_2;
import org.andengine.c.f.b_2;

/**
 * Both a overrides below are where input enters. Handlers, steps and the AI controller receive
 * this instance in their constructors.
 */
public class BattleScene implements org.andengine.c.c.b, org.andengine.c.c.c {
    /**
     * Plans attacks through planAttack and planAirAttack, and rolls them in resolveAttack; one
     * instance serves every attack of the battle.
     */
    private AttackPlanner combatResolver = new AttackPlanner();
    /**
     * Turn bookkeeping shared with the steps: update and check listeners, pending parachute drops,
     * gold, weather, date and turn progress all go through it.
     */
    private UnitModel actionLog = new UnitModel();
    /**
     * Read once in the constructor; closeTurnInfo shows a tip only while it is true.
     */
    private boolean hintsEnabled;
    /**
     * Set for the whole of startLevel. Together with touchLocked it makes both a overrides return
     * true without doing anything.
     */
    private boolean overlayLocked;
    private PassThroughHandler passThroughHandler;
    private PressHandler formationState;
    private PlayerCursorMapper playerMapper;
    /**
     * Set while a map tap is handled in the scene-level override, and cleared by that override,
     * endTurn, attackFrom and finishAnimation.
     */
    private boolean touchLocked;
    private ExitDialogHandler exitDialogHandler;
    private TipHandler hudState;
    /**
     * Set through setView, which must happen before startLevel, since loading already draws the
     * map overlay and the objectives.
     */
    private GameScene view;
    private UnitStats recorder;
    private ClickHandler deployState;
    private Deployment level;
    /**
     * Both map sizes come from the level's MapData in startLevel and stay 0 until then.
     */
    private int mapHeight;
    private int mapWidth;
    private MapActionHandler bottomMenuState;
    /**
     * The unit whose move area is shown; null means a tap selects instead of acting. Every branch
     * of handleTileAction relies on it being set.
     */
    private Unit selectedUnit;
    private HexMap tileMap;
    /**
     * Keeps two per-tile lookups, one for player one (setUnits, getUnitsOnTile) and one for player
     * two (setEnemyUnits, getEnemyUnitsAt). They are rebuilt from the routes, so each change of a
     * sprite's index is followed by the matching set call.
     */
    private MovementPlanner tileHelper;
    /**
     * Created near the end of startLevel; advanceTurnCounter and dispose use it, so neither may
     * run before a level is started.
     */
    private AiController turnManager;
    private GameDatabaseHelper databaseHelper;
    private ContinueHandler orderState;
    /**
     * One side each: items hold the units on the map, history holds the placements from
     * loadDeployment, and getCurrent holds the aircraft that placeUnit set aside.
     */
    private Route playerOneUnits;
    private Route playerTwoUnits;
    private NoOpTouchHandler noOpHandler;
    private TargetSelectHandler targetSelectHandler;
    private SkipHandler attackState;
    private UnitCursorMapper unitMapper;
    private UnitSpriteFactory sprites;
    /**
     * Placements of both sides; loadDeployment fills it and showObjectives hands it to tileHelper.
     */
    private List objectives;
    private FontFactory fonts;
    /**
     * Order matters here. The scene-level override gives an event to the first enabled handler in
     * this list, while the area override tries the enabled handlers in order until one accepts.
     */
    private List touchHandlers;
    private SoundManager soundManager;
    /**
     * Unit catalog from loadAllUnits, looked up by unit name; getInitialStrength reads starting
     * strength from it.
     */
    private Map unitsById;
    private UnitRules unitRules;
    private TurnCalendar layoutHelper;

    public BattleScene(ResourceManager resourceManager) {
        this.unitMapper = resourceManager.getUnitMapper();
        this.sprites = resourceManager.getEffects();
        this.fonts = resourceManager.getFonts();
        this.playerMapper = resourceManager.getPlayerMapper();

        // Sounds are loaded and enabled only when the settings allow it; otherwise neither call
        // runs and the manager is used as built.
        this.soundManager = new SoundManager(resourceManager.getActivity());

        if(resourceManager.getActivity().getSettings().isSoundEnabled()) {
            soundManager.loadSounds();
            soundManager.setEnabled(true);
        }

        // Copied once, so later changes to this setting do not reach this scene.
        this.hintsEnabled = resourceManager.getActivity().getSettings().isTipEnabled();

        this.databaseHelper = new GameDatabaseHelper(resourceManager.getActivity());

        PlayerFactory playerFactory = new PlayerFactory();
        this.playerOneUnits = playerFactory.createPlayerOne();
        this.playerTwoUnits = playerFactory.createPlayerTwo();

        this.orderState = new ContinueHandler(this);
        this.noOpHandler = new NoOpTouchHandler(this);
        this.bottomMenuState = new MapActionHandler(this);
        this.attackState = new SkipHandler(this);
        this.passThroughHandler = new PassThroughHandler(this);
        this.formationState = new PressHandler(this);
        this.exitDialogHandler = new ExitDialogHandler(this);
        this.deployState = new ClickHandler(this);
        this.hudState = new TipHandler(this);
        this.targetSelectHandler = new TargetSelectHandler(this);

        // passThroughHandler is added first, so while it is enabled it is asked before every other
        // handler.
        this.touchHandlers = new ArrayList();
        this.touchHandlers.add(passThroughHandler);
        this.touchHandlers.add(orderState);
        this.touchHandlers.add(bottomMenuState);
        this.touchHandlers.add(attackState);
        this.touchHandlers.add(formationState);
        this.touchHandlers.add(exitDialogHandler);
        this.touchHandlers.add(deployState);
        this.touchHandlers.add(hudState);
        this.touchHandlers.add(targetSelectHandler);

        this.unitRules = new UnitRules();
        this.layoutHelper = new TurnCalendar();
        this.recorder = new UnitStats();
    }

    /**
     * Scans the target markers for one on this tile and returns the first match in the set's
     * iteration order, or null when none matches.
     */
    private Marker findMatch(Tile tile, Set set) {
        Marker result = null;
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Marker marker = (Marker) iterator.next();
            if (tile.getId() == marker.getTileId().intValue()) {
                result = marker;
                break;
            }
        }
        return result;
    }

    /**
     * A menu button carries its MenuAction as the value returned by z(). Any other touched object,
     * or any other value, gives null, and the area override then ignores the object.
     */
    private MenuAction getMapAction(org.andengine.c.c.d d) {
        MenuAction mapAction = null;
        if (d instanceof org.andengine.c.a_2) {
            Object tag = ((org.andengine.c.a_2) d).z();
            if (tag instanceof MenuAction) {
                mapAction = (MenuAction) tag;
            } else {
                mapAction = null;
            }
        }
        return mapAction;
    }

    /**
     * Resolves the attack plan, shows its result and refreshes player one's unit positions.
     *
     * @param plan the plan to be executed.
     * @param tile the tile of the attacking unit.
     */
    private void executeAction(AttackPlan plan, Tile tile) {
        handleAttackEvent(resolveAttack(plan));
        // Only player one's lookup is rebuilt; handleTileAction calls this for player one's ranged
        // artillery attacks.
        tileHelper.setUnits(playerOneUnits.getItems());
    }

    /**
     * pixelToTile can yield null for a tap outside the map, and such a tap is ignored. With a unit
     * selected the tap becomes an action, otherwise a selection.
     */
    private void handleTileTap(Tile tile) {
        if (tile == null) {
            return;
        }
        if (hasSelectedUnit()) {
            handleTileAction(tile);
        } else {
            selectOwnUnit(tile);
        }
    }

    /**
     * route names the defender's side: for playerOneUnits the friendly lookup is searched, and for
     * any other route the enemy one. Only the first unit on each neighbouring tile is checked. One
     * anti-aircraft gun is enough to set one round and stop the scan. Example: startAirstrike
     * passes playerTwoUnits, so enemy guns next to the target tile count.
     */
    private void flagAntiAir(Tile tile, AttackPlan plan, Route route) {
        Iterator iterator = ((List) tileMap.tileById(Integer.valueOf(tile.getId())).getNeighbors()).iterator();

        while (iterator.hasNext()) {
            Integer integer = (Integer) iterator.next();
            List list = new ArrayList();
            if (playerOneUnits == route) {
                list = tileHelper.getUnitsOnTile(integer.intValue());
            } else {
                list = tileHelper.getEnemyUnitsAt(integer.intValue());
            }
            if (!list.isEmpty() && unitRules.hasAntiAirGun((Unit) list.get(0))) {
                plan.setAntiAirRounds(1);
                break;
            }
        }
    }

    /**
     * Places one side's saved units in batches 0 to level.getLevel(), each loaded with the level's
     * name, turn and id. For getLevel() == 2 that is three loads, with i = 0, 1 and 2. The catalog
     * is read once and shared by every load.
     */
    private void refreshReachable(Route route) {
        Map allUnits = databaseHelper.loadAllUnits();
        int len = level.getLevel() + 1;
        for (int i = 0; i < len; i++) {
            List units = databaseHelper.loadUnits(level.getName(), route, level.getTurn(), level.getId(), i, allUnits);
            Iterator iterator = units.iterator();

            while (iterator.hasNext()) {
                CalendarUtils entry = (CalendarUtils) iterator.next();
                // State is refreshed before placing, since placeUnit reads strength, experience
                // and the enabled flag to build the sprite.
                entry.getUnit().refreshState();
                placeUnit(route, entry.getUnit(), entry.getTileId());
            }
        }

    }

    private void selectUnitOnTile(Unit unit, Tile tile) {
        // Units whose sprite is marked destroyed are not selected.
        if (unit != null && unit.getOwner() != null && unit.getOwner().isDestroyed()) {
            return;
        }
        selectedUnit = unit;
        // The move area is computed from the tile passed in, not from the sprite's index, so
        // callers pass the tile the unit stands on or has just reached.
        MoveArea moveArea = tileHelper.getMoveArea(selectedUnit, tile);
        view.showMoveArea(Integer.valueOf(tile.getId()), moveArea.getTileIds());
        view.showAttackOdds(moveArea.getTargets());
    }

    /**
     * Each placement gets from's index as its rank and is appended to to's history. In
     * loadDeployment, player one's placements end up in player one's history ranked with player
     * two's index, so showObjectives draws them as player2; player two's placements get the
     * reverse.
     */
    private void transferPlacements(List list, Route from, Route to) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Placement placement = (Placement) iterator.next();
            placement.setRank(from.getIndex());
            to.getHistory().add(placement);
        }
    }

    /**
     * Walks a path until the action points run out. ids is reversed in place, so the caller's list
     * changes order. The id of the sprite's current tile is skipped, and every other id is charged
     * from the previous tile. Example: with 3 points and step costs 1, 2 and 2, two steps are
     * taken, leaving 0, and the third is not.
     */
    private boolean moveAlongPath(Unit unit, List ids, Unit target, boolean useFullRange) {
        Tile start = tileMap.tileById(Integer.valueOf(unit.getOwner().getIndex()));

        List neighbors = new ArrayList();

        Collections.reverse(ids);
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Integer integer = (Integer) iterator.next();
            if (unit.getOwner().getIndex() != integer.intValue()) {
                Tile terrain = tileMap.tileById(integer);

                int cost = tileHelper.movementCost(unit, start, terrain);
                // When useFullRange is set, each step costs all of the unit's action points instead
                // of the terrain cost. Starting at full points, the unit can then take at most one
                // step.
                if (useFullRange) {
                    cost = unit.getMaxActionPoints();
                }

                // The first unaffordable step ends the walk; later, cheaper steps are not tried.
                // In full-range mode, a unit that is already below its maximum points stops here
                // before moving at all.
                if (unit.getActionPoints() < cost) {
                    break;
                }

                unit.spendMove(cost);

                neighbors.add(integer);
                start = terrain;
            }

        }

        // When no step was taken, false is returned with no sound, marker, animation or attack.
        if (neighbors.isEmpty() || neighbors.size() < 1) {
            return false;
        }
        // These effects, and the points spent above, happen before the move animation runs.
        playMoveSound(unit);
        unfortify(unit);
        showFuelWarning(unit);
        showMovedMarker(unit);

        // The sprite's index still holds the origin; only attackFrom and moveAndAttack below move
        // it to the last reached tile.
        start = tileMap.tileById(Integer.valueOf(unit.getOwner().getIndex()));
        Tile neighbor = tileMap.tileById((Integer) neighbors.get(neighbors.size() - 1));

        // The animation runs from the origin through the reached ids only, not through the whole
        // requested path.
        org.andengine.c.a.e moveTrace = sprites.buildPath(Integer.valueOf(start.getId()), neighbors, tileMap);
        AttackEvent attackEvent;
        // Player one's branch refreshes the friendly lookup and reselects the unit, while the
        // other branch refreshes only the enemy lookup.
        if (isPlayerOneUnit(unit)) {
            attackEvent = attackFrom(unit, start, neighbor, target);
        } else {
            attackEvent = moveAndAttack(unit, start, neighbor, target);
        }

        // Any attack is already resolved at this point. The handler receives its event, which is
        // null when there was no target or the target's sprite was missing or destroyed.
        moveTrace.a(new BuyButtonHandler(this, attackEvent));
        unit.getOwner().a(moveTrace);
        return true;
    }

    /**
     * Adds the five update listeners in this order. startLevel calls it once per level, after
     * loading the saved state and before loading placements and units.
     */
    private void registerActions() {
        AdvanceTurnStep advanceTurnAction = new AdvanceTurnStep();
        ProductionStep buildAction = new ProductionStep(this);
        CombatStep damageDealAction = new CombatStep(this);
        CleanupStep purgeAction = new CleanupStep();
        OpeningStep placementAction = new OpeningStep(this.sprites.getGame().getHud());
        actionLog.addUpdateListener(advanceTurnAction);
        actionLog.addUpdateListener(buildAction);
        actionLog.addUpdateListener(damageDealAction);
        actionLog.addUpdateListener(purgeAction);
        actionLog.addUpdateListener(placementAction);
    }

    private boolean hasSelectedUnit() {
        return selectedUnit != null;
    }

    private void loadDeployment(Deployment deployment) {
        int turn = deployment.getTurn();
        int startTurn;
        // A level that is already under way loads the placements saved at its turn (defaults 0); a
        // fresh level loads the default ones when its stage says so.
        if (deployment.getTurn() > 0) {
            startTurn = 0;
        } else {
            startTurn = deployment.getStage();
        }

        // Both sides are loaded with the same turn and the same start value chosen above.
        List placementsOne = getDatabase().loadTargets(playerOneUnits, deployment.getName(), turn, startTurn);
        List placementsTwo = getDatabase().loadTargets(playerTwoUnits, deployment.getName(), turn, startTurn);

        transferPlacements(placementsOne, playerTwoUnits, playerOneUnits);
        transferPlacements(placementsTwo, playerOneUnits, playerTwoUnits);

        // objectives takes every entry in both histories, including any added before this call.
        this.objectives = new ArrayList();
        this.objectives.addAll(playerOneUnits.getHistory());
        this.objectives.addAll(playerTwoUnits.getHistory());

        showObjectives();
        // Check listeners are added in this order: RandomizeStep, then ConquestStep holding both
        // placement lists, then ResetStep, then SaveStep.
        ConquestStep segmentTransitionAction = new ConquestStep(placementsOne, placementsTwo);
        ResetStep playerSwitchAction = new ResetStep();
        SaveStep autoSaveAction = new SaveStep();
        RandomizeStep eventMessageAction = new RandomizeStep();
        actionLog.addCheckListener(eventMessageAction);
        actionLog.addCheckListener(segmentTransitionAction);
        actionLog.addCheckListener(playerSwitchAction);
        actionLog.addCheckListener(autoSaveAction);

    }

    /**
     * Acts for the selected unit on the tapped tile. With no enemy there, a tap on a friendly unit
     * switches the selection and a tap on an empty tile moves or deselects. With an enemy there,
     * the unit's category and distance pick an air attack, a ranged attack, a move and attack, or
     * an adjacent attack.
     */
    private void handleTileAction(Tile tile) {
        List unitsAtTile = tileHelper.getEnemyUnitsAt(tile.getId());
        if (unitsAtTile.isEmpty()) {
            List unitsOnTile = tileHelper.getUnitsOnTile(tile.getId());
            if (!unitsOnTile.isEmpty()) {
                if (isAircraftSelected()) {
                    deselectAll();
                }
                showDetails((Unit) unitsOnTile.get(0));
                selectUnitOnTile((Unit) unitsOnTile.get(0), tile);
            } else if (!isAircraftSelected()) {
                // The origin is wherever tileHelper's lookup places the unit, which is why the
                // lookups are rebuilt after every move.
                Tile mapData = tileMap.tileById(tileHelper.findTileOf(selectedUnit));
                List idsInRange = tileHelper.getMoveArea(selectedUnit, mapData).getTileIds();
                if (tileHelper.isIdInOtherList(Integer.valueOf(tile.getId()), idsInRange)) {
                    List movePath = tileHelper.findPathFor(selectedUnit, mapData, tile, idsInRange);
                    // No target is passed, so this is a move without an attack.
                    moveWithHostilityCheck(selectedUnit, movePath, null);
                } else {
                    clearSelection();
                }
            }

            return;
        }//end unit check
        // Attacks are made only on a deployed enemy, and only when the selected unit has at least
        // 1 attack left.
        if (((Unit) unitsAtTile.get(0)).isDeployed() && selectedUnit.getAttacksLeft() >= 1) {
            // Artillery attacks only with all its points, that is, before it has moved this turn;
            // otherwise the tap does nothing.
            if (UnitType.ARTILLERY.equals(selectedUnit.getCategory())) {
                if (selectedUnit.getActionPoints() != selectedUnit.getMaxActionPoints()) {
                    return;
                }
            }
            if (UnitType.AIRCRAFT.equals(selectedUnit.getCategory())) {
                // The tapped tile is passed as the defender's tile, and player two as the
                // defender's side for the anti-aircraft check. The selection is cleared afterwards
                // even when performAirAttack returned without attacking.
                performAirAttack(selectedUnit, (Unit) unitsAtTile.get(0), tile, playerTwoUnits);
                deselectAll();
                clearSelection();
            } else {
                // A ground unit with no points left ignores the tap and stays selected.
                if (selectedUnit.getActionPoints() < 1) {
                    return;
                }//end action check
                Tile mapData = tileMap.tileById(tileHelper.findTileOf(selectedUnit));
                // A target that is not next to the unit must be among the move area's target
                // markers; a tap on any other enemy deselects.
                if (!tileHelper.isIdInList(Integer.valueOf(tile.getId()), mapData.getNeighbors())) {
                    MoveArea attackArea = tileHelper.getMoveArea(selectedUnit, mapData);
                    Marker poll = findMatch(tile, attackArea.getTargets());
                    if (poll != null) {
                        // An artillery plan is resolved from where the unit stands. The unit is
                        // reselected only if the attack did not clear the selection.
                        if (AttackKind.ARTILLERY_ATTACK.equals(poll.getPlan().getKind())) {
                            executeAction(poll.getPlan(), mapData);
                            if (selectedUnit != null) {
                                selectUnitOnTile(selectedUnit, mapData);
                                showStats(selectedUnit);
                            }
                        } else {
                            // The origin is added so the path search may start from it.
                            attackArea.getTileIds().add(Integer.valueOf(mapData.getId()));
                            List path = tileHelper.findPathFor(selectedUnit, mapData, tile, attackArea.getTileIds());
                            // The path is cut to its inner steps before moving. For 4 ids [a, b,
                            // c, d] the unit gets [b, c]. For 3 ids [a, b, c] and for 2 ids [a, b]
                            // it gets [b]; with 2 ids, size - 1 would give an empty list.
                            int index = path.size() == 2 ? 2 : path.size() - 1;
                            moveWithHostilityCheck(selectedUnit, path.subList(1, index), (Unit) unitsAtTile.get(0));
                        }
                    } else {
                        clearSelection();
                    }//no more actions check
                } else if (((Unit) unitsAtTile.get(0)).getOwner() == null || !((Unit) unitsAtTile.get(0)).getOwner().isDestroyed()) {
                    AttackPlan attackPlan = combatResolver.planAttack(new Combatant(selectedUnit, mapData), new Combatant((Unit) unitsAtTile.get(0), tile), AttackKind.GROUND_ATTACK);
                    handleAttackEvent(resolveAttack(attackPlan));
                    tileHelper.setUnits(playerOneUnits.getItems());
                    // resolveAttack clears the selection when the attacker dies, so the reselect
                    // is skipped in that case.
                    if (selectedUnit != null) {
                        selectUnitOnTile(selectedUnit, mapData);
                        showStats(selectedUnit);
                    }
                }//end attack target check
            }//end aircraft check
        }
    }

    /**
     * Called from the tap handling in handleTileAction; the mode flag comes from
     * tileHelper.hasEnemyAt for the unit's own tile id.
     */
    private boolean moveWithHostilityCheck(Unit unit, List list, Unit target) {
        return moveAlongPath(unit, list, target, tileHelper.hasEnemyAt(unit.getOwner().getIndex()));
    }

    /**
     * Centres the camera on the tile's centre point, with both coordinates truncated to int.
     */
    private void showProgressForTile(int id) {
        float[] firstTile = tileMap.tileCenter(id);
        view.updateCameraPosition((int) firstTile[0], (int) firstTile[1]);
    }

    /**
     * Only the first friendly unit on the tile is selected; a tap on an empty or enemy tile
     * changes nothing.
     */
    private void selectOwnUnit(Tile tile) {
        List unitsOnTile = tileHelper.getUnitsOnTile(tile.getId());
        if (!unitsOnTile.isEmpty()) {
            showDetails((Unit) unitsOnTile.get(0));
            selectUnitOnTile((Unit) unitsOnTile.get(0), tile);
        }
    }

    /**
     * Takes a unit off whichever side holds it, releases its sprite and rebuilds that side's
     * lookup. Player one is checked first, and a unit in neither route is left alone.
     */
    private void removeFromQueue(Unit unit) {
        if (playerOneUnits.getItems().contains(unit)) {
            playerOneUnits.getItems().remove(unit);
            sprites.releaseSprite(unit.getOwner());
            tileHelper.setUnits(playerOneUnits.getItems());
            return;
        }

        if (playerTwoUnits.getItems().contains(unit)) {
            playerTwoUnits.getItems().remove(unit);
            sprites.releaseSprite(unit.getOwner());
            tileHelper.setEnemyUnits(playerTwoUnits.getItems());
        }
    }

    /**
     * Nothing happens for a missing unit or for a unit that has no sprite.
     */
    private void centerCamera(Unit unit) {
        if (unit == null || unit.getOwner() == null) {
            return;
        }
        float x = unit.getOwner().j();
        float y = unit.getOwner().k();
        view.updateCameraPosition((int) x, (int) y);
    }

    /**
     * Moves a unit, of either side, one tile after a roll result. The destination is the id at
     * index 1 of the area: for ids [5, 9, 12] the unit goes to 9. With one id or none, nothing
     * moves and false is returned.
     */
    private boolean tryMoveOn(Unit unit) {
        if (unit == null) {
            return false;
        }
        // The unit loses its fortification even if it does not move in the end.
        unfortify(unit);
        Tile tile = tileMap.tileById(Integer.valueOf(unit.getOwner().getIndex()));
        MoveArea moveArea = isPlayerOneUnit(unit) ? tileHelper.getMoveArea(unit, tile) : tileHelper.getAttackArea(unit, tile);

        if (moveArea == null) {
            return false;
        }
        if (moveArea.getTileIds().size() > 1) {
            Tile next = tileMap.tileById((Integer) moveArea.getTileIds().get(1));
            List path;
            if (isPlayerOneUnit(unit)) {
                path = tileHelper.findPathFor(unit, tile, next, moveArea.getTileIds());
                // The index is set before the lookup is rebuilt, so the lookup already shows the
                // unit on the destination while its animation runs.
                unit.getOwner().setIndex(((Integer) moveArea.getTileIds().get(1)).intValue());
                tileHelper.setUnits(playerOneUnits.getItems());
            } else {
                path = tileHelper.findEnemyPath(unit, tile, next, moveArea.getTileIds());
                unit.getOwner().setIndex(((Integer) moveArea.getTileIds().get(1)).intValue());
                tileHelper.setEnemyUnits(playerTwoUnits.getItems());
            }
            // With no path the sprite index goes back to the unit's tile and the lookups follow.
            if (path == null || path.isEmpty()) {
                unit.getOwner().setIndex(tile.getId());
                tileHelper.setUnits(playerOneUnits.getItems());
                tileHelper.setEnemyUnits(playerTwoUnits.getItems());
                return false;
            }
            // Reversed before the animation is built, the same order moveAlongPath uses.
            Collections.reverse(path);
            org.andengine.c.a.e moveTrace = sprites.buildPath(Integer.valueOf(tile.getId()), path, tileMap);
            // MenuButtonHandler receives this scene and takes over once this move's animation is
            // under way.
            moveTrace.a(new MenuButtonHandler(this));
            unit.getOwner().a(moveTrace);
            return true;
        }
        return false;
    }

    /**
     * Also hides the bottom menu and any airstrike targets shown by startAirstrike.
     */
    public void deselectAll() {
        clearSelection();
        hideBottomMenu();
        view.clearAirstrikeTargets();
    }

    /**
     * Only a ground unit with all its points can resupply. Doing so spends all its points, which
     * ends its actions for the turn, and removes its fuel warning.
     */
    public void supplySelectedUnit() {
        if (selectedUnit != null && !UnitType.AIRCRAFT.equals(selectedUnit.getCategory())) {
            if (selectedUnit.getMaxActionPoints() != selectedUnit.getActionPoints()) {
                return;
            }//end move check
            selectedUnit.resupply();
            clearFuelWarning(selectedUnit);
            selectedUnit.spendActionPoints(selectedUnit.getMaxActionPoints());
            clearSelection();
            hideBottomMenu();
        }
    }

    public void showSelectedUnitInfo() {
        if (selectedUnit != null && !UnitType.AIRCRAFT.equals(selectedUnit.getCategory())) {
            showUnitInfo(selectedUnit);
            hideBottomMenu();
        }
    }

    /**
     * Uses the same full-points rule as resupply. Example: strength 7 becomes 8 and points rise by
     * 1, all action points are spent, a new label shows 8, and the gold returned by
     * UnitStats.getArmor for the unit is spent.
     */
    public void reinforce() {
        if (selectedUnit != null && !UnitType.AIRCRAFT.equals(selectedUnit.getCategory())) {
            if (selectedUnit.getMaxActionPoints() != selectedUnit.getActionPoints()) {
                return;
            }//end move check
            selectedUnit.setPoints(selectedUnit.getPoints() + 1);
            selectedUnit.spendActionPoints(selectedUnit.getMaxActionPoints());
            selectedUnit.setStrength(selectedUnit.getStrength() + 1);
            selectedUnit.getOwner().e(102);
            // The label is rebuilt the same way that resolveAttack and placeUnit build it.
            b_2 mainLabel = fonts.createSansText("" + selectedUnit.getStrength());
            mainLabel.a_(0, selectedUnit.getOwner().D() - mainLabel.D());
            mainLabel.b(102);
            selectedUnit.getOwner().b(mainLabel);
            actionLog.spendGold(this.recorder.getArmor(selectedUnit));
            hideBottomMenu();
            clearSelection();
        }
    }

    /**
     * The selection and the menu are cleared even when fortify refuses, for example after the unit
     * has moved.
     */
    public void fortifySelectedUnit() {
        fortify(selectedUnit);
        clearSelection();
        hideBottomMenu();
    }

    /**
     * Also slides the unit info out, through hideTurnInfo.
     */
    public void clearSelection() {
        selectedUnit = null;
        view.clearMoveCursors();
        view.clearOddsLabels();
        hideTurnInfo();
    }

    /**
     * A selected unit that is still alive is re-tapped on its own tile, which reselects it through
     * handleTileAction. Then the counter advances and touch is released.
     */
    public void endTurn() {
        if (selectedUnit != null && selectedUnit.getOwner() != null && !selectedUnit.getOwner().isDestroyed()) {
            Tile tile = tileMap.tileById(Integer.valueOf(selectedUnit.getOwner().getIndex()));
            handleTileTap(tile);
        }
        advanceTurnCounter();
        unlockTouch();
    }

    public void pauseTurn() {
        leaveBattle();
        view.resetCamera();
    }

    public void resumeTurn() {
        view.resetCamera();
    }

    public boolean isAircraftSelected() {
        return selectedUnit != null && UnitType.AIRCRAFT.equals(selectedUnit.getCategory());
    }

    /**
     * Weather values above 1 count as good: 2 gives true and 1 gives false.
     */
    public boolean isGoodWeather() {
        return actionLog.getWeather() > 1;
    }

    public String getDate() {
        return actionLog.getDate();
    }

    public String getTurnProgress() {
        return actionLog.getTurnProgress();
    }

    public int getGold() {
        return actionLog.getGold();
    }

    /**
     * While this holds, both override methods return true at once, so input is swallowed.
     */
    public boolean isInputLocked() {
        return touchLocked || overlayLocked;
    }

    public void lockTouch() {
        touchLocked = true;
    }

    public void unlockTouch() {
        touchLocked = false;
    }

    public void lockOverlay() {
        overlayLocked = true;
    }

    public void unlockOverlay() {
        overlayLocked = false;
    }

    /**
     * Each call advances the AI controller by 1.
     */
    public void advanceTurnCounter() {
        turnManager.advance(1);
    }

    public boolean hasPendingDrops() {
        // There are pending drops only while the list has items and no unit is selected.
        return !(actionLog.getPendingDrops().isEmpty() || hasSelectedUnit());
    }

    public void playAirplaneSound() {
        soundManager.playSound(SoundEffect.AIRPLANE);
    }

    public GameDatabaseHelper getDatabase() {
        return databaseHelper;
    }

    public UnitSpriteFactory getUnitSprites() {
        return sprites;
    }

    public HexMap getTileMap() {
        return tileMap;
    }

    public MovementPlanner getMovementPlanner() {
        return tileHelper;
    }

    /**
     * Rolls the plan, then applies it: sound, firing, action point costs, losses on both sides,
     * casualty records, strength labels and the moved marker.
     */
    public AttackEvent resolveAttack(AttackPlan attackPlan) {
        AttackEvent attackEvent = combatResolver.resolveAttack(attackPlan);
        Unit attacker = attackPlan.getAttacker().getUnit();
        // The attacker may have no sprite: aircraft placed through placeUnit are kept as the
        // route's current unit without one, which is why the attacker's sprite is checked for null
        // below.
        SelectableSprite sprite = attacker.getOwner();
        Unit defender = attackPlan.getDefender().getUnit();
        SelectableSprite sprite2 = defender.getOwner();
        playAttackSound(attacker);
        attacker.fire();
        // Attacking always ends the turn for the attacker. With attacks left it spends 1 point, or
        // none if it has no points left; with no attacks left it loses all of its remaining points.
        if (attacker.getAttacksLeft() > 0) {
            // The branch applies 0, not the points, when the points are at or below 0, so the spend
            // never goes above the remaining points.
            attacker.spendActionPoints(attacker.getActionPoints() > 0 ? 1 : attacker.getActionPoints());
            unfortify(attacker);
        } else {
            attacker.spendActionPoints(attacker.getActionPoints());
            unfortify(attacker);
        }//end attack consumption
        // The losses reduce the strength shown on the sprite's label; at 0 or below the unit counts
        // as destroyed.
        attacker.setStrength(attacker.getStrength() - attackEvent.getAttackerLoss());
        defender.setStrength(defender.getStrength() - attackEvent.getDefenderLoss());
        // The defender is marked as attacked after every attack, even one it does not survive.
        defender.markAttacked();

        if (sprite != null) {
            if (attacker.getStrength() <= 0) {
                // A dead attacker that is selected is deselected first, so handleTileAction does
                // not reselect it.
                if (selectedUnit == attacker) {
                    clearSelection();
                }
                recordCasualty(attacker);
                // Marked destroyed here; finishAnimation uses that flag to
                // take the unit out of its route once the animation ends.
                attacker.getOwner().setDestroyed(true);
            } else {
                sprite.e(102);
                b_2 label = fonts.createSansText("" + attacker.getStrength());
                label.a_(0, sprite.D() - label.D());
                label.b(102);
                sprite.b(label);
            }
        }
        if (defender.getStrength() <= 0) {
            recordCasualty(defender);
            defender.getOwner().setDestroyed(true);
        } else {
            sprite2.e(102);
            b_2 label2 = fonts.createSansText("" + defender.getStrength());
            label2.a_(0, sprite2.D() - label2.D());
            label2.b(102);
            sprite2.b(label2);
        }
        // Only player one's units receive the marker; see showMovedMarker.
        showMovedMarker(attacker);
        return attackEvent;
    }

    /**
     * Player one's half of a move. The sprite's index is set to the destination and the lookup is
     * rebuilt before the attack, then rebuilt again after it. The unit is reselected on the new
     * tile, its stats are shown and touch is released. selectUnitOnTile skips a unit whose sprite
     * was just marked destroyed.
     */
    public AttackEvent attackFrom(Unit unit, Tile from, Tile to, Unit target) {

        unit.getOwner().setIndex(to.getId());
        tileHelper.setUnits(playerOneUnits.getItems());

        AttackEvent attackEvent = createAttackEvent(unit, from, to, target);
        tileHelper.setUnits(playerOneUnits.getItems());

        selectUnitOnTile(unit, to);

        showStats(unit);
        unlockTouch();

        return attackEvent;
    }

    public MapData getMapData(String name) {
        return databaseHelper.loadCampaignMap(name);
    }

    /**
     * The selection is cleared before actionLog starts the enemy turn.
     */
    public void endPlayerTurn() {
        clearSelection();
        actionLog.startEnemyTurn(this);
    }

    /**
     * A null event, such as one from a move without a target, has nothing to show, so the counter
     * advances at once.
     */
    public void handleAttackEvent(AttackEvent attackEvent) {
        if (attackEvent != null) {
            showAttackResult(attackEvent);
        } else {
            advanceTurnCounter();
        }
    }

    /**
     * Loads a level in a fixed order: overlay locked and HUD disabled, then map data and tiles,
     * the planner, unit textures, saved state, listeners, placements, both sides' units, the AI
     * controller and one update. Last, player one's first unit is selected.
     */
    public void startLevel(Deployment deployment) {
        lockOverlay();

        sprites.getGame().getHud().setEnabled(false);

        MapData mapData = getMapData(deployment.getName());
        this.mapWidth = mapData.getWidth();
        this.mapHeight = mapData.getHeight();

        RawAssetReader textReader = new RawAssetReader(sprites.getGame().getResources());

        this.tileMap = new HexMap(mapData, sprites.getGame().getResources());
        // The map layout is read from a raw resource named after the level in lower case, so a
        // level named MapOne reads mapone.
        tileMap.loadMap(textReader.readRawText(deployment.getName().toLowerCase()));
        view.createMapOverlay();
        this.tileHelper = new MovementPlanner(tileMap);

        this.unitsById = databaseHelper.loadAllUnits();
        // Textures are loaded at the map's tile size, truncated to int.
        sprites.loadUnitTextures(unitsById, (int) mapData.getTileSize());

        this.level = deployment;
        // The saved state is loaded before any listener is added.
        actionLog.loadState(deployment);
        registerActions();
        // The placements must be loaded before the units are placed, because showObjectives needs
        // tileHelper and objectives.
        loadDeployment(deployment);

        refreshReachable(playerOneUnits);
        refreshReachable(playerTwoUnits);

        // Created only after both sides are placed.
        turnManager = new AiController(this);

        actionLog.update(this);

        // Player one must have at least one unit on the map here. Its first item gets the camera
        // and is selected through a tap on its tile.
        Unit unitZero = (Unit) playerOneUnits.getItems().get(0);
        centerCamera(unitZero);
        Tile tile = tileMap.tileById(Integer.valueOf(unitZero.getOwner().getIndex()));
        handleTileTap(tile);

        unlockOverlay();
    }

    /**
     * Shows where a pending drop may land and arms target selection with the same ids.
     */
    public void showDropZone(CalendarUtils entry) {
        clearDropPanel();

        MoveArea moveArea = tileHelper.getMoveArea(entry.getUnit(), tileMap.tileById(Integer.valueOf(entry.getTileId())));
        List units = moveArea.getTileIds();

        if (routeHasUnitAt(getPlayerOneUnits(), entry.getTileId())) {
            // units is the same list the view receives, so this removal affects both the markers
            // and the valid ids. new Integer makes remove drop the value rather than the element
            // at that index.
            units.remove(new Integer(entry.getTileId()));
        }

        view.showDropMarkers(moveArea.getTileIds());
        targetSelectHandler.setValidIds(units);
        showProgressForTile(entry.getTileId());
    }

    /**
     * The parachute is removed first, so placeUnit puts the unit on the map instead of queuing it
     * again. On a tile held by player two the drop is lost: the entry is already gone and only the
     * enemy's attack sound plays.
     */
    public void landParatrooper(CalendarUtils entry, Tile tile) {
        unitRules.removeParachute(entry.getUnit(), "PARACHUTE");
        this.actionLog.removePendingDrop(entry);
        if (!routeHasUnitAt(playerTwoUnits, tile.getId())) {
            placeUnit(playerOneUnits, entry.getUnit(), tile.getId());
            // A unit that has just landed has no points left this turn.
            entry.getUnit().setActionPoints(0);
            playAirplaneSound();
            return;
        }
        playAttackSound(findUnitOnRoute(playerTwoUnits, tile.getId()));
    }

    /**
     * Aircraft only become the route's current unit and get no sprite or tile. Parachute units go
     * into the pending drops. All other units get a sprite on the tile and are added to the route
     * and to the lookup.
     */
    public void placeUnit(Route route, Unit unit, int id) {
        if (UnitType.AIRCRAFT.equals(unit.getCategory())) {
            route.setCurrent(unit);
            return;
        }
        // Units with a parachute are not put on the map. They go into the action log as pending
        // drops and are placed later by landParatrooper.
        if (!unitRules.hasParachute(unit)) {
            float[] firstTile = tileMap.tileCenter(id);

            SelectableSprite sprite = sprites.createUnitSprite(unit.getName());
            sprite.a_(firstTile[0] + 13, firstTile[1] + 7);
            sprite.setIndex(id);
            unit.setOwner(sprite);

            b_2 mainLabel = fonts.createSansText("" + unit.getStrength());
            mainLabel.a_(0, sprite.D() - mainLabel.D());
            mainLabel.b(102);
            sprite.b(mainLabel);

            // Units with experience above 0 carry the side's icon.
            if (unit.getExperience() > 0) {
                org.andengine.c.e.e sideIcon = sprites.createPlayerSprite(route);
                sideIcon.a_(54, 54);
                sprite.b(sideIcon);
            }
            // fortify sets this enabled flag, so a unit saved while fortified is shown with its
            // icon.
            if (unit.isEnabled()) {
                view.addFortificationIcon(unit);
            }//end enabled check

            // addItem and registerUnit together keep the route and the planner's lookup in step
            // for this unit.
            route.addItem(unit);
            tileHelper.registerUnit(route, id, unit);

            view.addToOverlay(sprite);
        } else {
            CalendarUtils entry = new CalendarUtils(unit, id);
            actionLog.addPendingDrop(entry);
        }
    }

    public void setView(GameScene scene) {
        this.view = scene;
    }

    /**
     * orderState is consulted by the input methods while the turn info is up; closeTurnInfo turns
     * it off.
     */
    public void showTurnState(TurnState turnState) {
        orderState.setEnabled(true);
        view.showTurnInfo(turnState);
    }

    /**
     * Shows the move marker (tag 103) on player one's units that have used part of their points.
     */
    public void showMovedMarker(Unit unit) {
        if (unit != null && unit.getOwner() != null && isPlayerOneUnit(unit) && unit.getOwner().c(103) == null
                && unit.getMaxActionPoints() != unit.getActionPoints()) {
            unit.getOwner().b(sprites.createMovedSprite());
        }
    }

    /**
     * route is the defender's side. Targets with an anti-aircraft gun, and targets whose sprite is
     * already destroyed, are skipped without an attack. from is the defender's tile; the attacker
     * gets no tile.
     */
    public void performAirAttack(Unit attacker, Unit defender, Tile from, Route route) {
        if (unitRules.hasAntiAirGun(defender)) {
            return;
        }
        if (defender.getOwner() != null && defender.getOwner().isDestroyed()) {
            return;
        }
        AttackPlan attackPlan = combatResolver.planAttack(new Combatant(attacker, null)
                , new Combatant(defender, from)
                , AttackKind.AIR_ATTACK);
        flagAntiAir(from, attackPlan, route);
        handleAttackEvent(resolveAttack(attackPlan));
        // Only the lookup of the defender's side is rebuilt.
        if (playerOneUnits == route) {
            tileHelper.setUnits(playerOneUnits.getItems());
        } else {
            tileHelper.setEnemyUnits(playerTwoUnits.getItems());
        }
    }

    public void addUpdateHandler(org.andengine.b.b.c handler) {
        view.getScene().a(handler);
    }

    /**
     * Runs when an attack animation ends. Destroyed units are removed, the defender before the
     * attacker, each only if its sprite carries the flag set in resolveAttack.
     */
    public void finishAnimation(org.andengine.c.e.a_2 animation, AttackEvent attackEvent) {
        view.releaseAnimation(animation);
        if (attackEvent.getDefender() != null && attackEvent.getDefender().getOwner() != null && attackEvent.getDefender().getOwner().isDestroyed()) {
            removeFromQueue(attackEvent.getDefender());
        }
        if (attackEvent.getAttacker() != null && attackEvent.getAttacker().getOwner() != null && attackEvent.getAttacker().getOwner().isDestroyed()) {
            removeFromQueue(attackEvent.getAttacker());
        }
        // A follow-up move keeps touch locked and tries to move the defender back; the turn counter
        // advances here only if no move starts. A move that does start is finished by
        // MenuButtonHandler.
        if (!attackEvent.isRollResult()) {
            advanceTurnCounter();
            unlockTouch();
        } else {
            if (!tryMoveOn(attackEvent.getDefender())) {
                advanceTurnCounter();
            }
        }
    }

    /**
     * True only when neither side's lookup has a unit on the id.
     */
    public boolean isTileFree(int id2) {
        boolean unitOne = routeHasUnitAt(playerOneUnits, id2);
        boolean unitTwo = routeHasUnitAt(playerTwoUnits, id2);
        return !unitOne && !unitTwo;
    }

    /**
     * Routes are matched with equals, and any other route gives false.
     */
    public boolean routeHasUnitAt(Route route, int id) {
        if (route.equals(playerOneUnits)) {
            return !tileHelper.getUnitsOnTile(id).isEmpty();
        }
        if (route.equals(playerTwoUnits)) {
            return !tileHelper.getEnemyUnitsAt(id).isEmpty();
        }
        return false;
    }

    public boolean moveAlongRoute(Unit unit, List path, Unit selection) {
        // Next to a player one unit, each step costs all of the unit's action points;
        // moveWithHostilityCheck does the same next to an enemy.
        return moveAlongPath(unit, path, selection, tileHelper.hasUnitAt(unit.getOwner().getIndex()));
    }

    /**
     * Scene-level input. While input is locked the event is swallowed. An event for which neither
     * f() nor g() holds returns false. Otherwise the first enabled handler takes the event and its
     * result is returned; when none is enabled, the tap goes to the map with touch locked while it
     * is handled.
     */
    @Override
    public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 swipeInfo) {
        if (isInputLocked()) {
            return true;
        }
        if (swipeInfo.f() || swipeInfo.g()) {
            Iterator iterator = touchHandlers.iterator();
            SceneTouchHandler softBinding;
            do {
                if (!iterator.hasNext()) {
                    lockTouch();
                    // A tap outside the map releases the lock and reports the event as not
                    // handled.
                    Tile tile = tileMap.pixelToTile(swipeInfo.b(), swipeInfo.c());
                    if (tile == null) {
                        unlockTouch();
                        return false;
                    }
                    handleTileTap(tile);
                    unlockTouch();
                    return true;
                }//touch component loop
                softBinding = (SceneTouchHandler) iterator.next();
            } while (!softBinding.isEnabled());
            return softBinding.a(scene, swipeInfo);
        } else {
            return false;
        }
    }

    /**
     * Input on a touched object. Unlike the scene-level method, every enabled handler is tried in
     * order until one accepts. Menu actions are read even when neither f() nor g() holds, and the
     * result is true either way.
     */
    @Override
    public boolean a(org.andengine.input.a.a_2 swipeInfo, org.andengine.c.c.d d, float x, float y) {
        if (isInputLocked()) {
            return true;
        }
        if (swipeInfo.f() || swipeInfo.g()) {
            Iterator touchIt = touchHandlers.iterator();
            SceneTouchHandler softBinding = null;
            while (touchIt.hasNext()) {
                softBinding = (SceneTouchHandler) touchIt.next();
                if (!softBinding.isEnabled()) {
                    continue;
                }
                if (softBinding.a(swipeInfo, d, x, y)) {
                    return true;
                }
            }//touch handler loop
        }
        MenuAction action = getMapAction(d);
        if (action != null) {
            // End turn hands over to the enemy. Show bottom menu is ignored while the menu is
            // already open, and drops an aircraft selection first.
            if (MenuAction.MAP_END_TURN.equals(action)) {
                endPlayerTurn();
            } else if (MenuAction.MAP_SHOW_BOTTOM_MENU.equals(action)) {
                if (getBottomMenuState().isEnabled()) {
                    return true;
                }
                if (isAircraftSelected()) {
                    deselectAll();
                }
                showBottomMenu();
            }
        }
        return true;
    }

    public AiController getTurnManager() {
        return turnManager;
    }

    public Route getPlayerOneUnits() {
        return playerOneUnits;
    }

    public Route getPlayerTwoUnits() {
        return playerTwoUnits;
    }

    public ContinueHandler getOrderState() {
        return orderState;
    }

    public TipHandler getHudState() {
        return hudState;
    }

    public MapActionHandler getBottomMenuState() {
        return bottomMenuState;
    }

    public SkipHandler getAttackState() {
        return attackState;
    }

    public PressHandler getFormationState() {
        return formationState;
    }

    public ClickHandler getDeployState() {
        return deployState;
    }

    public Deployment getLevel() {
        return level;
    }

    public TurnCalendar getCalendar() {
        return layoutHelper;
    }

    public UnitStats getUnitStats() {
        return recorder;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public List getObjectives() {
        return objectives;
    }

    /**
     * Returns null, with no attack made, for a missing target or for one whose sprite is missing
     * or destroyed. Otherwise the attacker fights from to, and the target from the tile of its
     * sprite's index.
     */
    public AttackEvent createAttackEvent(Unit unit, Tile from, Tile to, Unit target) {
        if (target == null) {
            return null;
        }
        if (target.getOwner() == null || target.getOwner().isDestroyed()) {
            return null;
        }
        AttackPlan attackPlan = combatResolver.planAttack(new Combatant(unit, to)
                , new Combatant(target, tileMap.tileById(Integer.valueOf(target.getOwner().getIndex())))
                , AttackKind.GROUND_ATTACK);
        AttackEvent attackEvent = resolveAttack(attackPlan);
        return attackEvent;
    }

    /**
     * Mirror of attackFrom for units outside player one: only the enemy lookup is rebuilt, and
     * nothing is reselected, shown or unlocked.
     */
    public AttackEvent moveAndAttack(Unit unit, Tile from, Tile to, Unit target) {

        unit.getOwner().setIndex(to.getId());
        tileHelper.setEnemyUnits(playerTwoUnits.getItems());

        AttackEvent attackEvent = createAttackEvent(unit, from, to, target);
        tileHelper.setEnemyUnits(playerTwoUnits.getItems());

        return attackEvent;
    }

    /**
     * Returns the first unit that side's lookup holds on the tile, or null for an empty tile or
     * for any other route.
     */
    public Unit findUnitOnRoute(Route route, int id) {
        List itemsOnTile = null;
        if (route.equals(playerOneUnits)) {
            itemsOnTile = tileHelper.getUnitsOnTile(id);
        }
        if (route.equals(playerTwoUnits)) {
            itemsOnTile = tileHelper.getEnemyUnitsAt(id);
        }
        if (itemsOnTile != null && !itemsOnTile.isEmpty()) {
            return (Unit) itemsOnTile.get(0);
        }
        return null;
    }

    public void notifyListenersEnded() {
        actionLog.tick(this);
    }

    public void showProgressBar(int height) {
        view.showProgress(height);
    }

    /**
     * The animation plays at the defender's tile.
     */
    public void showAttackResult(AttackEvent event) {
        Tile tile = tileMap.tileById(Integer.valueOf(event.getDefenderTile()));
        view.showAnimation(tile, event);
    }

    /**
     * attackState is consulted by the input methods while the summary is up; leaveBattle turns it
     * off.
     */
    public void showTurnSummary(TurnState turnState) {
        attackState.setEnabled(true);
        view.showGameOver(turnState);
    }

    /**
     * Undoes showMovedMarker; nothing happens without a unit, a sprite or a marker.
     */
    public void clearMovedMarker(Unit unit) {
        if (unit != null && unit.getOwner() != null) {
            c_2 rectObj = unit.getOwner().c(103);
            if (rectObj != null) {
                unit.getOwner().e(103);
                sprites.releaseSprite(rectObj);
            }
        }
    }

    public void removeUpdateHandler(org.andengine.b.b.c handler) {
        view.getScene().b(handler);
    }

    public void showDetails(Unit unit) {
        view.showUnitDetails(unit);
    }

    public void showStats(Unit unit) {
        view.showUnitStats(unit);
    }

    /**
     * Builds one icon per objective and labels it player1 or player2 by comparing its rank with
     * the two route indexes. A rank that matches neither stays player1. The planner receives the
     * same list.
     */
    public void showObjectives() {
        List markers = new ArrayList();
        Iterator iterator = objectives.iterator();
        while (iterator.hasNext()) {
            Placement placement = (Placement) iterator.next();
            Tile tile = tileMap.tileById(placement.getPrimaryValue());
            String player = "player1";
            if (placement.getRank() == getPlayerOneUnits().getIndex()) {
                player = "player1";
            }
            if (placement.getRank() == getPlayerTwoUnits().getIndex()) {
                player = "player2";
            }
            markers.add(new PlacementIcon(tile, placement, player));
        }
        tileHelper.setCommands(objectives);
        view.showObjectives(markers);
    }

    /**
     * Fuel below 1, so 0 or less, adds the fuel pictogram; clearFuelWarning removes it.
     */
    public void showFuelWarning(Unit unit) {
        if (unit != null && unit.getOwner() != null) {
            if (unit.getFuel() < 1) {
                SelectableSprite parent = unit.getOwner();
                org.andengine.c.e.e fuelWarning = sprites.createPictogramSprite("fuel");
                fuelWarning.a_(54, 2);
                fuelWarning.b(101);
                parent.b(fuelWarning);
            }
        }
    }

    public void refreshUnitLookups() {
        refreshPlayerOneLookup();
        refreshPlayerTwoLookup();
    }

    public void clearFuelWarning(Unit unit) {
        if (unit != null && unit.getOwner() != null) {
            c_2 tag = unit.getOwner().c(101);
            if (tag != null) {
                unit.getOwner().e(101);
                sprites.releaseSprite(tag);
            }
        }
    }

    public void refreshPlayerOneLookup() {
        tileHelper.setUnits(playerOneUnits.getItems());
    }

    public void refreshPlayerTwoLookup() {
        tileHelper.setEnemyUnits(playerTwoUnits.getItems());
    }

    /**
     * Disabling orderState ends the turn info step. A tip follows only when hints were on when the
     * scene was built.
     */
    public void closeTurnInfo() {
        orderState.setEnabled(false);
        view.hideTurnInfo();
        if (hintsEnabled) {
            showTip();
        }
    }

    /**
     * formationState is consulted by the input methods while the unit panel is open; hideUnitInfo
     * turns it off.
     */
    public void showUnitInfo(Unit unit) {
        formationState.setEnabled(true);
        showHud();
        view.showUnitPanel(unit);
    }

    public void hideTurnInfo() {
        view.slideUnitInfoOut();
    }

    /**
     * Only ground units with all their points fortify. The enabled flag stays true until
     * unfortify, which moves and attacks call.
     */
    public void fortify(Unit unit) {
        if (unit != null && !UnitType.AIRCRAFT.equals(unit.getCategory())) {
            if (unit.getMaxActionPoints() != unit.getActionPoints()) {
                return;
            }//end move check
            unit.setEnabled(true);
            unit.spendActionPoints(unit.getMaxActionPoints());
            view.addFortificationIcon(unit);
        }
    }

    public void showTip() {
        hudState.setEnabled(true);
        view.showTip(hudState.createTip());
    }

    /**
     * Clears the fortified flag and icon; a unit that is not fortified is left as it is.
     */
    public void unfortify(Unit unit) {
        if (unit.isEnabled()) {
            unit.setEnabled(false);
            view.removeFortificationIcon(unit);
        }
    }

    public void hideTip() {
        hudState.setEnabled(false);
        view.hideTip();
    }

    /**
     * Tests membership in player one's items; null gives false.
     */
    public boolean isPlayerOneUnit(Unit unit) {
        return unit != null && playerOneUnits.getItems().contains(unit);
    }

    /**
     * While bottomMenuState is enabled, the area override refuses to open the menu a second time.
     */
    public void showBottomMenu() {
        bottomMenuState.setEnabled(true);
        view.showBottomMenu(selectedUnit);
    }

    /**
     * The same test moveWithHostilityCheck uses to choose full-range mode.
     */
    public boolean hasEnemyNear(Unit unit) {
        return unit != null && unit.getOwner() != null && tileHelper.hasEnemyAt(unit.getOwner().getIndex());
    }

    public void hideBottomMenu() {
        bottomMenuState.setEnabled(false);
        view.resetBottomMenu();
    }

    /**
     * The same test moveAlongRoute uses to choose full-range mode.
     */
    public boolean isNextToPlayerOne(Unit unit) {
        return unit != null && unit.getOwner() != null && tileHelper.hasUnitAt(unit.getOwner().getIndex());
    }

    public void leaveBattle() {
        attackState.setEnabled(false);
        view.returnToCampaign();
    }

    /**
     * A loss by player one adds 1 to the level stats' score; a loss by any other unit adds 1 to
     * their level value.
     */
    public void recordCasualty(Unit unit) {
        if (isPlayerOneUnit(unit)) {
            level.getStats().setScore(level.getStats().getScore() + 1);
        } else {
            level.getStats().setLevel(level.getStats().getLevel() + 1);
        }
    }

    /**
     * Reads the catalog entry for the unit's name, which startLevel loaded.
     */
    public int getInitialStrength(Unit unit) {
        return ((Unit) unitsById.get(unit.getName())).getStrength();
    }

    /**
     * passThroughHandler is first in the handler list, so it takes scene touches while the enemy
     * moves are shown.
     */
    public void showEnemyMove() {
        passThroughHandler.setEnabled(true);
        view.showEnemyMove();
    }

    public void hideEnemyMove() {
        passThroughHandler.setEnabled(false);
        view.hideEnemyMove();
    }

    /**
     * Aircraft, infantry and artillery each have their own sound. Every other category uses the
     * generic attack sound, and null plays nothing.
     */
    public void playAttackSound(Unit unit) {
        if (unit != null) {
            if (UnitType.AIRCRAFT.equals(unit.getCategory())) {
                soundManager.playSound(SoundEffect.AIR_ATTACK);
            } else if (UnitType.INFANTRY.equals(unit.getCategory())) {
                soundManager.playSound(SoundEffect.GUN_ATTACK);
            } else if (UnitType.ARTILLERY.equals(unit.getCategory())) {
                soundManager.playSound(SoundEffect.ARTILLERY_ATTACK);
            } else {
                soundManager.playSound(SoundEffect.ATTACK);
            }
        }
    }

    public void hideUnitInfo() {
        formationState.setEnabled(false);
        hideHud();
        view.hideUnitPanel();
    }

    /**
     * Only player one's units and deployed units make a sound. Infantry with a truck uses the same
     * sound as artillery. Other categories move silently.
     */
    public void playMoveSound(Unit unit) {
        if (unit != null && (isPlayerOneUnit(unit) || unit.isDeployed())) {
            if (UnitType.INFANTRY.equals(unit.getCategory())) {
                if (unitRules.hasTruck(unit)) {
                    soundManager.playSound(SoundEffect.TRUCK_MOVE);
                } else {
                    soundManager.playSound(SoundEffect.INFANTRY_MOVE);
                }
            } else if (UnitType.TANK.equals(unit.getCategory())) {
                soundManager.playSound(SoundEffect.TRACKED_MOVE);
            } else if (UnitType.ARTILLERY.equals(unit.getCategory())) {
                soundManager.playSound(SoundEffect.TRUCK_MOVE);
            }
        }
    }

    /**
     * deployState is consulted by the input methods while the mini map is shown; hideStrategicMap
     * turns it off.
     */
    public void showStrategicMap() {
        hideBottomMenu();
        showHud();
        view.buildMiniMap();
        deployState.setEnabled(true);
    }

    public void hideStrategicMap() {
        deployState.setEnabled(false);
        hideHud();
        view.detachMiniMap();
    }

    /**
     * targetSelectHandler is consulted by the input methods while the pending drops are offered;
     * resetTargetSelection turns it off and clears its state.
     */
    public void startDrop() {
        hideBottomMenu();
        targetSelectHandler.setEnabled(true);
        showHud();
        view.showDropOptions(actionLog.getPendingDrops());
    }

    public void clearDropPanel() {
        view.clearDropPanel();
    }

    public void resetTargetSelection() {
        targetSelectHandler.setEnabled(false);
        targetSelectHandler.reset();
        hideHud();
        view.clearDropPanel();
    }

    /**
     * A second call while the menu is open does nothing.
     */
    public void showExitMenu() {
        if (exitDialogHandler.isEnabled()) {
            return;
        }
        exitDialogHandler.setEnabled(true);
        showHud();
        view.showExitMenu();
    }

    public void hideExitMenu() {
        exitDialogHandler.setEnabled(false);
        hideHud();
        view.hideExitMenu();
    }

    public void exitToMenu() {
        hideExitMenu();
        view.exitToMenu();
    }

    /**
     * Needs a started level, since turnManager is created in startLevel.
     */
    public void dispose() {
        databaseHelper.close();
        removeUpdateHandler(turnManager.getUpdateHandler());
    }

    public void hideHud() {
        sprites.getGame().getHud().hide();
    }

    public void showHud() {
        sprites.getGame().getHud().show();
    }

    /**
     * Selects player one's current aircraft and shows every target it may strike.
     */
    public void startAirstrike() {
        hideBottomMenu();
        view.clearAirstrikeTargets();
        if (playerOneUnits.getCurrent() != null) {
            // The aircraft stays selected even with no attacks left; no targets are shown then.
            selectedUnit = playerOneUnits.getCurrent();
            // Targets are listed only when the current aircraft has an attack left. Units with
            // anti-air guns and units that are hidden or destroyed are left out.
            if (selectedUnit.getAttacksLeft() > 0) {
                Combatant attacker = new Combatant(playerOneUnits.getCurrent(), null);
                Set attackTargets = new HashSet();
                Iterator iterator = playerTwoUnits.getItems().iterator();

                while (iterator.hasNext()) {
                    Unit nextUnit = (Unit) iterator.next();
                    if (!unitRules.hasAntiAirGun(nextUnit) && nextUnit.isDeployed() && !nextUnit.getOwner().isDestroyed()) {
                        Marker entry = new Marker();
                        entry.setTileId(Integer.valueOf(nextUnit.getOwner().getIndex()));
                        entry.setPlan(combatResolver.planAirAttack(attacker, null,
                                new Combatant(nextUnit, tileMap.tileById(entry.getTileId()))));
                        // Passing playerTwoUnits makes flagAntiAir look for enemy guns next to the
                        // target's tile.
                        flagAntiAir(entry.getPlan().getDefender().getTile(), entry.getPlan(), playerTwoUnits);
                        attackTargets.add(entry);
                    }//end anti-air check
                }
                view.showAirstrikeTargets(selectedUnit.getAttacksLeft(), attackTargets);
            }//end attack check
        }//end last unit check
    }

}

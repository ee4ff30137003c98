/*
 * Builds sprites from image files for map tiles, units, panels, effects and buttons, plus movement
 * and rotation objects made from shared modifier fields. Each image getter follows the same steps.
 * It creates an a_2 of a given width and height, then passes it to b.a with a file name and an
 * offset. It calls f() on the a_2, then wraps the result in an e built with activity.p(). The
 * bomb, player, modification-icon, explosion and airstrike images are loaded on first use and
 * reused afterwards. The grid, hit and select images come only from loadCoreSprites. Removing a
 * sprite is posted to activity.o() as a SpriteAttachTask.
 */
package com.callador.worldwarII.resources.factories;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.combat.SelectionType;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.model.MapData;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.a.f;
import org.andengine.c.a.g;
import org.andengine.c.a.i;
import org.andengine.c.a.j;
import org.andengine.c.a.k;
import org.andengine.c.c_2;
import org.andengine.c.e.e;
import org.andengine.opengl.c.a.a.a_2;
import org.andengine.opengl.c.a.a.b;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.c.c.d;

public class SpriteFactory {
    private a_2 playerAtlas;
    private org.andengine.opengl.c.c.b player1Region;
    private org.andengine.opengl.c.c.b player2Region;
    private a_2 gridAtlas;
    private org.andengine.opengl.c.c.b gridRegion;
    private e gridSprite;
    private a_2 hitAtlas;
    private org.andengine.opengl.c.c.b hitRegion;
    private a_2 selectAtlas;
    private org.andengine.opengl.c.c.b selectRegion;
    private a_2 bombAtlas;
    /**
     * Holds three regions in file order: bomb, bomb2, bomb3. It is filled on the first
     * getBombSprite call.
     */
    private List bombRegions;
    private c explosionRegion;
    private a_2 airstrikeAtlas;
    private org.andengine.opengl.c.c.b airstrikeRegion;
    private c modificationIcons;
    private GameActivity activity;
    /**
     * The methods below hand out the result of each field's a() call, never the field itself. A
     * single modifier field can therefore serve many sprites.
     */
    final j topCenterModifier = new j(0.2f, 480f, 140f);
    final j bottomCenterModifier = new j(0.2f, 480f, 0f);
    final j leftModifier = new j(0.2f, 140f, 480f);
    final j bottomRightModifier = new j(0.2f, 695f, 398f);
    final j bottomModifier = new j(0.2f, 480f, -1f);
    final i wideModifier = new i(0.2f, 720f, 610f);
    final g rotationModifier = new g(new k(1f, 90f));

    /**
     * Only stores the activity, so no image is loaded until a getter or loadCoreSprites runs.
     */
    public SpriteFactory(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new width-by-height a_2 with the image at offset 0,0, so the same file is
     * loaded again on every request. For example, getEndTurnButton reads endTurn.png into a 100 by
     * 100 one.
     */
    private e loadSprite(String spriteName, int width, int height) {
        a_2 atlas = new a_2(
                activity.q(),
                width,
                height,
                org.andengine.opengl.c.f.f);

        d region = b.a(
                atlas,
                activity,
                spriteName + ".png",
                0,
                0);
        atlas.f();
        return new e(0.0f, 0.0f, region, activity.p());
    }

    /**
     * The tile name is lower-cased and framed as map/<name>.jpg. Its sprite goes at column times
     * 180 and row times 120 and is added to entity with b. For example, row 1, column 2 of a map
     * named Delta loads map/delta-1-2.jpg at 360,120.
     */
    private void loadMapTile(String tileName, int row, int col, c_2 entity) {
        a_2 atlas = new a_2(
                activity.q(),
                180,
                120,
                org.andengine.opengl.c.f.f);

        d region = b.a(
                atlas,
                activity,
                "map/" + tileName.toLowerCase() + ".jpg",
                0,
                0);
        atlas.f();
        entity.b(new e(col * 180, row * 120, region,
                activity.p()));
    }

    public org.andengine.c.a.e createTopCenterMove(f listener) {
        org.andengine.c.a.e move = bottomModifier.a();
        move.a(listener);
        return move;
    }

    public void loadMapTiles(MapData mapDetails, c_2 entity) {
        // Builds rows times columns tiles. If either count is 0, nothing is added.
        int rows = mapDetails.getRows();
        int cols = mapDetails.getColumns();
        // Map tiles are 180x120 images named <map>-<row>-<col>
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < cols; ++col) {
                String tileName = mapDetails.getName() + "-" + row + "-" + col;
                loadMapTile(tileName, row, col, entity);
            }
        }
    }

    /**
     * Detaching is posted to the engine as a task rather than done straight away. A null entity is
     * ignored.
     */
    public void detachSafely(org.andengine.c.c.e scene, c_2 entity) {
        if (entity == null) {
            return;
        }
        activity.o().a(new SpriteAttachTask(this, entity, scene));
    }

    /**
     * Posts the same task with a null scene, so only the entity calls run and the scene removal
     * steps are skipped.
     */
    public void releaseSprite(c_2 entity) {
        detachSafely(null, entity);
    }

    /**
     * Must run before getGridSprite, getHitSprite, getRangeSelectionSprite or getSelectUnitSprite.
     * Those read gridRegion, hitRegion and selectRegion, which are null until this runs. A second
     * call replaces the regions, but a gridSprite that has already been built is kept.
     */
    public void loadCoreSprites() {
        gridAtlas = new a_2(
                activity.q(),
                102,
                87,
                org.andengine.opengl.c.f.f);
        this.gridRegion = b.a(
                gridAtlas,
                activity,
                "grid.png",
                0,
                0);
        gridAtlas.f();
        this.hitAtlas = new a_2(
                activity.q(),
                96,
                96,
                org.andengine.opengl.c.f.f);
        this.hitRegion = b.a(
                hitAtlas,
                activity,
                "hit.png",
                0,
                0);
        hitAtlas.f();

        selectAtlas = new a_2(
                activity.q(),
                104,
                104,
                org.andengine.opengl.c.f.f);
        this.selectRegion = b.a(
                selectAtlas,
                activity,
                "selectUnit.png",
                0,
                0);
        selectAtlas.f();
    }

    public e getSprite(String spriteName) {
        // Every dot becomes a slash, so units.tank loads units/tank.png into a new 120 by 120 a_2.
        spriteName = spriteName.replace('.', '/');
        return loadSprite(spriteName, 120, 120);
    }

    public e getBombSprite(int index) {
        // Built once. The three 96-wide images sit at x 0, 96 and 192 across the 288-wide a_2.
        if (bombAtlas == null) {
            bombAtlas = new a_2(
                    activity.q(),
                    288,
                    96,
                    org.andengine.opengl.c.f.f);
            bombRegions = new ArrayList();
            bombRegions.add(b.a(
                    bombAtlas,
                    activity,
                    "bomb/bomb.png",
                    0,
                    0));
            bombRegions.add(b.a(
                    bombAtlas,
                    activity,
                    "bomb/bomb2.png",
                    96,
                    0));
            bombRegions.add(b.a(
                    bombAtlas,
                    activity,
                    "bomb/bomb3.png",
                    96 * 2,
                    0));
            bombAtlas.f();
        }
        // Indexes start at 1, so index 2 reads bombRegions.get(1), which is bomb2.png. Any index
        // outside 1 to 3 throws IndexOutOfBoundsException.
        return new e(0f, 0f, ((org.andengine.opengl.c.c.b) bombRegions.get(index - 1)).i(), activity.p());
    }

    public e getPlayerSprite(Route player) {
        // Built once, with player1 at x 0 and player2 at x 48 in a 96 by 48 a_2.
        if (playerAtlas == null) {
            playerAtlas = new a_2(
                    activity.q(),
                    96,
                    48,
                    org.andengine.opengl.c.f.f);
            player1Region = b.a(
                    playerAtlas,
                    activity,
                    "player/player1medium.png",
                    0,
                    0);
            player2Region = b.a(
                    playerAtlas,
                    activity,
                    "player/player2medium.png",
                    48,
                    0);
            playerAtlas.f();
        }
        // A null player or index 1 gets the player1 image, and every other index gets player2. For
        // example, index 2 gives player2, and so does index 0.
        if ((player != null) && (player.getIndex() != 1)) {
            return new e(0f, 0f, player2Region.i(), activity.p());
        }
        return new e(0f, 0f, player1Region.i(), activity.p());
    }

    /**
     * Uses the same dot-to-slash rule as getSprite but with a 72 by 72 a_2. A new one is made on
     * every call.
     */
    public e getUnitIcon(String iconName) {
        iconName = iconName.replace('.', '/');
        a_2 atlas = new a_2(
                activity.q(),
                72,
                72,
                org.andengine.opengl.c.f.f);

        d region = b.a(
                atlas,
                activity,
                iconName + ".png",
                0,
                0);
        atlas.f();
        return new e(0.0f, 0.0f, region,
                activity.p());
    }

    public org.andengine.c.a.e createBottomCenterMove(f listener) {
        org.andengine.c.a.e move = bottomCenterModifier.a();
        move.a(listener);
        return move;
    }

    public e getModificationIcon(int mode) {
        // The region is cached after the first call. Later calls only pass mode to
        // modificationIcons.a.
        if (this.modificationIcons == null) {
            a_2 atlas = new a_2(
                    activity.q(),
                    288,
                    48,
                    org.andengine.opengl.c.f.f);

            this.modificationIcons = b.a(
                    atlas,
                    activity,
                    "unitinfo/iconsModifications.png",
                    0,
                    0,
                    6,
                    1);
            atlas.f();
        }
        return new e(0f, 0f, modificationIcons.a(mode).i(), activity.p());
    }

    /**
     * Each call returns a new e that shares hitRegion.
     */
    public e getHitSprite() {
        return new e(0f, 0f, hitRegion.i(), activity.p());
    }

    public org.andengine.c.a.e createLeftMove(f listener) {
        org.andengine.c.a.e move = topCenterModifier.a();
        move.a(listener);
        return move;
    }

    public e getGridSprite() {
        // The same object comes back on every call, so every caller holds one shared grid entity.
        // getRangeSelectionSprite builds a new e from the same region instead.
        if (gridSprite == null) {
            gridSprite = new e(
                    0.0f,
                    0.0f,
                    gridRegion.i(),
                    activity.p());
        }
        return gridSprite;
    }

    /**
     * missionName is used as given, while getCampaignButton lower-cases it. So Alpha gives
     * campaign/Alpha.png here but campaign/alpha.png for the button.
     */
    public e getCampaignSprite(String missionName) {
        a_2 atlas = new a_2(
                activity.q(),
                720,
                480,
                org.andengine.opengl.c.f.f);

        d region = b.a(
                atlas,
                activity,
                "campaign/" + missionName + ".png",
                0,
                0);
        atlas.f();
        return new e(0.0f, 0.0f, region,
                activity.p());
    }

    public e getTurnSprite() {
        a_2 atlas = new a_2(
                activity.q(),
                480,
                320,
                org.andengine.opengl.c.f.f);

        d region = b.a(
                atlas,
                activity,
                "turn.png",
                0,
                0);
        atlas.f();
        return new e(120f, 480.0f, region,
                activity.p());
    }

    public e getCampaignButton(String missionDev) {
        return loadSprite("campaign/" + missionDev.toLowerCase(), 120, 120);
    }

    public org.andengine.c.a.e createBottomRightMove(f listener) {
        org.andengine.c.a.e move = bottomRightModifier.a();
        move.a(listener);
        return move;
    }

    public e getUnitInfoSprite() {
        a_2 atlas = new a_2(
                activity.q(),
                720,
                480,
                org.andengine.opengl.c.f.f);
        d region = b.a(
                atlas,
                activity,
                "unitinfo/unitinfo3.png",
                0,
                0);
        atlas.f();
        return new e(0.0f, 0.0f, region, activity.p());
    }

    public e getDetailsSprite() {
        a_2 atlas = new a_2(
                activity.q(),
                100,
                200,
                org.andengine.opengl.c.f.f);
        d region = b.a(
                atlas,
                activity,
                "details.png",
                0,
                0);
        atlas.f();
        return new e(720.0f, 120.0f, region, activity.p());
    }

    public e getBottomPanelSprite() {
        a_2 atlas = new a_2(
                activity.q(),
                720,
                320,
                org.andengine.opengl.c.f.f);

        d region = b.a(
                atlas,
                activity,
                "mapBottomPanel.png",
                0,
                0);
        atlas.f();
        return new e(0.0f, 695.0f, region,
                activity.p());
    }

    public org.andengine.c.e.a_2 getExplosionSprite() {
        // Cached after the first load. The result is an org.andengine.c.e.a_2 built from
        // explosionRegion.k(), not an e.
        if (explosionRegion == null) {
            a_2 atlas = new a_2(
                    activity.q(),
                    800,
                    100,
                    org.andengine.opengl.c.f.f);

            explosionRegion = b.a(
                    atlas,
                    activity,
                    "explosion/explosion.png",
                    0,
                    0,
                    8,
                    1);
            atlas.f();
        }
        return new org.andengine.c.e.a_2(0.0f, 0.0f, explosionRegion.k(),
                activity.p());
    }

    public e getAirstrikeSprite() {
        // Built once and reused for every airstrike sprite.
        if (airstrikeAtlas == null) {
            airstrikeAtlas = new a_2(
                    activity.q(),
                    72,
                    72,
                    org.andengine.opengl.c.f.f);

            airstrikeRegion = b.a(
                    airstrikeAtlas,
                    activity,
                    "mapicons/airstrike.png",
                    0,
                    0);
            airstrikeAtlas.f();
        }
        return new e(0.0f, 0.0f, airstrikeRegion.i(),
                activity.p());
    }

    public e getRangeSelectionSprite() {
        // A new e on every call, passed SelectionType.RANGE_SELECTION through a.
        e sprite = new e(0.0f, 0.0f, gridRegion.i(), activity.p());
        sprite.a(SelectionType.RANGE_SELECTION);
        return sprite;
    }

    public e getSelectUnitSprite() {
        // Each selection sprite is passed SELECT_UNIT and its own getRotationModifier result, so
        // none of them share the object returned by rotationModifier.a().
        e sprite = new e(0.0f, 0.0f, selectRegion.i(), activity.p());
        sprite.a(SelectionType.SELECT_UNIT);
        sprite.a(getRotationModifier());
        return sprite;
    }

    public e getEndTurnButton() {
        e btn = loadSprite("endTurn", 100, 100);
        btn.a_(610f, 10f);
        return btn;
    }
    public e getMenuButton() {
        e btn = loadSprite("menuButton", 200, 82);
        btn.a_(260f, 398f);
        return btn;
    }

    public org.andengine.c.a.e getLeftPanelModifier() {
        return leftModifier.a();
    }

    public org.andengine.c.a.e getWidePanelModifier() {
        return wideModifier.a();
    }

    public org.andengine.c.a.e getRotationModifier() {
        return rotationModifier.a();
    }
}

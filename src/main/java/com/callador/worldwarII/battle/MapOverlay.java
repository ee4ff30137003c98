/*
 * Draws map overlays onto six layers supplied by the caller. Each show method first empties its
 * own layer and then adds one sprite for each item, placed at a tile center with fixed pixel
 * offsets. Tile centers come from HexMap for integer tile ids, or from the target's own tile.
 * Because each overlay kind has its own layer, one kind can be cleared or redrawn without touching
 * the others.
 */
package com.callador.worldwarII.battle;

import com.callador.worldwarII.map.HexMap;
import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.PlacementIcon;
import com.callador.worldwarII.resources.factories.FontFactory;
import com.callador.worldwarII.resources.factories.SpriteFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.andengine.c.c_2;
import org.andengine.c.f.b_2;

/**
 * Draws the map overlays: move cursors, targets, labels, stack icons and drop markers.
 */
public class MapOverlay {

    private c_2 dropLayer;

    private c_2 targetLayer;

    private c_2 iconLayer;

    private c_2 baseLayer;

    private c_2 labelLayer;

    private c_2 headerLayer;

    private FontFactory textFactory;

    private SpriteFactory spriteFactory;

    private HexMap tilePositions;

    public MapOverlay(c_2 baseLayer, c_2 labelLayer, c_2 iconLayer,
                      c_2 targetLayer, c_2 headerLayer, c_2 dropLayer, SpriteFactory spriteFactory, FontFactory textFactory, HexMap tilePositions) {
        this.baseLayer = baseLayer;
        this.labelLayer = labelLayer;
        this.iconLayer = iconLayer;
        this.targetLayer = targetLayer;
        this.headerLayer = headerLayer;
        this.dropLayer = dropLayer;
        this.spriteFactory = spriteFactory;
        this.textFactory = textFactory;
        this.tilePositions = tilePositions;
    }

    public void clearCursors(){
        baseLayer.o();
    }

    /**
     * Both the range cursors and the selection cursor go on baseLayer, which is cleared first.
     * walkableTiles must hold Integer tile ids. The selection sprite is shifted 3 left and 10 up
     * from the active tile's center.
     */
    public void showMoves(Integer activeTile, List walkableTiles) {
        Iterator iter;
        clearCursors();
        iter = walkableTiles.iterator();
        while (iter.hasNext()) {
            Integer pos = (Integer) iter.next();
            org.andengine.c.e.e cursor = spriteFactory.getRangeSelectionSprite();
            float[] pl = tilePositions.tileCenter(pos);
            cursor.a_(pl[0], pl[1]);
            baseLayer.b(cursor);
        }
        org.andengine.c.e.e cursor = spriteFactory.getSelectUnitSprite();
        float[] pl = tilePositions.tileCenter(activeTile);
        cursor.a_(pl[0] - 3, pl[1] - 10);
        baseLayer.b(cursor);
    }

    /**
     * The sprite name is built from "target." and the target's player. Beside each target cursor,
     * a text item shows the placement's secondary value, offset from the tile center by half of
     * the cursor's C() and D() values plus 5.
     */
    public void showTargets(List attackTargets) {
        Iterator iter;
        clearTargets();
        iter = attackTargets.iterator();
        while (iter.hasNext()) {
            PlacementIcon target = (PlacementIcon) iter.next();
            org.andengine.c.e.e cursor = spriteFactory.getSprite("target." + target.getPlayer());
            cursor.a_(target.getTile().getCenterX() - 13, target.getTile().getCenterY() - 17);
            targetLayer.b(cursor);

            b_2 debug = textFactory.createMonoText("" + target.getPlacement()
                    .getSecondaryValue());
            debug.a_(target.getTile().getCenterX()
                    + cursor.C() / 2 + 5, target.getTile().getCenterY()
                    + cursor.D() / 2 + 5);
            targetLayer.b(debug);
        }
    }


    /**
     * Each marker's plan becomes text such as 3:1 for attacker ratio 3 and defender ratio 1. The
     * text is given to the hit sprite, and only the hit sprite is added to labelLayer. Its
     * horizontal offset is computed against a fixed 82.
     */
    public void showLabels(Set labels) {
        b_2 flag;
        clearLabels();
        Iterator iter = labels.iterator();
        while (iter.hasNext()) {
            Marker label = (Marker) iter.next();
            org.andengine.c.e.e cursor = spriteFactory.getHitSprite();
            String flagText = label.getPlan().getAttackerRatio() + ":"
                    + label.getPlan().getDefenderRatio();
            flag = textFactory.createSansText(flagText);
            float[] pl = tilePositions.tileCenter(label.getTileId());
            flag.a_(
                    (82.0F - flag.C()) / 2, (cursor.D() - flag
                            .D()) / 2);
            cursor.a_(pl[0] + 3, pl[1]);
            cursor.b(flag);
            labelLayer.b(cursor);
        }
    }

    public void clearLabels(){
        labelLayer.o();
    }


    public void showDropMarkers(List deploymentSteps) {
        Iterator iter;
        clearDropMarkers();
        iter = deploymentSteps.iterator();
        while (iter.hasNext()) {
            Integer point = (Integer) iter.next();
            org.andengine.c.e.e cursor = spriteFactory.getSprite("mapicons.drop");
            float[] pl = tilePositions.tileCenter(point);
            cursor.a_(pl[0] + 13, pl[1] + 7);
            dropLayer.b(cursor);
        }
    }

    /**
     * The plan's attacker ratio picks the bomb sprite, capped at 3, so a ratio of 5 uses the same
     * sprite as 3.
     */
    public void showStackIcons(Set stackNumbers) {
        Iterator iter;
        clearStackIcons();
        iter = stackNumbers.iterator();
        while (iter.hasNext()) {
            Marker stack = (Marker) iter.next();
            int stackMaxRank = stack.getPlan().getAttackerRatio();
            if (stackMaxRank > 3) {
                stackMaxRank = 3;
            }
            org.andengine.c.e.e cursor = spriteFactory.getBombSprite(stackMaxRank);
            float[] pl = tilePositions.tileCenter(stack.getTileId());
            cursor.a_(pl[0] + 5, pl[1]);
            iconLayer.b(cursor);
        }
    }

    public void clearStackIcons(){
        iconLayer.o();
    }

    public void clearTargets(){
        targetLayer.o();
    }

    public void clearDropMarkers(){
        dropLayer.o();
    }
}

package com.callador.worldwarII.battle;

import com.callador.worldwarII.map.HexMap;
import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.Target;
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

    public void showMoves(Integer activeTile, List walkableTiles) {
        Iterator iter;
        clearCursors();
        iter = walkableTiles.iterator();
        while (iter.hasNext()) {
            Integer pos = (Integer) iter.next();
            org.andengine.c.e.e cursor = spriteFactory.getMoveCursor();
            float[] pl = tilePositions.getPosition(pos);
            cursor.a_(pl[0], pl[1]);
            baseLayer.b(cursor);
        }
        org.andengine.c.e.e cursor = spriteFactory.getActiveCursor();
        float[] pl = tilePositions.getPosition(activeTile);
        cursor.a_(pl[0] - 3, pl[1] - 10);
        baseLayer.b(cursor);
    }

    public void showTargets(List attackTargets) {
        Iterator iter;
        clearTargets();
        iter = attackTargets.iterator();
        while (iter.hasNext()) {
            Target target = (Target) iter.next();
            org.andengine.c.e.e cursor = spriteFactory.getTargetSprite("target." + target.getType());
            cursor.a_(target.getSprite().d() - 13, target.getSprite().e() - 17);
            targetLayer.b(cursor);

            b_2 debug = textFactory.createValueText(target.getResult()
                    .getValue());
            debug.a_(target.getSprite().d()
                    + cursor.C() / 2 + 5, target.getSprite().e()
                    + cursor.D() / 2 + 5);
            targetLayer.b(debug);
        }
    }


    public void showLabels(Set labels) {
        b_2 flag;
        clearLabels();
        Iterator iter = labels.iterator();
        while (iter.hasNext()) {
            Marker label = (Marker) iter.next();
            org.andengine.c.e.e cursor = spriteFactory.getLabelBackground();
            String flagText = label.getPair().getFirst() + ":"
                    + label.getPair().getSecond();
            flag = textFactory.createText(flagText);
            float[] pl = tilePositions.getPosition(label.getTileIndex());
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
            org.andengine.c.e.e cursor = spriteFactory.getMapIcon("mapicons.drop");
            float[] pl = tilePositions.getPosition(point);
            cursor.a_(pl[0] + 13, pl[1] + 7);
            dropLayer.b(cursor);
        }
    }

    public void showStackIcons(Set stackNumbers) {
        Iterator iter;
        clearStackIcons();
        iter = stackNumbers.iterator();
        while (iter.hasNext()) {
            Marker stack = (Marker) iter.next();
            int stackMaxRank = stack.getPair().getFirst();
            if (stackMaxRank > 3) {
                stackMaxRank = 3;
            }
            org.andengine.c.e.e cursor = spriteFactory.getRankIcon(stackMaxRank);
            float[] pl = tilePositions.getPosition(stack.getTileIndex());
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

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.c;

import java.util.ArrayList;
import java.util.List;

import org.andengine.input.a.a_2;

/** Scene: root entity with touch areas and touch listeners. */
public class e extends org.andengine.c.a_2 {
    private final List<d> touchAreas = new ArrayList<>();
    private b areaListener;
    private c sceneListener;

    public void a(b listener) {
        areaListener = listener;
    }

    public void a(c listener) {
        sceneListener = listener;
    }

    public void a(d area) {
        touchAreas.add(area);
    }

    public boolean b(d area) {
        return touchAreas.remove(area);
    }

    public List a() {
        return touchAreas;
    }

    /** Touch in scene coordinates: the touch areas, last registered first, then the scene listener. */
    public boolean onSceneTouchEvent(a_2 event) {
        if (areaListener != null) {
            List<d> areas = new ArrayList<>(touchAreas);
            for (int n = areas.size() - 1; n >= 0; n--) {
                d area = areas.get(n);
                if (area.contains(event.b(), event.c())) {
                    org.andengine.c.a_2 entity = (org.andengine.c.a_2) area;
                    // Local coordinates here are only an offset; the engine also undoes rotation
                    // and scale.
                    if (areaListener.a(event, area, event.b() - entity.getSceneX(), event.c() - entity.getSceneY())) {
                        return true;
                    }
                }
            }
        }
        return sceneListener != null && sceneListener.a(this, event);
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.a;

import org.andengine.c.a_2;

/** Sequence: runs the modifiers one after the other. */
public class l extends BaseModifier {
    private final e[] modifiers;
    private int index;

    public l(e... modifiers) {
        super(0);
        this.modifiers = modifiers;
    }

    protected float step(float dt, a_2 item) {
        float used = 0;
        while (index < modifiers.length) {
            BaseModifier current = (BaseModifier) modifiers[index];
            used += current.onUpdate(dt - used, item);
            if (!current.isFinished()) {
                break;
            }
            index++;
        }
        return used;
    }

    protected boolean done() {
        return index >= modifiers.length;
    }

    public l a() {
        e[] copies = new e[modifiers.length];
        for (int n = 0; n < modifiers.length; n++) {
            copies[n] = modifiers[n].a();
        }
        return new l(copies);
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

/** Entity: a node of the scene tree with a position relative to its parent. */
public class a_2 implements c_2 {
    private a_2 parent;
    private final List<c_2> children = new ArrayList<>();
    private final List<org.andengine.b.b.c> updateHandlers = new ArrayList<>();
    private final List<org.andengine.c.a.e> modifiers = new ArrayList<>();
    private int tag = Integer.MIN_VALUE;
    private Object userData;
    private boolean visible = true;
    private boolean ignoreUpdate;
    private float scale = 1;
    protected float x, y, width, height, rotation;

    public a_2() {
    }

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // ---- update

    /** Runs the update handlers, then the entity modifiers, then the children. */
    public void onUpdate(float dt) {
        if (!ignoreUpdate) {
            onManagedUpdate(dt);
        }
    }

    /**
     * This stub runs the update handlers before the entity modifiers, while the engine's Entity
     * runs the modifiers first, so a handler here sees positions from before this frame's modifier
     * step.
     */
    protected void onManagedUpdate(float dt) {
        for (org.andengine.b.b.c handler : new ArrayList<>(updateHandlers)) {
            handler.a(dt);
        }
        for (org.andengine.c.a.e modifier : new ArrayList<>(modifiers)) {
            org.andengine.c.a.BaseModifier m = (org.andengine.c.a.BaseModifier) modifier;
            m.onUpdate(dt, this);
            if (m.isFinished()) {
                modifiers.remove(modifier);
            }
        }
        for (c_2 child : new ArrayList<>(children)) {
            ((a_2) child).onUpdate(dt);
        }
    }

    public void a(org.andengine.b.b.c handler) {
        updateHandlers.add(handler);
    }

    public boolean b(org.andengine.b.b.c handler) {
        return updateHandlers.remove(handler);
    }

    public void p() {
        updateHandlers.clear();
    }

    public void a(org.andengine.c.a.e modifier) {
        modifiers.add(modifier);
    }

    public void r() {
        modifiers.clear();
    }

    public int q() {
        return modifiers.size();
    }

    public void c(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    // ---- tree

    public void b(c_2 child) {
        a_2 entity = (a_2) child;
        if (entity.parent != null) {
            throw new IllegalStateException("The entity already has a parent");
        }
        children.add(child);
        entity.parent = this;
    }

    public boolean c(c_2 child) {
        if (!children.remove(child)) {
            return false;
        }
        ((a_2) child).parent = null;
        return true;
    }

    public c_2 e(int tag) {
        c_2 child = c(tag);
        if (child != null) {
            c(child);
        }
        return child;
    }

    public void o() {
        for (c_2 child : children) {
            ((a_2) child).parent = null;
        }
        children.clear();
    }

    public int n() {
        return children.size();
    }

    public c_2 d(int index) {
        return children.get(index);
    }

    public c_2 c(int tag) {
        for (c_2 child : children) {
            if (((a_2) child).tag == tag) {
                return child;
            }
        }
        return null;
    }

    public List<c_2> getChildren() {
        return children;
    }

    // ---- properties

    public void b(int tag) {
        this.tag = tag;
    }

    public void a(Object userData) {
        this.userData = userData;
    }

    public Object z() {
        return userData;
    }

    public void b(boolean visible) {
        this.visible = visible;
    }

    public boolean e() {
        return visible;
    }

    public void e(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void a_(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float j() {
        return x;
    }

    public float k() {
        return y;
    }

    public float C() {
        return width;
    }

    public float D() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** x in scene coordinates (parent positions added). */
    public float getSceneX() {
        return parent == null ? x : parent.getSceneX() + x;
    }

    public float getSceneY() {
        return parent == null ? y : parent.getSceneY() + y;
    }

    /** Hit test in the coordinates of the root of the tree. */
    public boolean contains(float px, float py) {
        // This stub's scene position only adds up the parents' offsets and ignores scale and
        // rotation, which the engine applies when converting local to scene coordinates, so the
        // hit box is always the unscaled, unrotated rectangle.
        float ax = getSceneX();
        float ay = getSceneY();
        return px >= ax && px <= ax + C() && py >= ay && py <= ay + D();
    }
}

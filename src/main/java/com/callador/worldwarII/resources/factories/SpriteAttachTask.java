package com.callador.worldwarII.resources.factories;

import org.andengine.c.c_2;
import org.andengine.c.e.e;

/**
 * Runs on the engine thread. It hides the entity and stops its updates, then takes it off the
 * scene: a sprite's touch area is unregistered before the entity is detached.
 */
class SpriteAttachTask implements Runnable {
    final SpriteFactory owner;
    final c_2 entity;
    final org.andengine.c.c.e scene;

    SpriteAttachTask(SpriteFactory owner, c_2 entity, org.andengine.c.c.e scene) {
        this.owner = owner;
        this.entity = entity;
        this.scene = scene;
    }

    @Override
    public void run() {
        entity.b(false);
        entity.c(true);
        entity.r();
        entity.p();
        if (scene != null) {
            if (entity instanceof e) {
                scene.b((org.andengine.c.c.d) entity);
            }
            scene.c(entity);
        }
    }
}

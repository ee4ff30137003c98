package com.callador.worldwarII.resources.factories;

import org.andengine.c.c_2;
import org.andengine.c.e.e;

/**
 * Runs on the engine thread. It sets flags on the entity, then notifies the listener. When the
 * entity is an e, the listener gets both callbacks.
 */
class SpriteAttachTask implements Runnable {
    final SpriteFactory owner;
    final c_2 entity;
    final org.andengine.c.c.e listener;

    SpriteAttachTask(SpriteFactory owner, c_2 entity, org.andengine.c.c.e listener) {
        this.owner = owner;
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public void run() {
        entity.b(false);
        entity.c(true);
        entity.r();
        entity.p();
        if (listener != null) {
            if (entity instanceof e) {
                listener.b((org.andengine.c.c.d) ((e) entity));
            }
            listener.c(entity);
        }
    }
}

/*
 * Loads one sound per SoundEffect constant and plays them by key. Playback stays off until
 * setEnabled(true) is called, since enabled starts false.
 */
package com.callador.worldwarII.resources;

import android.util.Log;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.types.SoundEffect;

import java.util.HashMap;
import java.util.Map;

import org.andengine.a.c.b;

public class SoundManager {
    private Map sounds;
    private boolean enabled;
    private GameActivity activity;

    public SoundManager(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the map on each call. If playSound runs while enabled before this has run, sounds
     * is still null.
     */
    public void loadSounds() {
        b.a("sounds/");
        org.andengine.a.c.c audioManager = activity.o().j();
        sounds = new HashMap();
        for (SoundEffect sound: SoundEffect.values()) {
            try {
                // The file name is the lower-cased constant name, so a constant named BIG_GUN is
                // looked up as big_gun.wav.
                org.andengine.a.c.a_2 sfx = b.a(audioManager, activity, sound.name().toLowerCase() + ".wav");
                sounds.put(sound, sfx);
            }
            catch (Exception ex) {
                // A failed load is logged and skipped, leaving no key for that sound, so playSound
                // returns without doing anything.
                Log.e("", "Couldn't load  sound: " + sound.name());
            }
        }
    }

    public void playSound(SoundEffect sound) {
        if ((!enabled) || (!sounds.containsKey(sound))) {
            return;
        }
        org.andengine.a.c.a_2 effect = (org.andengine.a.c.a_2) sounds.get(sound);
        effect.d();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

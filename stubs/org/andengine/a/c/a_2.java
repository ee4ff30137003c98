// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.a.c;

import android.util.Log;

/** Sound: a silent device that logs each play under the tag "Sound". */
public class a_2 {
    private final String path;

    public a_2(String path) {
        this.path = path;
    }

    /**
     * Only logs the path; the engine's Sound plays audio.
     */
    public void d() {
        Log.i("Sound", path);
    }
}

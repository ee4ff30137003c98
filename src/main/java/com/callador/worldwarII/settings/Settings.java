/*
 * Stores the sound and tip flags in the activity's private preferences. One editor is made in the
 * constructor and reused by both setters, and each setter commits right away. Both getters return
 * true when the key has never been written.
 */
package com.callador.worldwarII.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Settings
{
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public Settings(Activity activity)
    {
        this.prefs = activity.getPreferences(Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public void setSoundEnabled(boolean soundEnabled)
    {
        editor.putBoolean("soundEnabled", soundEnabled);
        editor.commit();
    }

    public boolean isSoundEnabled()
    {
        return prefs.getBoolean("soundEnabled", true);
    }

    public void setTipEnabled(boolean tipEnabled)
    {
        editor.putBoolean("tipEnabled", tipEnabled);
        editor.commit();
    }

    public boolean isTipEnabled()
    {
        return prefs.getBoolean("tipEnabled", true);
    }
}

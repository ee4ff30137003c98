package com.callador.worldwarII.a;

import android.content.Context;
import android.view.View;

/**
 * The activity's overlay view: show()/hide() set its visibility; the opening is shown once, then
 * hidden and the screen marked ready.
 */
public class Screen extends View {

    private boolean opening;
    private boolean ready;

    public Screen(Context context) {
        super(context);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showOpening() {
        opening = true;
    }

    public void hideOpening() {
        opening = false;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}

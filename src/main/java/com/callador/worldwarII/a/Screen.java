package com.callador.worldwarII.a;

import android.content.Context;
import android.view.View;

/**
 * The activity's overlay view: show()/hide() and the opening (shown once, then hidden) set its
 * visibility; the screen is enabled once it is ready.
 */
public class Screen extends View {

    public Screen(Context context) {
        super(context);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, not INVISIBLE, so the hidden overlay takes no layout space.
        setVisibility(View.GONE);
    }

    public void showOpening() {
        show();
    }

    public void hideOpening() {
        hide();
    }

    /**
     * Readiness is the view's enabled state.
     */
    public void setReady(boolean ready) {
        setEnabled(ready);
    }
}

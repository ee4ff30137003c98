/*
 * Makes five fonts once, in the constructor, and wraps strings in b_2 text objects that use them.
 * Every create method places the text at 0,0 with activity.p(). The overloads that take maxChars
 * pass that count through to b_2.
 */
package com.callador.worldwarII.resources.factories;

import android.graphics.Color;
import android.graphics.Typeface;

import com.callador.worldwarII.GameActivity;

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;
import org.andengine.opengl.a.b;

public class FontFactory {
    private GameActivity activity;
    private a_2 sansFont;
    private a_2 whiteFont;
    private a_2 monoFont;
    private a_2 redFont;
    private a_2 blackFont;

    /**
     * initFonts runs here, so the create methods can be used as soon as construction finishes.
     */
    public FontFactory(GameActivity activity) {
        this.activity = activity;
        initFonts();
    }

    public b_2 createSansText(String text) {
        return new b_2(0.0f, 0.0f, sansFont, text, activity.p());
    }

    public b_2 createWhiteText(String text, int maxChars) {
        return new b_2(0.0f, 0.0f, whiteFont, text, maxChars, activity.p());
    }

    /**
     * Each font is passed the same 256 by 256 pair and has d() called on it before the next one is
     * built. Calling initFonts again replaces all five fonts with new ones. sansFont uses a normal
     * sans-serif face at 32 with an RGB colour. whiteFont and redFont use bold serif at 48,
     * blackFont uses bold serif at 32, and monoFont uses bold monospace at 48 in white.
     */
    public void initFonts() {
        this.sansFont = b.a(
                activity.r(),
                activity.q(),
                256,
                256,
                Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL),
                32,
                Color.rgb(203, 207, 203));
        this.sansFont.d();
        this.whiteFont = b.a(
                activity.r(),
                activity.q(),
                256,
                256,
                Typeface.create(Typeface.SERIF, Typeface.BOLD),
                48, Color.WHITE);
        this.whiteFont.d();
        this.redFont = b.a(
                activity.r(),
                activity.q(),
                256,
                256,
                Typeface.create(Typeface.SERIF, Typeface.BOLD),
                48,
                Color.RED);
        this.redFont.d();
        this.blackFont = b.a(
                activity.r(),
                activity.q(),
                256,
                256,
                Typeface.create(Typeface.SERIF, Typeface.BOLD),
                32,
                Color.BLACK);
        this.blackFont.d();
        this.monoFont = b.a(
                activity.r(),
                activity.q(),
                256,
                256,
                Typeface.create(Typeface.MONOSPACE, Typeface.BOLD),
                48,
                Color.WHITE);
        this.monoFont.d();
    }

    public b_2 createMonoText(String text) {
        return new b_2(0.0f, 0.0f, monoFont, text, activity.p());
    }

    public b_2 createRedText(String text, int maxChars) {
        return new b_2(0.0f, 0.0f, redFont, text, maxChars, activity.p());
    }

    /**
     * Unlike the two-argument overload, this passes no maxChars to b_2.
     */
    public b_2 createWhiteText(String text) {
        return new b_2(0.0f, 0.0f, whiteFont, text, activity.p());
    }

    public b_2 createBlackText(String text) {
        return new b_2(0.0f, 0.0f, blackFont, text, activity.p());
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base game activity: onCreate asks for the engine, shows a view that hands its touches to the
 * engine, then asks for the scene; the engine loop runs between onResume and onPause.
 */
public abstract class BaseGameActivity extends Activity {
    private org.andengine.b.a_2 engine;
    private final org.andengine.opengl.d.e vbom = new org.andengine.opengl.d.e();
    private final org.andengine.opengl.texture.TextureManager textureManager = new org.andengine.opengl.texture.TextureManager();
    private final org.andengine.opengl.font.FontManager fontManager = new org.andengine.opengl.font.FontManager();

    protected abstract org.andengine.b.a_2 onCreateEngine();

    protected abstract org.andengine.c.c.e onCreateScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = onCreateEngine();
        setContentView(new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return engine.onTouch(this, event);
            }
        });
        engine.a(onCreateScene());
    }

    @Override
    protected void onResume() {
        super.onResume();
        engine.start();
    }

    @Override
    protected void onPause() {
        engine.stop();
        super.onPause();
    }

    public org.andengine.b.a_2 o() {
        return engine;
    }

    public org.andengine.opengl.d.e p() {
        return vbom;
    }

    public org.andengine.opengl.texture.TextureManager q() {
        return textureManager;
    }

    public org.andengine.opengl.font.FontManager r() {
        return fontManager;
    }
}

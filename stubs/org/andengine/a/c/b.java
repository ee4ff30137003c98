// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.a.c;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Sound factory: sounds from assets under a base path. */
public class b {
    private static String basePath = "";

    public static void a(String path) {
        basePath = path;
    }

    public static a_2 a(c soundManager, Context context, String path) throws IOException {
        String asset = basePath + path;
        // Only checks that the asset opens; nothing is loaded for playback.
        InputStream in = context.getAssets().open(asset);
        in.close();
        return new a_2(asset);
    }
}

// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.opengl.c.a.a;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.c.c.d;

/** Texture region factory: regions of PNG/JPEG assets, sized from the image header. */
public class b {

    /**
     * The atlas and texX/texY are ignored here, whereas the engine's factory loads the image into
     * the atlas at that position.
     */
    public static d a(a_2 atlas, Context context, String asset, int texX, int texY) {
        int[] size = readSize(context, asset);
        return new d(asset, size[0], size[1]);
    }

    public static c a(a_2 atlas, Context context, String asset, int texX, int texY, int cols, int rows) {
        int[] size = readSize(context, asset);
        return new c(asset, size[0], size[1], cols, rows);
    }

    /** Width and height from the PNG IHDR or the JPEG SOF header. */
    private static int[] readSize(Context context, String asset) {
        try (DataInputStream in = new DataInputStream(context.getAssets().open(asset))) {
            int first = in.readUnsignedShort();
            if (first == 0x8950) {
                in.skipBytes(14);
                return new int[] {in.readInt(), in.readInt()};
            }
            if (first != 0xFFD8) {
                throw new IOException("Not a PNG or JPEG image: " + asset);
            }
            while (true) {
                int marker = in.readUnsignedShort();
                int length = in.readUnsignedShort();
                if (marker >= 0xFFC0 && marker <= 0xFFCF && marker != 0xFFC4 && marker != 0xFFC8 && marker != 0xFFCC) {
                    in.skipBytes(1);
                    int height = in.readUnsignedShort();
                    return new int[] {in.readUnsignedShort(), height};
                }
                in.skipBytes(length - 2);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + asset, e);
        }
    }
}

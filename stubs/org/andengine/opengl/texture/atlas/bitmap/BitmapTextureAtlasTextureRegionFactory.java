// Stand-in for the engine's BitmapTextureAtlasTextureRegionFactory: makes regions from PNG assets
// found under the factory's current base path. A region's size is read from the PNG header; a
// tiled region splits it evenly into columns and rows. Nothing is placed in the atlas.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        // Any path is accepted here, while the engine's factory throws IllegalStateException for a
        // non-empty path that does not end in a slash.
        sAssetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        // The atlas and the x and y position are ignored, so nothing is placed, while the engine's
        // factory adds the image to the atlas there.
        final int[] size = readPngSize(pContext, pAssetPath);
        return new TextureRegion(size[0], size[1]);
    }

    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath) {
        final int[] size = readPngSize(pContext, pAssetPath);
        return new TextureRegion(size[0], size[1]);
    }

    public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final int[] size = readPngSize(pContext, pAssetPath);
        final ITextureRegion[] frames = new ITextureRegion[pTileColumns * pTileRows];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new TextureRegion(size[0] / pTileColumns, size[1] / pTileRows);
        }
        return new TiledTextureRegion(frames);
    }

    /**
     * A PNG starts with its 8-byte signature and the IHDR chunk (4 bytes length, "IHDR"), whose
     * data begins with the width and height as big-endian ints at bytes 16 and 20.
     */
    private static int[] readPngSize(final Context pContext, final String pAssetPath) {
        final String path = sAssetBasePath + pAssetPath;
        try (InputStream in = pContext.getAssets().open(path)) {
            final DataInputStream data = new DataInputStream(in);
            data.skipBytes(12);
            final byte[] chunkType = new byte[4];
            data.readFully(chunkType);
            // Only PNG assets are accepted here, while the engine's factory decodes any image
            // format that Android's BitmapFactory reads.
            if (!"IHDR".equals(new String(chunkType, "US-ASCII"))) {
                throw new IllegalArgumentException("Not a PNG asset: " + path);
            }
            return new int[] {data.readInt(), data.readInt()};
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read PNG asset: " + path, e);
        }
    }
}

// Stand-in for the engine's FontFactory: makes a Font after checking that its font asset exists
// under the factory's base path. The size, colours and stroke are not used, since nothing is drawn.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        // Any path is accepted here, while the engine's factory throws IllegalStateException for a
        // non-empty path that does not end in a slash.
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
            final int pColor) {
        // Size, anti-aliasing and colour are ignored here, while the engine's factory renders
        // glyphs with them.
        return createFont(pAssetManager, pAssetPath);
    }

    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
            final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        return createFont(pAssetManager, pAssetPath);
    }

    private static Font createFont(final AssetManager pAssetManager, final String pAssetPath) {
        final String path = sAssetBasePath + pAssetPath;
        try {
            pAssetManager.open(path).close();
            return new Font();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot open font asset: " + path, e);
        }
    }
}

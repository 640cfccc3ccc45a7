// Stand-in for the engine's MusicFactory: makes a Music from an asset at the assets root. The
// asset is only opened, to fail with an IOException when it is missing.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
            final String pAssetPath) throws IOException {
        // The manager is ignored here; the engine's factory adds the new music to it.
        pContext.getAssets().open(pAssetPath).close();
        return new Music();
    }
}

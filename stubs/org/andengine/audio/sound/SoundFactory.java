// Stand-in for the engine's SoundFactory: makes a Sound from an asset at the assets root. The
// asset is only opened, to fail with an IOException when it is missing.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
            final String pAssetPath) throws IOException {
        // The manager is ignored here; the engine's factory loads the sound into that manager's
        // pool.
        pContext.getAssets().open(pAssetPath).close();
        return new Sound();
    }
}

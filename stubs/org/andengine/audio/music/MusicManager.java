// Stand-in for the engine's MusicManager: keeps the master volume of the music (nothing is played
// aloud).
package org.andengine.audio.music;

public class MusicManager {
    private float mMasterVolume = 1;

    public void setMasterVolume(final float pMasterVolume) {
        // Unlike the engine, this applies the volume to no held music.
        mMasterVolume = pMasterVolume;
    }

    public float getMasterVolume() {
        return mMasterVolume;
    }
}

// Stand-in for the engine's SoundManager: keeps the master volume of the sounds (nothing is
// played aloud).
package org.andengine.audio.sound;

public class SoundManager {
    private float mMasterVolume = 1;

    public void setMasterVolume(final float pMasterVolume) {
        // Unlike the engine, this applies the volume to no held sound.
        mMasterVolume = pMasterVolume;
    }

    public float getMasterVolume() {
        return mMasterVolume;
    }
}

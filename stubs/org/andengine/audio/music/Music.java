// Stand-in for the engine's Music: a loaded music track. There is no audio output; it only keeps
// whether it is playing and whether it loops.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying;
    private boolean mLooping;

    Music() {
    }

    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    /**
     * True until pause: unlike a real track, it never ends by itself.
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }
}

// Stand-in for the engine's Sound: a loaded sound effect. There is no audio output, so playing,
// pausing and stopping do nothing; the looping setting is kept.
package org.andengine.audio.sound;

public class Sound {
    private boolean mLooping;

    Sound() {
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }

    public boolean isLooping() {
        return mLooping;
    }
}

// Stand-in for the engine's Sound: a loaded sound effect. There is no audio output, so playing
// does nothing.
package org.andengine.audio.sound;

public class Sound {
    Sound() {
    }

    public void play() {
    }
}

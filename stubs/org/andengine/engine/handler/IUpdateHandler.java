// Stand-in for the engine's IUpdateHandler: something the engine or an entity calls once per
// frame with the seconds elapsed since the previous frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}

// Stand-in for the engine's IOnSceneTouchListener: hears the touches a scene's touch areas did not
// take.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}

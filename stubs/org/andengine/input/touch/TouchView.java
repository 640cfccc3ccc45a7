// Stand-in for the engine's render surface, as far as touch goes: the plain view a game activity
// shows. It draws nothing; it turns each down, move, up or cancel MotionEvent into a TouchEvent in
// camera coordinates (x scaled from the view width to the camera width, y flipped and scaled from
// the view height to the camera height) and hands it to the engine.
package org.andengine.input.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;

public class TouchView extends View {
    private final Engine mTouchEngine;

    public TouchView(final Context pContext, final Engine pEngine) {
        super(pContext);
        mTouchEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        final int action = pMotionEvent.getActionMasked();
        if (action > TouchEvent.ACTION_CANCEL) {
            return true;
        }
        final Camera camera = mTouchEngine.getCamera();
        final float x = pMotionEvent.getX() * camera.getWidth() / getWidth();
        final float y = (1 - pMotionEvent.getY() / getHeight()) * camera.getHeight();
        mTouchEngine.onTouchEvent(new TouchEvent(action, x, y, pMotionEvent));
        return true;
    }
}

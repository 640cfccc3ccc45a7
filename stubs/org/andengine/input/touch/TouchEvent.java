// Stand-in for the engine's TouchEvent: one touch action at a point (camera coordinates for the
// HUD, scene coordinates for a scene) with the Android MotionEvent it came from. The action values
// equal Android's MotionEvent and KeyEvent ones (down 0, up 1, move 2, cancel 3).
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;

    private final int mAction;
    private final float mX;
    private final float mY;
    private final MotionEvent mMotionEvent;

    public TouchEvent(final int pAction, final float pX, final float pY, final MotionEvent pMotionEvent) {
        mAction = pAction;
        mX = pX;
        mY = pY;
        mMotionEvent = pMotionEvent;
    }

    public int getAction() {
        return mAction;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public boolean isActionDown() {
        return mAction == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return mAction == ACTION_UP;
    }

    public boolean isActionMove() {
        return mAction == ACTION_MOVE;
    }

    public MotionEvent getMotionEvent() {
        return mMotionEvent;
    }
}

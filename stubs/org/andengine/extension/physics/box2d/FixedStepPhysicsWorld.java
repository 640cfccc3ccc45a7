// Stand-in for the engine's FixedStepPhysicsWorld: a PhysicsWorld that steps in fixed steps of
// 1/stepsPerSecond. Elapsed time accumulates between updates; one update makes at most
// MAXIMUM_STEPS_PER_UPDATE steps and drops any backlog beyond that.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private static final int MAXIMUM_STEPS_PER_UPDATE = 5;

    private final float mTimeStep;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep,
            final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        mTimeStep = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsElapsedAccumulator += pSecondsElapsed;
        int steps = 0;
        while (mSecondsElapsedAccumulator >= mTimeStep && steps < MAXIMUM_STEPS_PER_UPDATE) {
            mWorld.step(mTimeStep, mVelocityIterations, mPositionIterations);
            mSecondsElapsedAccumulator -= mTimeStep;
            steps++;
        }
        if (steps == MAXIMUM_STEPS_PER_UPDATE) {
            mSecondsElapsedAccumulator %= mTimeStep;
        }
        updatePhysicsConnectors(pSecondsElapsed);
    }

    @Override
    public void reset() {
        mSecondsElapsedAccumulator = 0;
    }
}

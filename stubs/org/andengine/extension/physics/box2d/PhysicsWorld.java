// Stand-in for the engine's PhysicsWorld: an update handler around a gdx-box2d World. Each update
// steps the world by the elapsed time, then moves the entities of its physics connectors.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    static {
        Box2D.init();
    }

    protected final World mWorld;
    protected final int mVelocityIterations;
    protected final int mPositionIterations;
    private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations,
            final int pPositionIterations) {
        mWorld = new World(pGravity, pAllowSleep);
        mVelocityIterations = pVelocityIterations;
        mPositionIterations = pPositionIterations;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
        updatePhysicsConnectors(pSecondsElapsed);
    }

    /**
     * By index, so a connector registered by another connector's update is reached too.
     */
    protected void updatePhysicsConnectors(final float pSecondsElapsed) {
        for (int i = 0; i < mPhysicsConnectors.size(); i++) {
            mPhysicsConnectors.get(i).onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectors.add(pPhysicsConnector);
    }

    public void clearPhysicsConnectors() {
        mPhysicsConnectors.clear();
    }

    public void setContactListener(final ContactListener pContactListener) {
        mWorld.setContactListener(pContactListener);
    }

    public Body createBody(final BodyDef pBodyDef) {
        return mWorld.createBody(pBodyDef);
    }

    public void destroyBody(final Body pBody) {
        mWorld.destroyBody(pBody);
    }

    /**
     * A snapshot of the bodies, so bodies can be destroyed while iterating.
     */
    public Iterator<Body> getBodies() {
        final Array<Body> bodies = new Array<Body>();
        mWorld.getBodies(bodies);
        return bodies.iterator();
    }

    public void clearForces() {
        mWorld.clearForces();
    }

    public void dispose() {
        mWorld.dispose();
    }
}

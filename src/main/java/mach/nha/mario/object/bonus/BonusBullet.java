/*
 * Builds a spinning physics sprite that flies off at a fixed velocity and runs the subclass's
 * Collided every frame. The constructor creates a dynamic box body linked to the sprite, starts an
 * endless rotation and starts a one-shot timer. collidedStart is the shared teardown, reached
 * either from that timer or from outside callers. Once teardown sets ignore-update,
 * onManagedUpdate stops running, so Collided is no longer polled.
 */
package mach.nha.mario.object.bonus;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Ammo that pops out of a bonus block; the subclass's Collided gives the bullets on touch.
 */
public abstract class BonusBullet extends AnimatedSprite {
    private Body body;

    public BonusBullet(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, PhysicsWorld physicsWorld, FixtureDef objectFixtureDef) {
        super(pX, pY, pTextureRegion,vertexBufferObjectManager);
        setCullingEnabled(true);// có vẽ sẽ khôn ám
        // body và physic
        this.body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, objectFixtureDef);
        // Position follows the body but rotation does not (last argument false), so the body's
        // angle never overwrites the spin from the rotation modifier below.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body, true, false));
        this.body.setLinearVelocity(new Vector2(0, 15));

        // spin continuously while flying
        this.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.03f,30f)));
        // The modifier above turns 30 degrees every 0.03 s, about 1000 degrees per second, with no
        // end. This one-shot five-second timer runs the teardown if collidedStart has not already
        // run.
        registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                collidedStart();
            }
        }));
    }

    public abstract void Collided();

    /**
     * Clearing handlers also removes the five-second timer, and ignoring updates stops
     * onManagedUpdate and with it the Collided polling. The body is only deactivated, not
     * destroyed.
     */
    public void collidedStart() {
        setVisible(false);
        body.setActive(false);
        clearEntityModifiers();
        clearUpdateHandlers();
        setIgnoreUpdate(true);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // Runs after super so the entity's own handlers and modifiers have already run for this
        // frame.
        Collided();
    }

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();

    }
}

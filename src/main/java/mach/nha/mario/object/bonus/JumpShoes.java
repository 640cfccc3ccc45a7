/*
 * Creates a dynamic box body that drives the sprite's position and rotation, launches it at (0,
 * 15) and runs the subclass's Collided every frame. It starts no frame animation of its own. It
 * ends either when collidedStart is called or when a seven-second timer calls it. Teardown hides
 * the sprite, deactivates the body and stops all updates.
 */
package mach.nha.mario.object.bonus;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class JumpShoes extends AnimatedSprite {
    private Body body;

    public JumpShoes(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, PhysicsWorld physicsWorld, FixtureDef objectFixtureDef) {
        super(pX, pY, pTextureRegion, vertexBufferObjectManager);

        setCullingEnabled(true);// có vẽ sẽ khôn ám

        // body và physic
        this.body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, objectFixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body));
        this.body.setLinearVelocity(new Vector2(0, 15));

        // A one-shot timer that runs the same teardown after 7 s, so the pickup never outlives
        // that time even if nothing else calls collidedStart.
        registerUpdateHandler(new TimerHandler(7f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                collidedStart();
            }
        }));
    }
    public abstract void Collided();
    /**
     * clearUpdateHandlers also removes the seven-second timer, so an early call keeps the timer
     * from running the teardown a second time.
     */
    public void collidedStart(){
        setVisible(false);
        body.setActive(false);
        clearEntityModifiers();
        clearUpdateHandlers();
        setIgnoreUpdate(true);
    }
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        Collided();
    }
    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();

    }
}

/*
 * Diamond pickup thrown out as a dynamic box body that drives the sprite's position and rotation.
 * It loops an idle animation and runs the subclass's Collided every frame. It ends in one of two
 * ways: collidedStart plays a collect animation and then hides it, or, if that has not happened, a
 * ten-second timer calls disappear. Both paths deactivate the body and set ignore-update, which
 * also stops Collided from being polled.
 */
package mach.nha.mario.object.bonus;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Diamond extends AnimatedSprite {
    private Body body;

    public Diamond(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, PhysicsWorld physicsWorld, FixtureDef objectFixtureDef) {
        super(pX, pY, pTextureRegion, vertexBufferObjectManager);

        // The idle cycle is 1300 ms, with the fourth frame held for a full second; the zero
        // entries leave the last four tiles for collidedStart.
        long[] pFrameDurations = {100, 100, 100, 1000, 0, 0, 0, 0};
        animate(pFrameDurations);

        setCullingEnabled(true);// có vẽ sẽ khôn ám

        // body và physic
        this.body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, objectFixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body));
        // Adds an x component of 3 to the same y speed of 15 used by BonusBullet and JumpShoes.
        this.body.setLinearVelocity(new Vector2(3, 15));

        //init when end livetime disapear from scene
        registerUpdateHandler(new TimerHandler(10f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                disappear();
            }
        }));
    }

    public abstract void Collided();

    public void collidedStart() {
        clearEntityModifiers();
        // Deactivating the body first keeps physics from moving it during the collect effect.
        body.setActive(false);

        this.registerEntityModifier(new MoveYModifier(0.54f, this.getY(), this.getY() + 120));
        // Frames 4 to 7 total 120+110+100+90 = 420 ms, shorter than the 540 ms move. The finish
        // callback below therefore clears the move after about 120*420/540 ≈ 93 of its 120 units.
        long[] pFrameDurations = {0, 0, 0, 0, 120, 110, 100, 90};
        animate(pFrameDurations, false, new IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                pAnimatedSprite.setVisible(false);
                clearEntityModifiers();
                // This also cancels the ten-second timer, so disappear does not run later on a
                // diamond that is already collected.
                clearUpdateHandlers();
                pAnimatedSprite.setIgnoreUpdate(true);
            }
        });
    }

    /**
     * Called only from the ten-second timer. It leaves modifiers and handlers registered, but
     * ignoring updates keeps them from running.
     */
    private void disappear() {
        body.setActive(false);
        this.setVisible(false);
        this.setIgnoreUpdate(true);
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

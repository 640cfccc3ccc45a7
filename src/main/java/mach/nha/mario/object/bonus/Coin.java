/*
 * Animated coin that idles on a frame loop and runs the subclass's Collided every frame;
 * collidedStart plays a one-shot collect effect and then retires the sprite. The idle loop and the
 * collect effect split the same eight tiles: frames 0 to 3 for idling and frames 4 to 7 for
 * collecting. Once the sprite is retired with setIgnoreUpdate, onManagedUpdate, and so Collided,
 * stop being called.
 */
package mach.nha.mario.object.bonus;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Coin extends AnimatedSprite {

    public Coin(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, boolean up) {
        super(pX, pY, pTextureRegion, vertexBufferObjectManager);
        setCullingEnabled(true);// có vẽ sẽ không ám
        // The idle cycle is 800 ms: four frames at 200 ms each.
        long[] pFrameDurations = {200, 200, 200, 200, 0, 0, 0, 0};//tạm dịnh thời
        animate(pFrameDurations);
    }

    public void collidedStart() {
        clearEntityModifiers();
        this.registerEntityModifier(new MoveYModifier(0.54f, this.getY(), this.getY() + 120));
        // Frames 4 to 7 total 150+140+130+120 = 540 ms, matching the 0.54 s move, so the rise and
        // the last frame end together. The false argument plays them once, so the finish callback
        // runs.
        long[] pFrameDurations = {0, 0, 0, 0, 150, 140, 130, 120};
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
                pAnimatedSprite.setIgnoreUpdate(true);
            }
        });

    }

    public abstract void Collided();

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

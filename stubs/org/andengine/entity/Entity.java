// Stand-in for the engine's Entity: a node of the scene graph that draws nothing. It keeps its
// position (where its anchor, by default its centre, sits in the parent's local space; that space
// starts at the parent's bottom-left corner), size, scale about its centre, rotation (kept, not
// used for hit tests), alpha, colour, visibility, z-index, children, update handlers and entity
// modifiers. Each tick (onUpdate) runs its update handlers, then its entity modifiers, then its
// children in order, unless updates are ignored. Handlers, modifiers and children removed during
// a tick are skipped for the rest of it.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
    private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
        @Override
        public int compare(final IEntity pEntityA, final IEntity pEntityB) {
            return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
        }
    };

    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    private IEntity mParent;
    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;
    private float mAnchorCenterX = 0.5f;
    private float mAnchorCenterY = 0.5f;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mRotation;
    private float mAlpha = 1;
    private Color mColor = Color.WHITE;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private int mZIndex;

    public Entity() {
        this(0, 0, 0, 0);
    }

    public Entity(final float pX, final float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setX(final float pX) {
        mX = pX;
    }

    @Override
    public void setY(final float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
        mAnchorCenterX = pAnchorCenterX;
        mAnchorCenterY = pAnchorCenterY;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    /** Rotation takes no part in hit tests, so its centre is not kept. */
    public void setRotationCenterY(final float pRotationCenterY) {
    }

    @Override
    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    @Override
    public void setColor(final Color pColor) {
        mColor = pColor;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    @Override
    public int getZIndex() {
        return mZIndex;
    }

    @Override
    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public void setParent(final IEntity pEntity) {
        mParent = pEntity;
    }

    @Override
    public boolean hasParent() {
        return mParent != null;
    }

    /** Throws IllegalStateException if the entity already has a parent, as the engine does. */
    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("The entity to attach already has a parent.");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    @Override
    public void detachChildren() {
        for (final IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    /** Orders the children by z-index; children with equal z-indices keep their order. */
    @Override
    public void sortChildren() {
        Collections.sort(mChildren, Z_INDEX_COMPARATOR);
    }

    @Override
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override
    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(pSecondsElapsed);
            }
        }
        for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            if (mEntityModifiers.contains(entityModifier)) {
                entityModifier.onUpdate(pSecondsElapsed, this);
                if (entityModifier.isFinished()) {
                    mEntityModifiers.remove(entityModifier);
                }
            }
        }
        for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /** Nothing to free: the stand-in holds no GL resources. */
    @Override
    public void dispose() {
    }

    /** Maps a point of this entity's local space into its parent's local space. */
    protected float[] convertLocalToParentCoordinates(final float pX, final float pY) {
        // Rotation is left out of this mapping, unlike AndEngine, whose local-to-parent
        // transformation also rotates (and skews) about the rotation centre; so contains and
        // getSceneBounds treat every entity as unrotated.
        final float centerX = 0.5f * mWidth;
        final float centerY = 0.5f * mHeight;
        final float originX = mX - mAnchorCenterX * mWidth;
        final float originY = mY - mAnchorCenterY * mHeight;
        return new float[] { originX + centerX + mScaleX * (pX - centerX), originY + centerY + mScaleY * (pY - centerY) };
    }

    /** Maps a point of the parent's local space into this entity's local space. */
    protected float[] convertParentToLocalCoordinates(final float pX, final float pY) {
        final float centerX = 0.5f * mWidth;
        final float centerY = 0.5f * mHeight;
        final float originX = mX - mAnchorCenterX * mWidth;
        final float originY = mY - mAnchorCenterY * mHeight;
        return new float[] { centerX + (pX - originX - centerX) / mScaleX, centerY + (pY - originY - centerY) / mScaleY };
    }

    /** This entity's box in its local space: {minX, minY, maxX, maxY}. */
    protected float[] getLocalBounds() {
        return new float[] { 0, 0, mWidth, mHeight };
    }

    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        final float[] parentCoordinates = convertLocalToParentCoordinates(pX, pY);
        if (mParent == null) {
            return parentCoordinates;
        }
        return mParent.convertLocalCoordinatesToSceneCoordinates(parentCoordinates[0], parentCoordinates[1]);
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        if (mParent == null) {
            return convertParentToLocalCoordinates(pX, pY);
        }
        final float[] parentCoordinates = mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return convertParentToLocalCoordinates(parentCoordinates[0], parentCoordinates[1]);
    }

    @Override
    public float[] getSceneBounds() {
        final float[] localBounds = getLocalBounds();
        final float[] min = convertLocalCoordinatesToSceneCoordinates(localBounds[0], localBounds[1]);
        final float[] max = convertLocalCoordinatesToSceneCoordinates(localBounds[2], localBounds[3]);
        return new float[] { Math.min(min[0], max[0]), Math.min(min[1], max[1]), Math.max(min[0], max[0]), Math.max(min[1], max[1]) };
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        final float[] localBounds = getLocalBounds();
        return local[0] >= localBounds[0] && local[0] <= localBounds[2] && local[1] >= localBounds[1] && local[1] <= localBounds[3];
    }
}

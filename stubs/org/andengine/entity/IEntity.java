// Stand-in for the engine's IEntity: a node of the scene graph (see Entity, its implementation).
// Coordinates: an entity's x, y are where its anchor sits in its parent's local space, and a local
// space starts at the entity's bottom-left corner. Scene coordinates are those of the root.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public interface IEntity {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getWidth();

    float getHeight();

    void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);

    float getRotation();

    void setRotation(float pRotation);

    void setScale(float pScale);

    void setAlpha(float pAlpha);

    void setColor(Color pColor);

    boolean isVisible();

    void setVisible(boolean pVisible);

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    int getZIndex();

    void setZIndex(int pZIndex);

    IEntity getParent();

    void setParent(IEntity pEntity);

    boolean hasParent();

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    void detachChildren();

    boolean detachSelf();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void sortChildren();

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    void unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void clearUpdateHandlers();

    void registerEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();

    /** The per-frame tick: runs onManagedUpdate unless updates are ignored. */
    void onUpdate(float pSecondsElapsed);

    void dispose();

    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    /** The entity's box in scene coordinates: {minX, minY, maxX, maxY}. */
    float[] getSceneBounds();

    /** Whether the scene point lies in the entity's box. */
    boolean contains(float pX, float pY);
}

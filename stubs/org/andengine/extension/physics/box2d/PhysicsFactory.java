// Stand-in for the engine's PhysicsFactory: makes fixture definitions, and bodies with one fixture
// in a PhysicsWorld. Pixel inputs (centres, sizes, radii, line ends) are divided by
// PIXEL_TO_METER_RATIO_DEFAULT; polygon vertices are taken as given, in metres relative to the
// body. An entity gives its position as the body centre (entities sit by their centre) and its
// width and height.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;

public class PhysicsFactory {
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction,
            final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
        final FixtureDef fixtureDef = createFixtureDef(pDensity, pElasticity, pFriction);
        fixtureDef.isSensor = pSensor;
        fixtureDef.filter.categoryBits = pCategoryBits;
        fixtureDef.filter.maskBits = pMaskBits;
        fixtureDef.filter.groupIndex = pGroupIndex;
        return fixtureDef;
    }

    /**
     * This stub uses the entity's own position and unscaled size and gives the body no angle,
     * while AndEngine uses the entity's scene centre, scaled size and rotation.
     */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType,
            final FixtureDef pFixtureDef) {
        return createBoxBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pEntity.getWidth(), pEntity.getHeight(),
                pBodyType, pFixtureDef);
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
            final float pWidth, final float pHeight, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(pWidth * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT, pHeight * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, pCenterX, pCenterY, pBodyType, shape, pFixtureDef);
    }

    /**
     * As with the box body, this stub uses the entity's own position and unscaled width with no
     * angle, while AndEngine uses its scene centre, scaled width and rotation.
     */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity,
            final BodyType pBodyType, final FixtureDef pFixtureDef) {
        return createCircleBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pEntity.getWidth() * 0.5f, pBodyType,
                pFixtureDef);
    }

    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
            final float pRadius, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape shape = new CircleShape();
        shape.setRadius(pRadius / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, pCenterX, pCenterY, pBodyType, shape, pFixtureDef);
    }

    public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity,
            final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape shape = new PolygonShape();
        shape.set(pVertices);
        return createBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pBodyType, shape, pFixtureDef);
    }

    /**
     * A static body at the origin holding the edge between the two points.
     */
    public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final float pX1, final float pY1,
            final float pX2, final float pY2, final FixtureDef pFixtureDef) {
        final EdgeShape shape = new EdgeShape();
        shape.set(pX1 / PIXEL_TO_METER_RATIO_DEFAULT, pY1 / PIXEL_TO_METER_RATIO_DEFAULT,
                pX2 / PIXEL_TO_METER_RATIO_DEFAULT, pY2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, 0, 0, BodyType.StaticBody, shape, pFixtureDef);
    }

    /**
     * The fixture copies the shape, so the shape is disposed once the fixture exists.
     */
    private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
            final BodyType pBodyType, final Shape pShape, final FixtureDef pFixtureDef) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(pCenterX / PIXEL_TO_METER_RATIO_DEFAULT, pCenterY / PIXEL_TO_METER_RATIO_DEFAULT);
        final Body body = pPhysicsWorld.createBody(bodyDef);
        pFixtureDef.shape = pShape;
        body.createFixture(pFixtureDef);
        pFixtureDef.shape = null;
        pShape.dispose();
        return body;
    }
}

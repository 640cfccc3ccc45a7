/*
 * Turns one TMX map object into static collision geometry tagged "ground". An object with no
 * properties becomes a box that fills its rectangle. If its first property value is "-1" or "1",
 * it becomes a diagonal line across the rectangle instead, and any other first value creates no
 * body. Every Y is converted as 704 - y, which flips the map's coordinates into world coordinates.
 */
package mach.nha.mario.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;

public class Physics {

	public static void createBody(TMXObject tmxObject,
			PhysicsWorld physicsWorld, FixtureDef objectFixtureDef,
			FixtureDef lineFix) {
			TMXProperties<TMXObjectProperty> directions = tmxObject.getTMXObjectProperties();
			if (directions.size() != 0) {
				// "-1" runs from the left edge at the object's top (less 1) to the right edge at
				// its bottom. For example, x=0, y=100, w=64, h=32 gives (0,603) to (64,572).
				if (directions.get(0).getValue().equals("-1")) {
					final Body line = PhysicsFactory.createLineBody(physicsWorld, tmxObject.getX(), 704 - tmxObject.getY() - 1, 
							tmxObject.getX() + tmxObject.getWidth(), 704 - tmxObject.getY() - tmxObject.getHeight(), lineFix);
					line.setUserData("ground");
				} else if (directions.get(0).getValue().equals("1")) {
					// "1" is the mirror image: the same object gives (0,572) to (64,603).
					final Body line = PhysicsFactory.createLineBody(physicsWorld, tmxObject.getX(), 704 - tmxObject.getY() - tmxObject.getHeight(), 
							tmxObject.getX() + tmxObject.getWidth(), 704 - tmxObject.getY() - 1, lineFix);
					line.setUserData("ground");
				}
			} else {
			// createBoxBody takes the box centre, so the top-left corner is shifted by half the
			// size. The example object gives a centre of (32,588).
			final Body body = PhysicsFactory.createBoxBody(physicsWorld, tmxObject.getX() + tmxObject.getWidth()/2, 704 - tmxObject.getY() - tmxObject.getHeight()/2, 
			        tmxObject.getWidth(), tmxObject.getHeight(), 
			        BodyDef.BodyType.StaticBody, objectFixtureDef);
			body.setUserData("ground");
			}
		}
}

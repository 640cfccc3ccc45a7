// Stand-in for the engine's HUD: a scene fixed to the camera. Its coordinates are camera
// coordinates shifted by the HUD's own position; the camera updates it and the engine hands it
// touches before the scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * A plain Scene here; the engine's HUD is a CameraScene.
 */
public class HUD extends Scene {
}

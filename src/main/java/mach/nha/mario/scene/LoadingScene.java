/*
 * Shows a plain white screen with a green "Loading..." label, scaled by 1.5 and centred at (600,
 * 352); the back key is ignored and disposeScene releases nothing.
 */
package mach.nha.mario.scene;

import mach.nha.mario.manager.SceneManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class LoadingScene extends BaseScene{
	private Text txtLoading;
	@Override
	public void createScene() {
		setBackground(new Background(Color.WHITE));  
		txtLoading = new Text(600, 352, resourcesManager.main_font, "Loading...", vbom);
		txtLoading.setColor(Color.GREEN);
		// Scaling enlarges the rendered label without changing the font.
		txtLoading.setScale(1.5f);
		attachChild(txtLoading);		
	}

	@Override
	public void onBackKeyPressed() {
		
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {
		
	}

}

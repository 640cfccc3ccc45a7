// Stand-in for the engine's MenuScene: a scene of menu items, which are its touch areas. A touch
// down (or move) selects the item under it (the last added first) and unselects any other; an up
// unselects and, on an item, calls the click listener with the point in the item's local
// coordinates. Items keep the positions they are given (buildAnimations lays nothing out).
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
    private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private IMenuItem mSelectedMenuItem;

    /**
     * The camera is ignored; AndEngine's MenuScene keeps it so that buildAnimations can lay the
     * items out.
     */
    public MenuScene(final Camera pCamera) {
    }

    public void addMenuItem(final IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild(pMenuItem);
    }

    public void buildAnimations() {
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    /**
     * Reads the item list directly and never passes touches to a child scene, touch areas or a
     * scene touch listener, unlike AndEngine's MenuScene, which works through Scene's own
     * dispatch.
     */
    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        IMenuItem menuItem = null;
        for (int i = mMenuItems.size() - 1; i >= 0 && menuItem == null; i--) {
            if (mMenuItems.get(i).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                menuItem = mMenuItems.get(i);
            }
        }
        if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
            select(menuItem);
            return menuItem != null;
        }
        select(null);
        if (pSceneTouchEvent.isActionUp() && menuItem != null && mOnMenuItemClickListener != null) {
            final float[] local = menuItem.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            return mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, local[0], local[1]);
        }
        return menuItem != null;
    }

    private void select(final IMenuItem pMenuItem) {
        if (pMenuItem == mSelectedMenuItem) {
            return;
        }
        if (mSelectedMenuItem != null) {
            mSelectedMenuItem.onUnselected();
        }
        mSelectedMenuItem = pMenuItem;
        if (pMenuItem != null) {
            pMenuItem.onSelected();
        }
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}

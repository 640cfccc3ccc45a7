// Stand-in for the engine's TMXObjectGroup: a named object group of a map with its objects in file
// order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final String mName;
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    TMXObjectGroup(final String pName) {
        mName = pName;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return mTMXObjects;
    }
}

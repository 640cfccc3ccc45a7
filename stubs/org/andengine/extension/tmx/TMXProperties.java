// Stand-in for the engine's TMXProperties: the properties of a map item, in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties<T> extends ArrayList<T> {
}

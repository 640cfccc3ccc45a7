// Stand-in for the engine's HorizontalAlign: the horizontal alignment of text lines.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}

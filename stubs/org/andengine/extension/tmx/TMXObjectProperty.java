// Stand-in for the engine's TMXObjectProperty: one property of a map object. Only its value is
// read, so only the value is kept.
package org.andengine.extension.tmx;

public class TMXObjectProperty {
    private final String mValue;

    TMXObjectProperty(final String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }
}

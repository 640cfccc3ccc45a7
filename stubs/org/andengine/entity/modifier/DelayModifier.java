// Stand-in for the engine's DelayModifier: changes nothing and finishes after its duration.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
    public DelayModifier(final float pDuration) {
        super(pDuration, null);
    }
}

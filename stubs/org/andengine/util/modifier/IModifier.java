// Stand-in for the engine's IModifier: something that changes an item over time; onUpdate
// returns the seconds it used of those given, and a finished modifier uses none.
package org.andengine.util.modifier;

public interface IModifier<T> {
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void reset();
}

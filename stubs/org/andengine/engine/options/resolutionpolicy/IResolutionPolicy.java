// Stand-in for the engine's IResolutionPolicy: how the drawing surface would be sized; nothing is
// drawn, so it is only a type.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

// Stand-in for the engine's VertexBufferObjectManager: nothing is drawn, so it is only the object
// passed through sprite and text constructors.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

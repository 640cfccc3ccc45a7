// Stand-in for the engine's ShaderProgram: nothing is drawn, so a shader program is only a type
// that sprites can be given.
package org.andengine.opengl.shader;

public class ShaderProgram {
    protected ShaderProgram() {
    }
}

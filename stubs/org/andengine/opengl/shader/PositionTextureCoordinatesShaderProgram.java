// Stand-in for the engine's PositionTextureCoordinatesShaderProgram: the single shared instance of
// this shader program type.
package org.andengine.opengl.shader;

public class PositionTextureCoordinatesShaderProgram extends ShaderProgram {
    private static final PositionTextureCoordinatesShaderProgram INSTANCE = new PositionTextureCoordinatesShaderProgram();

    private PositionTextureCoordinatesShaderProgram() {
    }

    public static PositionTextureCoordinatesShaderProgram getInstance() {
        return INSTANCE;
    }
}

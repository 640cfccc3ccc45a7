// Stand-in for the engine's ITextureAtlasBuilder: the builder type a buildable atlas is built
// with, and the checked exception a build may throw.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}

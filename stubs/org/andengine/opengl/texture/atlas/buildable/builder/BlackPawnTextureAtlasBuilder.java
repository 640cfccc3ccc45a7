// Stand-in for the engine's BlackPawnTextureAtlasBuilder: the builder passed to
// BuildableBitmapTextureAtlas.build. The stand-in packs nothing, so the spacing and paddings are
// not kept.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing,
            final int pTextureAtlasSourcePadding) {
    }
}

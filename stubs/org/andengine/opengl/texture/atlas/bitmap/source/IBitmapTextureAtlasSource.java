// Stand-in for the engine's IBitmapTextureAtlasSource: only used as a type argument of the atlas
// builder.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}

// Stand-in for the engine's TMXLoader: reads a TMX map from the assets with the JDK's SAX parser.
// It keeps the map and tile size, the tilesets, and the object groups with their objects and
// object properties in file order; tile layers and other elements are skipped. A missing or
// unreadable map throws TMXLoadException.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TMXLoader {
    private final AssetManager mAssetManager;
    private final TextureManager mTextureManager;
    private final TextureOptions mTextureOptions;

    public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
            final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        mAssetManager = pAssetManager;
        mTextureManager = pTextureManager;
        mTextureOptions = pTextureOptions;
    }

    public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
        final TMXParser parser = new TMXParser();
        try (InputStream in = mAssetManager.open(pAssetPath)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
        } catch (final IOException | SAXException | ParserConfigurationException | RuntimeException e) {
            throw new TMXLoadException("Cannot load TMX map " + pAssetPath, e);
        }
        if (parser.mTMXTiledMap == null) {
            throw new TMXLoadException("No map element in " + pAssetPath, null);
        }
        return parser.mTMXTiledMap;
    }

    /**
     * Number attributes must be integers; a missing width or height of an object counts as 0.
     */
    private class TMXParser extends DefaultHandler {
        private TMXTiledMap mTMXTiledMap;
        private TMXObjectGroup mTMXObjectGroup;
        private TMXObject mTMXObject;

        @Override
        public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
                final Attributes pAttributes) {
            switch (pQualifiedName) {
                case "map":
                    mTMXTiledMap = new TMXTiledMap(Integer.parseInt(pAttributes.getValue("width")),
                            Integer.parseInt(pAttributes.getValue("height")),
                            Integer.parseInt(pAttributes.getValue("tilewidth")),
                            Integer.parseInt(pAttributes.getValue("tileheight")));
                    break;
                case "tileset":
                    // This stub makes an empty 0 by 0 atlas, while AndEngine loads the tileset's
                    // image into an atlas of that image's size.
                    final BitmapTextureAtlas texture = new BitmapTextureAtlas(mTextureManager, 0, 0, mTextureOptions);
                    texture.load();
                    mTMXTiledMap.getTMXTileSets().add(new TMXTileSet(texture));
                    break;
                case "objectgroup":
                    mTMXObjectGroup = new TMXObjectGroup(pAttributes.getValue("name"));
                    mTMXTiledMap.getTMXObjectGroups().add(mTMXObjectGroup);
                    break;
                case "object":
                    mTMXObject = new TMXObject(Integer.parseInt(pAttributes.getValue("x")),
                            Integer.parseInt(pAttributes.getValue("y")), intOrZero(pAttributes.getValue("width")),
                            intOrZero(pAttributes.getValue("height")));
                    mTMXObjectGroup.getTMXObjects().add(mTMXObject);
                    break;
                case "property":
                    // In this stub a property outside an object is dropped, while AndEngine keeps
                    // it on the enclosing map, layer, tile or object group.
                    if (mTMXObject != null) {
                        mTMXObject.getTMXObjectProperties().add(new TMXObjectProperty(pAttributes.getValue("value")));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
            if (pQualifiedName.equals("object")) {
                mTMXObject = null;
            }
        }

        private int intOrZero(final String pValue) {
            return pValue == null ? 0 : Integer.parseInt(pValue);
        }
    }
}

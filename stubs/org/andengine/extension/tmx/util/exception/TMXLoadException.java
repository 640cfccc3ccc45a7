// Stand-in for the engine's TMXLoadException: thrown when a TMX map cannot be read or parsed.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    public TMXLoadException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}

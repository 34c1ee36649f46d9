// Stand-in for the free-font SourceLoader (its font engine is outside code): loads a source (image, typeface) by its name.
package com.talnevio.freefont.core.layer;

public interface SourceLoader<T> {
    T loadByName(String sourceName);
}

package com.androidx.picker;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A folder of media items; two folders are equal when name and path match, which is how the
 * queries group rows.
 */
public class MediaFolder {
    /**
     * Name and path are public and mutable; changing them while the folder sits in a hashed set or
     * map breaks lookup there.
     */
    public String name;
    public String path;
    public ArrayList<MediaItem> items;

    /** The folder's first (newest) item, or null when it has none. */
    public MediaItem getFirstItem() {
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFolder)) return false;
        MediaFolder other = (MediaFolder) o;
        return Objects.equals(name, other.name) && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, path);
    }
}

package com.androidx.media;

/**
 * Display name and byte size of a content uri, as the media store reports them.
 */
public class MediaUriInfo {
    /**
     * Immutable: both values are fixed at construction and have no setters.
     */
    private final String displayName;
    private final long size;

    public MediaUriInfo(String displayName, long size) {
        this.displayName = displayName;
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }
}

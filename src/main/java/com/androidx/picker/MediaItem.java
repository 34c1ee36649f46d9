/*
 * Value holder for a single media row: the content uri is given to the constructor and cannot
 * change, while every other column starts at Java's default (null or 0) until a setter fills it
 * in.
 */
package com.androidx.picker;

import android.net.Uri;

/**
 * One media store row: its content uri and the columns the queries read.
 */
public class MediaItem {
    /**
     * Final, so an item keeps the uri it was built with; the picker screens read it back through
     * getUri when a tapped row is handed on to another screen.
     */
    private final Uri uri;
    private String displayName;
    private long size;
    private String mimeType;
    private long dateAdded;
    private long dateModified;
    private String data;
    private String relativePath;
    /**
     * Width, height and duration start at 0, and a row whose query never calls these setters keeps
     * that 0.
     */
    private int width;
    private int height;
    private long duration;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

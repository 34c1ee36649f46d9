// Stand-in for PictureSelector's SelectMimeType (not served): the kinds of media a picker offers.
package com.luck.picture.lib.config;

/**
 * No ofVideo or ofAudio here, unlike PictureSelector.
 */
public final class SelectMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private SelectMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}

// Stand-in for PictureSelector's BottomNavBarStyle (not served): colours and the count badge of the
// picker's bottom bar.
package com.luck.picture.lib.style;

/**
 * Setters only, so nothing reads these values; the library class pairs each with a getter.
 */
public class BottomNavBarStyle {
    private int bottomPreviewNormalTextColor;
    private int bottomPreviewSelectTextColor;
    private int bottomNarBarBackgroundColor;
    private int bottomSelectNumResources;
    private int bottomEditorTextColor;
    private int bottomOriginalTextColor;

    public void setBottomPreviewNormalTextColor(int color) {
        bottomPreviewNormalTextColor = color;
    }

    public void setBottomPreviewSelectTextColor(int color) {
        bottomPreviewSelectTextColor = color;
    }

    public void setBottomNarBarBackgroundColor(int color) {
        bottomNarBarBackgroundColor = color;
    }

    public void setBottomSelectNumResources(int drawableRes) {
        bottomSelectNumResources = drawableRes;
    }

    public void setBottomEditorTextColor(int color) {
        bottomEditorTextColor = color;
    }

    public void setBottomOriginalTextColor(int color) {
        bottomOriginalTextColor = color;
    }
}

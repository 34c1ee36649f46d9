// Stand-in for PictureSelector's TitleBarStyle (not served): colours of the picker's title bar.
package com.luck.picture.lib.style;

/**
 * Stored, never read, unlike PictureSelector's.
 */
public class TitleBarStyle {
    private int titleBackgroundColor;

    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }
}

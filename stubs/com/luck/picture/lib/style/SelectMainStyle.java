// Stand-in for PictureSelector's SelectMainStyle (not served): colours, check marks and the done
// label of the picker's main list.
package com.luck.picture.lib.style;

/**
 * Only stores what its setters receive and has no getters, whereas the library class gives each a
 * getter.
 */
public class SelectMainStyle {
    private int statusBarColor;
    private boolean selectNumberStyle;
    private boolean previewSelectNumberStyle;
    private int selectBackground;
    private int mainListBackgroundColor;
    private int previewSelectBackground;
    private int selectNormalTextColor;
    private int selectTextColor;
    private String selectText;

    public void setStatusBarColor(int color) {
        statusBarColor = color;
    }

    public void setSelectNumberStyle(boolean numbered) {
        selectNumberStyle = numbered;
    }

    public void setPreviewSelectNumberStyle(boolean numbered) {
        previewSelectNumberStyle = numbered;
    }

    public void setSelectBackground(int drawableRes) {
        selectBackground = drawableRes;
    }

    public void setMainListBackgroundColor(int color) {
        mainListBackgroundColor = color;
    }

    public void setPreviewSelectBackground(int drawableRes) {
        previewSelectBackground = drawableRes;
    }

    public void setSelectNormalTextColor(int color) {
        selectNormalTextColor = color;
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
    }

    public void setSelectText(String text) {
        selectText = text;
    }
}

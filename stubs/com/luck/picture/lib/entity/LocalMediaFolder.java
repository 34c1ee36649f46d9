// Stand-in for PictureSelector's LocalMediaFolder (not served): one media folder with its cover and count.
package com.luck.picture.lib.entity;

/**
 * Holds only name, cover and count; the library class also holds its media list.
 */
public class LocalMediaFolder {
    private String folderName;
    private String firstImagePath;
    private int folderTotalNum;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getFolderTotalNum() {
        return folderTotalNum;
    }

    public void setFolderTotalNum(int folderTotalNum) {
        this.folderTotalNum = folderTotalNum;
    }
}

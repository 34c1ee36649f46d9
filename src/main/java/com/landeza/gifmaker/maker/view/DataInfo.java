/*
 * Holds the pixel size and file path of one frame and carries them across Parcel boundaries. The
 * Parcel constructor and CREATOR rebuild an instance from what writeToParcel wrote.
 */
package com.landeza.gifmaker.maker.view;

import android.os.Parcel;
import android.os.Parcelable;

public class DataInfo implements Parcelable {
  public int width;
  public int height;
  public String path;

  public DataInfo(int width, int height, String path) {
    this.width = width;
    this.height = height;
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public String toString() {
    return "DataInfo{" +
        "width=" + width +
        ", height=" + height +
        ", path='" + path + '\'' +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
    // Writes width, height, then path, the same order the Parcel constructor reads them back;
    // changing one order without the other would mix up fields.
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeString(path);
  }

  public DataInfo(Parcel in) {
    width = in.readInt();
    height = in.readInt();
    path = in.readString();
  }

  public static final Creator<DataInfo> CREATOR = new Creator<DataInfo>() {
    @Override
    public DataInfo createFromParcel(Parcel parcel) {
      return new DataInfo(parcel);
    }

    @Override
    public DataInfo[] newArray(int size) {
      return new DataInfo[size];
    }
  };
}

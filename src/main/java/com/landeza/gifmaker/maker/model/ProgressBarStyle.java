/*
 * Holds a progress bar's color, width and corner radius, and carries them between components as a
 * Parcelable.
 */
package com.landeza.gifmaker.maker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressBarStyle implements Parcelable {
    public int color;
    public int width;
    public float cornerRadius;

    public ProgressBarStyle(int color, int width) {
        this.color = color;
        this.width = width;
        // New styles start with a corner radius of 8.
        this.cornerRadius = 8.f;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(color);
        parcel.writeInt(width);
        parcel.writeFloat(cornerRadius);
    }

    public static final Creator<ProgressBarStyle> CREATOR = new Creator<ProgressBarStyle>() {
        @Override
        public ProgressBarStyle createFromParcel(Parcel in) {
            return new ProgressBarStyle(in);
        }

        @Override
        public ProgressBarStyle[] newArray(int size) {
            return new ProgressBarStyle[size];
        }
    };

    public ProgressBarStyle(Parcel in) {
        color = in.readInt();
        width = in.readInt();
        cornerRadius = in.readFloat();
    }
}

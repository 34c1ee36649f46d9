/*
 * Carries GIF compression settings (quality, size limit, source Uri, a keep-original flag and a
 * timestamp) between Android components as a Parcelable. CREATOR rebuilds an instance through the
 * Parcel constructor, which must read the fields in exactly the order writeToParcel writes them.
 */
package com.landeza.selnenex.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class GIFCompressParams implements Parcelable {

    public int quality;
    public int maxSize;
    public Uri sourceUri;
    public long timeStamp;
    /**
     * Not written to the Parcel, so an instance rebuilt from one always has tempSize 0.
     */
    public long tempSize;
    public boolean keepOriginal;

    public GIFCompressParams(int quality, int maxSize, Uri uri) {
        this.quality = quality;
        this.maxSize = maxSize;
        this.sourceUri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quality);
        dest.writeInt(this.maxSize);
        dest.writeParcelable(this.sourceUri, flags);
        // The boolean travels as one byte, 1 for true and 0 for false; the Parcel constructor
        // turns any nonzero byte back into true.
        dest.writeByte(this.keepOriginal ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timeStamp);
    }

    public GIFCompressParams(Parcel in) {
        this.quality = in.readInt();
        this.maxSize = in.readInt();
        this.sourceUri = in.readParcelable(Uri.class.getClassLoader());
        this.keepOriginal = in.readByte() != 0;
        this.timeStamp = in.readLong();
    }

    public static final Parcelable.Creator<GIFCompressParams> CREATOR = new Parcelable.Creator<GIFCompressParams>() {
        @Override
        public GIFCompressParams createFromParcel(Parcel source) {
            return new GIFCompressParams(source);
        }

        @Override
        public GIFCompressParams[] newArray(int size) {
            return new GIFCompressParams[size];
        }
    };
}

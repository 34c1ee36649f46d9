package com.landeza.selnenex.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one GIF-to-video conversion, passed to the processing screen as the "params" extra.
 */
public class ParamsGifToVideo implements Parcelable {
    /** Source GIF. */
    public Uri gifUri;
    /** Frame rate of the video. */
    public int frameRate;
    /** Bit rate of the video. */
    public int bitRate;
    /** How many times the GIF's frames are played into the video. */
    public int repeatCount = 1;
    /** Output file name; empty gives a timestamp name. */
    public String fileName;
    /** Above zero: encode with the jcodec converter; otherwise with MediaCodec. */
    public int conversionMode;

    public ParamsGifToVideo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; a field added to one must go into the
     * other at the same place.
     */
    public ParamsGifToVideo(Parcel in) {
        // Uri's class loader is passed so the Uri can be rebuilt from the parcel.
        this.gifUri = in.readParcelable(Uri.class.getClassLoader());
        this.frameRate = in.readInt();
        this.bitRate = in.readInt();
        this.repeatCount = in.readInt();
        // Comes back null if null was written.
        this.fileName = in.readString();
        this.conversionMode = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order sets the order read back in the Parcel constructor.
        dest.writeParcelable(this.gifUri, flags);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.bitRate);
        dest.writeInt(this.repeatCount);
        dest.writeString(this.fileName);
        dest.writeInt(this.conversionMode);
    }

    public static final Parcelable.Creator<ParamsGifToVideo> CREATOR = new Parcelable.Creator<ParamsGifToVideo>() {
        @Override
        public ParamsGifToVideo createFromParcel(Parcel source) {
            return new ParamsGifToVideo(source);
        }

        @Override
        public ParamsGifToVideo[] newArray(int size) {
            return new ParamsGifToVideo[size];
        }
    };
}

package com.landeza.gifmaker.maker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time range in milliseconds plus a count (of frames a second), passable as a Parcelable; no check
 * that the end comes after the start.
 */
public class VideoExtra implements Parcelable {
    public long startMillis;
    public long endMillis;
    public int count;

    public VideoExtra(long startMillis, long endMillis, int count) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.count = count;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public int getCount() {
        return count;
    }

    public long getStartMillis() {
        return startMillis;
    }

    /** The time between two frames when count frames are taken a second: 100 ms at 10. */
    public long getFrameInterval() {
        return 1000 / count;
    }

    /** The frames taken from the start up to the end, one each interval: 10 for 1000 ms at 10 a second. */
    public int getFrameCount() {
        long interval = getFrameInterval();
        return (int) ((endMillis - startMillis + interval - 1) / interval);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes start, end, then count; the Parcel constructor reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startMillis);
        dest.writeLong(endMillis);
        dest.writeInt(count);
    }

    public static final Creator<VideoExtra> CREATOR = new Creator<VideoExtra>() {
        @Override
        public VideoExtra createFromParcel(Parcel source) {
            return new VideoExtra(source);
        }

        @Override
        public VideoExtra[] newArray(int size) {
            return new VideoExtra[size];
        }
    };

    public VideoExtra(Parcel source) {
        startMillis = source.readLong();
        endMillis = source.readLong();
        count = source.readInt();
    }
}

/*
 * Holds one video's metadata in public fields that callers fill in. It also gives a display size
 * that accounts for rotation, and a readable string of all fields.
 */
package video.metadata;

import android.net.Uri;

/**
 * 视频元数据信息
 */
public final class VideoMetaData {

    /**
     * The source the metadata was read from; it stays null until a caller assigns it.
     */
    public Uri uri;

    /**
     * 视频宽度，单位"像素"
     */
    public int width;

    /**
     * 视频高度，单位"像素"
     */
    public int height;

    /**
     * 视频时长，通过MediaMetadataRetriever获取时单位为"毫秒"，通过MediaExtractor获取时单位为"微秒"
     */
    public long duration;

    /**
     * 码率，单位"bit/s"(位/秒)
     */
    public int bitRate;

    /**
     * 视频的旋转角度。对应视频帧的原始播放方向，即未根据RotationDegree进行旋转之后的方向。
     * 视频旋转信息，0，90，180，270。这里要注意，width，height与rotation是独立的，
     * 修改rotation并没有改变width，height的实际数值。
     */
    public int rotation;

    /**
     * 视频颜色格式
     */
    public int colorFormat;

    /**
     * 视频帧率，一秒钟的帧数，单位"帧(frame)/秒"
     */
    public int frameRate;

    /**
     * I帧间隔，每隔 iFrameRate 秒出现一个I帧，单位"秒"
     */
    public float iFrameRate;

    /**
     * @return 返回数组[w, h], 处理视频旋转之后的应该的显示尺寸
     */
    public int[] getDisplaySize() {
        int w = width, h = height;

        // Only 90 and 270 swap the axes; 0, 180 or any other value returns width and height as
        // stored.
        if (rotation == 90 || rotation == 270) {
            // The swap works on local copies only. For example, width 1920, height 1080 and
            // rotation 90 give [1080, 1920], while the fields keep their values.
            w = w ^ h; // 交换w,h之间的值
            h = h ^ w;
            w = w ^ h;
        }

        return new int[] {w, h};
    }

    @Override
    public String toString() {
        return "VideoMetaData{" +
                "uri=" + uri +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", rotation=" + rotation +
                ", colorFormat=" + colorFormat +
                ", frameRate=" + frameRate +
                ", iFrameRate=" + iFrameRate +
                '}';
    }
}

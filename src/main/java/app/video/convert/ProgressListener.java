package app.video.convert;

/**
 * 进度
 */
public interface ProgressListener {
    /**
     * 播报进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);
}

package video.metadata;

public interface PlaybackController {
    /**
     * Starts playback.
     */
    void start2();

    void stop();

    void release();
}

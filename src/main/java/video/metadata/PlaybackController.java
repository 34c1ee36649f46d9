package video.metadata;

public interface PlaybackController {
    /**
     * Pauses when playing, plays otherwise.
     */
    void togglePlayback();

    /**
     * Binds the views and prepares the player.
     */
    void setUp();

    void release();
}

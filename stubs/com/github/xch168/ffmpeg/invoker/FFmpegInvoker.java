// Stand-in for ffmpeg-invoker's FFmpegInvoker (not served): the callback of a job.
package com.github.xch168.ffmpeg.invoker;

public final class FFmpegInvoker {
    private FFmpegInvoker() {
    }

    /** Called on the main thread. */
    public interface Callback {
        void onSuccess();

        void onFailure();

        /** percent: 0 to 100. */
        void onProgress(float percent);
    }
}

/*
 * Trim tool panel. A range seek bar, fed with frames decoded from the source GIF, reports start
 * and end positions as fractions from 0 to 1. refreshRange turns these into frame indexes, shows
 * the range share and the frame count, and passes the indexes to the quick edit activity. The
 * activity's play progress is fed back to the bar's play marker through a listener set in a post.
 * A refresh one second after setup shows the initial full range, skipped if the fragment has lost
 * its context by then.
 */
package app.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.selnenex.GifQuickEditActivity;
import com.landeza.selnenex.R;
import com.landeza.gifmaker.trim.VideoRangeSeekBar;

import app.video.FrameSource;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

import java.io.IOException;
import java.util.Locale;

/**
 * 快速裁剪时间的工具
 *
 */

public class GifTrimFragment extends QuickEditFragment {
    /**
     * Fractions of the frame range. Starting at 0 and 1 selects every frame.
     */
    private float startRatio = 0;
    private float endRatio = 1;

    private VideoRangeSeekBar rangeSeekBar;
    private TextView rangeText;

    private TextView startText;
    private TextView endText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_trim, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rangeText = view.findViewById(R.id.tv_range);
        startText = view.findViewById(R.id.tv_start);
        endText = view.findViewById(R.id.tv_end);

        rangeSeekBar = view.findViewById(R.id.video_seekBar);
        rangeSeekBar.setOnVideoRangeSeekBarListener(new VideoRangeSeekBar.OnVideoRangeSeekBarListener() {
            @Override
            public void onSeekStart() {

            }

            @Override
            public void onRightProgressChanged(float end) {
                endRatio = end;
                refreshRange();
            }

            @Override
            public void onLeftProgressChanged(float start) {
                startRatio = start;
                refreshRange();
            }

            @Override
            public void onSeekEnd() {

            }

            @Override
            public void onPlayProgressChanged(float progress) {

            }
        });
        Uri uri = getSourceUri();
        // Without a source uri, the bar gets no frame source and no initial refresh, so the range
        // text updates only when a handle is dragged.
        if (uri != null) {
            rangeSeekBar.setFrameSource(new GifFrameProvider(getContext(), uri)); // 设置FrameProvider提取单帧

            rangeSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getString in refreshRange needs an attached fragment, which may have gone
                    // away during the one-second delay.
                    if (getContext() != null) {
                        refreshRange();
                    }
                }
            }, 1000);
        }

        // 设置播放进度监听
        rangeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                final GifQuickEditActivity activity = getQuickEditActivity();
                if (activity != null) {
                    activity.setProgressListener(new GifQuickEditActivity.OnProgressListener() {
                        @Override
                        public void onProgressChanged(float progress) {
                            if (rangeSeekBar != null) {
                                // The bar takes a fraction, so the activity's progress is divided
                                // by 100; for example, 25 becomes 0.25.
                                rangeSeekBar.setPlayProgress(progress / 100);
                            }
                        }
                    });
                }
            }
        });
    }

    // 返回帧数
    private int getFrameCount() {
        GifQuickEditActivity activity = getQuickEditActivity();
        // With no activity the count is 0, which makes refreshRange work from a last index of -1.
        return activity == null ? 0 : activity.getFrameCount();
    }

    // 刷新范围
    private void refreshRange() {
        // The last frame index is one less than the count. With 50 frames and ratios 0.2 to 0.8,
        // the range is frames 9 to 39, shown as "60% (31)".
        int frameCount = getFrameCount() - 1;
        // The casts truncate, so a fractional position falls back to the frame before it. For
        // example, 49 * 0.5 = 24.5 gives frame 24.
        int startFrame = (int) (frameCount * startRatio);
        int endFrame = (int) (frameCount * endRatio);

        // The percentage is truncated as well, so ratios 0 to 0.333 show 33%.
        String rangeStr = String.format(
                Locale.getDefault(),
                "%d%s (%s: %d)",
                (int) (100 * (endRatio - startRatio)),
                "%",
                getString(R.string.frame_count),
                endFrame - startFrame + 1
        );
        rangeText.setText(rangeStr);

        startText.setText(String.valueOf(startFrame));
        endText.setText(String.valueOf(endFrame));

        GifQuickEditActivity activity = getQuickEditActivity();
        if (activity != null) {
            activity.setTrimRange(startFrame, endFrame);
        }
    }

    /**
     * Frame source for the seek bar, backed by a GifDecoder opened on the content uri. If opening
     * fails, the error is printed and the decoder stays null, so isAvailable returns false and
     * getFrameAt returns null.
     */
    public static class GifFrameProvider implements FrameSource {
        private long durationMs;
        private GifDecoder gifDecoder;

        public GifFrameProvider(Context context, Uri uri) {
            InputSource.UriSource source = new InputSource.UriSource(context.getContentResolver(), uri);
            try {
                gifDecoder = new GifDecoder(source);
                durationMs = gifDecoder.getDuration();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Bitmap getFrameAt(long ms) {
            if (gifDecoder != null) {
                // Each call allocates a new full-size ARGB bitmap and fills it with the frame at
                // that time. The provider keeps no reference to the bitmap.
                Bitmap bitmap = Bitmap.createBitmap(gifDecoder.getWidth(), gifDecoder.getHeight(), Bitmap.Config.ARGB_8888);
                gifDecoder.seekToTime((int) ms, bitmap);
                return bitmap;
            }
            return null;
        }

        @Override
        public boolean isAvailable() {
            return gifDecoder != null && durationMs > 0;
        }

        @Override
        public long getDuration() {
            return durationMs;
        }

        @Override
        public void onDestroy() {
            if (gifDecoder != null) {
                // Frees the decoder. Nulling it makes later getFrameAt calls return null and
                // isAvailable return false.
                gifDecoder.recycle();
                gifDecoder = null;
            }
        }
    }
}

/*
 * Picker built on AbsMyFilesActivity whose static starters choose the media type and, for GIFs, an
 * optional tool id. A tapped item goes through onMediaPicked: a video to the trim screen, a GIF
 * with no tool to the GIF maker, and a GIF with a tool to that tool's screen through openTool. The
 * tool id is read from the intent after the base onCreate has already started loading folders.
 */
package com.landeza.gifmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.androidx.picker.MediaItem;
import com.common.myfiles.AbsMyFilesActivity;
import com.landeza.gifmaker.tools.GifFrameExtractActivity;
import com.landeza.gifmaker.trim.VideoTrimActivity;
import com.landeza.gifmaker.ui.GifCropActivity;
import com.landeza.gifmaker.ui.GifQuickEdit2Activity;
import com.landeza.gifmaker.ui.GifRotateActivity;
import com.landeza.gifmaker.ui.GifToVideoActivity;

/**
 * Picks one video (video to GIF) or one GIF (edit GIF, or the GIF tool given by "tool_id") and
 * opens the screen that works on it.
 */
public class EzMediaPickerActivity extends AbsMyFilesActivity {
    public static final String EXTRA_TOOL_ID = "tool_id";
    /** No tool: a video goes to the trim screen, a GIF to the GIF maker. */
    public static final int TOOL_NONE = -1;
    public static final int TOOL_QUICK_EDIT = 40;
    public static final int TOOL_GIF_TO_VIDEO = 41;
    public static final int TOOL_GIF_TO_PICTURES = 42;
    public static final int TOOL_REVERSE = 43;
    public static final int TOOL_CROP = 44;
    public static final int TOOL_ROTATE = 45;

    /**
     * Stays TOOL_NONE unless the intent carries "tool_id"; startForGifMaker never puts one, so its
     * GIFs go to the GIF maker.
     */
    public int toolId = TOOL_NONE;

    public static void startForVideo(Activity activity) {
        activity.startActivity(createIntent(activity, EzMediaPickerActivity.class, TYPE_VIDEO));
    }

    public static void startForGifMaker(Activity activity) {
        activity.startActivity(createIntent(activity, EzMediaPickerActivity.class, TYPE_GIF));
    }

    public static void start(Context context, int toolId) {
        // Tools always browse GIFs, whatever the tool id is.
        Intent intent = createIntent(context, EzMediaPickerActivity.class, TYPE_GIF);
        intent.putExtra(EXTRA_TOOL_ID, toolId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolId = getIntent().getIntExtra(EXTRA_TOOL_ID, TOOL_NONE);
        // mediaType was already read by the base onCreate; every type other than video gets the
        // GIF editing title.
        setTitle(mediaType == TYPE_VIDEO ? R.string.video_to_gif : R.string.edit_gif);
    }

    @Override
    public Class<?> getTargetActivityClass() {
        // Still reachable through getPreviewActivity, which returns this by default, even though
        // onMediaPicked below chooses its screens itself.
        return mediaType == TYPE_VIDEO ? VideoTrimActivity.class : EzGifMakerActivity.class;
    }

    @Override
    public void onMediaPicked(MediaItem item) {
        Uri uri = item.getUri();
        // Video is checked first, so a tool id on a video picker is ignored.
        if (mediaType == TYPE_VIDEO) {
            Intent intent = new Intent(this, VideoTrimActivity.class);
            intent.putExtra("uri", uri);
            startActivity(intent);
        } else if (toolId == TOOL_NONE) {
            EzGifMakerActivity.startWithGif(this, uri);
        } else {
            openTool(toolId, uri);
        }
    }

    /**
     * Opens the screen of the GIF tool on the picked GIF; reverse needs no settings and runs
     * straight on the processing screen.
     */
    public void openTool(int toolId, Uri uri) {
        // An id with no case falls to default and opens nothing, so the tap has no visible effect.
        switch (toolId) {
            case TOOL_QUICK_EDIT:
                GifQuickEdit2Activity.Companion.start(this, uri);
                break;
            case TOOL_GIF_TO_VIDEO:
                GifToVideoActivity.Companion.start(this, uri);
                break;
            case TOOL_GIF_TO_PICTURES:
                GifFrameExtractActivity.start(this, uri);
                break;
            // Reverse has no settings screen and starts the processing job directly with the uri.
            case TOOL_REVERSE:
                EzProcessingActivity.startReverse(this, uri);
                break;
            case TOOL_CROP:
                GifCropActivity.Companion.start(this, uri);
                break;
            case TOOL_ROTATE:
                GifRotateActivity.Companion.start(this, uri);
                break;
            default:
                break;
        }
    }
}

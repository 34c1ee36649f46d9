/*
 * Static starters each put a job type and that job's inputs into the intent. The overridden hooks
 * isInputValid, getTitleText, setupViews and startProcessing each read the job back from the
 * "type" extra through getType. Results arrive in onResult or onResults, which open the share
 * screen or show a failure toast, and the screen then finishes. Extras are keyed by plain strings,
 * so a starter and the hook that reads its type must use the same key.
 */
package com.landeza.gifmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.Toast;

import com.landeza.selnenex.AbsProcessingActivity;
import com.landeza.selnenex.model.ParamsGifToVideo;

import java.util.ArrayList;

/**
 * The app's processing screen: runs the job named by the "type" extra with the extras that
 * AbsProcessingActivity reads, shows its progress, then opens the result in ShareActivity.
 */
public class EzProcessingActivity extends AbsProcessingActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PARAMS = "params";

    /**
     * Job types start at 1; getType's default of 0 matches none, so an intent without "type" fails
     * isInputValid.
     */
    public static final int TYPE_EXPORT = 1;
    public static final int TYPE_CROP = 2;
    public static final int TYPE_ROTATE = 3;
    public static final int TYPE_GIF_TO_VIDEO = 4;
    public static final int TYPE_REVERSE = 5;

    /**
     * The where argument is stored under "filename"; speed, scale, start, end and watermark are
     * put only here, so only the export job receives them.
     */
    public static void startWithAdjustments(Activity activity, Uri uri, float speed, float scale,
                                            int rotate, int start, int end, RectF crop,
                                            String where, boolean watermark) {
        Intent intent = new Intent(activity, EzProcessingActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_EXPORT);
        intent.putExtra("uri", uri);
        intent.putExtra("speed", speed);
        intent.putExtra("scale", scale);
        intent.putExtra("rotate", rotate);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("crop", crop);
        intent.putExtra("filename", where);
        intent.putExtra("watermark", watermark);
        activity.startActivity(intent);
    }

    public static void startCrop(Activity activity, Uri uri, RectF crop) {
        Intent intent = new Intent(activity, EzProcessingActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CROP);
        intent.putExtra("uri", uri);
        intent.putExtra("crop", crop);
        activity.startActivity(intent);
    }

    public static void startRotate(Activity activity, Uri uri, int rotate) {
        Intent intent = new Intent(activity, EzProcessingActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_ROTATE);
        intent.putExtra("uri", uri);
        intent.putExtra("rotate", rotate);
        activity.startActivity(intent);
    }

    public static void startGifToVideo(Activity activity, ParamsGifToVideo params) {
        Intent intent = new Intent(activity, EzProcessingActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_GIF_TO_VIDEO);
        intent.putExtra(EXTRA_PARAMS, params);
        activity.startActivity(intent);
    }

    public static void startReverse(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, EzProcessingActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_REVERSE);
        intent.putExtra("uri", uri);
        activity.startActivity(intent);
    }

    public int getType() {
        // Read from the intent on every call rather than cached, so each hook sees the value the
        // starter put.
        return getIntent().getIntExtra(EXTRA_TYPE, 0);
    }

    /**
     * Each job needs its source; crop needs a rect, rotate a turn that is not a whole circle.
     */
    @Override
    public boolean isInputValid() {
        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra("uri");
        switch (getType()) {
            case TYPE_EXPORT:
            case TYPE_REVERSE:
                // Export and reverse need only the source uri; their other extras are not checked.
                return uri != null;
            case TYPE_CROP:
                return uri != null && intent.getParcelableExtra("crop") != null;
            case TYPE_ROTATE:
                // Rotate needs a turn that is not a multiple of 360: 90 or -270 pass, while 0, 360
                // or a missing extra (defaulting to 0) fail.
                return uri != null && intent.getIntExtra("rotate", 0) % 360 != 0;
            case TYPE_GIF_TO_VIDEO:
                // GIF to video carries no "uri"; its source is params.gifUri instead.
                ParamsGifToVideo params = intent.getParcelableExtra(EXTRA_PARAMS);
                return params != null && params.gifUri != null;
            default:
                return false;
        }
    }

    @Override
    public String getTitleText() {
        switch (getType()) {
            case TYPE_CROP:
                return getString(R.string.processing_crop);
            case TYPE_ROTATE:
                return getString(R.string.processing_rotate);
            case TYPE_GIF_TO_VIDEO:
                return getString(R.string.processing_gif_to_video);
            case TYPE_REVERSE:
                return getString(R.string.processing_reverse);
            // Export, and any unlisted type, falls back to the export title.
            default:
                return getString(R.string.processing_export);
        }
    }

    @Override
    public void setupViews() {
        contentContainer = findViewById(R.id.content_container);
        // Progress runs from 0 to 100; onResult sets it to 100 only on success.
        progressBar.setMax(100);
        updateProgress(0);
    }

    @Override
    public void startProcessing() {
        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra("uri");
        switch (getType()) {
            case TYPE_CROP:
                // The crop rect is passed on as the parcelable the starter stored.
                startCropTask(uri, intent.getParcelableExtra("crop"));
                break;
            case TYPE_ROTATE:
                startRotateTask(uri, intent.getIntExtra("rotate", 0));
                break;
            case TYPE_GIF_TO_VIDEO:
                startGifToVideoTask(intent.getParcelableExtra(EXTRA_PARAMS));
                break;
            case TYPE_REVERSE:
                // Reverse is handed to startProcessingTask with the uri alone.
                startProcessingTask(uri);
                break;
            default:
                // Every other type, TYPE_EXPORT included, gets the whole intent so the export task
                // can read its many extras.
                startExportTask(intent);
                break;
        }
    }

    /**
     * A result opens the share screen; no result reports the failure. Either way this screen
     * closes.
     */
    @Override
    public void onResult(Uri uri) {
        // A result that arrives once the screen is finishing is dropped: no toast, no share screen
        // and no second finish.
        if (isFinishing()) {
            return;
        }
        if (uri == null) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
        } else {
            // The bar is filled only on success; on failure it stays where the job left it.
            updateProgress(100);
            ShareActivity.start(this, uri);
        }
        onFinished();
    }

    @Override
    public void onResults(ArrayList<Uri> uris) {
        // Only the first uri is used; a null or empty list counts as failure, and a list of two
        // uris opens sharing for the first.
        onResult(uris == null || uris.isEmpty() ? null : uris.get(0));
    }

    @Override
    public void onFinished() {
        // Reached after both success and failure, since onResult calls it in each case.
        finish();
    }
}

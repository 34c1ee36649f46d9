/*
 * Shows a GIF inside a container, lays a crop frame over the same fitted area and reports the crop
 * size in GIF pixels. Call setup and setSource before load. load decodes the GIF, reports its
 * size, fills the ratio list and then waits for the container's first non-zero layout before
 * calling place. place adds the GIF view and the crop view at equal centred sizes, so the crop
 * view's fractional rect lines up with the GIF frame. cropRect is written by the crop view's
 * listener and copied out by getCropRect, and pause and resume stop and restart the animation.
 */
package crop;

import android.app.Activity;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.soltetec.CropLayoutView;
import com.landeza.selnenex.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import soltetec.config.CropListener;
import ui.crop.AspectRatioAdapter;

/**
 * Shows a GIF fitted into a container with a crop frame over it and a list of aspect ratios;
 * the crop is kept as fractions of the GIF frame (0..1 on each side).
 */
public class CropController {

    /**
     * load calls onOriginSize, followed by onCropSizeChanged at the full GIF size. After that,
     * onCropSizeChanged is called again on every accepted change of the crop frame.
     */
    public interface CropSizeListener {
        /** The crop in GIF pixels. */
        void onCropSizeChanged(float width, float height);

        void onOriginSize(int width, int height);
    }

    private final Activity activity;
    private FrameLayout container;
    private RecyclerView ratioList;
    private Uri source;
    private GifDrawable drawable;
    private CropLayoutView cropView;
    private CropSizeListener sizeListener;
    /**
     * It starts as the whole frame, so a caller that reads it before any drag gets the full GIF.
     */
    private final RectF cropRect = new RectF(0f, 0f, 1f, 1f);

    public CropController(Activity activity) {
        this.activity = activity;
    }

    public void setup(FrameLayout container, RecyclerView ratioList) {
        this.container = container;
        this.ratioList = ratioList;
    }

    public void setSource(Uri source) {
        this.source = source;
    }

    public Uri getSource() {
        return source;
    }

    public void setSizeListener(CropSizeListener listener) {
        this.sizeListener = listener;
    }

    public RectF getCropRect() {
        // Returns a copy, so callers cannot change the stored crop.
        return new RectF(cropRect);
    }

    /**
     * Decodes the GIF; once the container has its size, the GIF and the crop frame are placed
     * over the same fitted rectangle. A GIF that cannot be read closes the screen.
     */
    public void load() {
        try {
            drawable = new GifDrawable(activity.getContentResolver(), source);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        final int gifWidth = drawable.getIntrinsicWidth();
        final int gifHeight = drawable.getIntrinsicHeight();
        if (sizeListener != null) {
            sizeListener.onOriginSize(gifWidth, gifHeight);
            // The first size reported is the whole GIF, because no crop has been made yet.
            sizeListener.onCropSizeChanged(gifWidth, gifHeight);
        }

        final AspectRatioAdapter adapter = new AspectRatioAdapter();
        adapter.setListener(new AspectRatioAdapter.OnRatioSelectedListener() {
            @Override
            public void onRatioSelected(int x, int y) {
                // A ratio tapped before place has built the crop view is ignored.
                if (cropView == null) {
                    return;
                }
                // A pair such as 16, 9 fixes the frame at 16:9; a pair with a part at zero or
                // below unlocks the ratio instead.
                if (x > 0 && y > 0) {
                    cropView.setAspectRatio(x, y);
                    cropView.setFixedAspectRatio(true);
                } else {
                    cropView.setFixedAspectRatio(false);
                }
            }
        });
        if (ratioList != null) {
            ratioList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            ratioList.setAdapter(adapter);
        }

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can run before the container is measured. The listener stays registered
                // until a real size arrives, then removes itself, so place runs once per load.
                if (container.getWidth() <= 0 || container.getHeight() <= 0) {
                    return;
                }
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                place(gifWidth, gifHeight);
            }
        });
    }

    private void place(final int gifWidth, final int gifHeight) {
        // Fit the GIF into the container keeping its ratio.
        float scale = Math.min(container.getWidth() / (float) gifWidth,
                container.getHeight() / (float) gifHeight);
        int[] size = {Math.round(gifWidth * scale), Math.round(gifHeight * scale)};
        // Clearing the earlier children keeps just one GIF view and one crop view when load runs
        // again.
        container.removeAllViews();
        GifImageView imageView = new GifImageView(activity);
        imageView.setImageDrawable(drawable);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER);
        container.addView(imageView, lp);

        cropView = new CropLayoutView(activity);
        int color = activity.getColor(R.color.colorAccent);
        cropView.setGuidelines(1);
        cropView.setBorderColor(color);
        cropView.setCornerColor(color);
        cropView.setOnCropParamsChangeListener(new CropListener() {
            @Override
            public void onCropRectChanged(float l, float t, float r, float b) {
                // Empty or inverted rects are ignored, so cropRect keeps a positive width and
                // height.
                if (r - l <= 0 || b - t <= 0) {
                    return;
                }
                cropRect.set(l, t, r, b);
                if (sizeListener != null) {
                    // Example: a 400x300 GIF with a crop from 0.25 to 0.75 across and 0 to 0.5
                    // down reports 200 x 150.
                    sizeListener.onCropSizeChanged(gifWidth * cropRect.width(), gifHeight * cropRect.height());
                }
            }
        });
        // The crop view gets the GIF view's size and centre gravity, so its fractions refer to the
        // GIF frame and not to the container.
        container.addView(cropView, new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER));
    }

    /**
     * Before load there is no drawable, so pause and resume do nothing.
     */
    public void pause() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    public void resume() {
        if (drawable != null) {
            drawable.start();
        }
    }
}

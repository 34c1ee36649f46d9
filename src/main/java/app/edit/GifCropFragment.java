/*
 * Crop tool panel. A horizontal list of aspect ratios passes the chosen width and height to the
 * quick edit activity. A crop-change listener registered on that activity shows the cropped share
 * of the image as a percentage, plus the crop size in pixels. Registration happens in a post to
 * the list view, so it runs after the view is attached. Both the ratio path and the listener path
 * do nothing when getQuickEditActivity returns null.
 */
package app.edit;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.selnenex.GifQuickEditActivity;
import com.landeza.selnenex.R;

import ui.crop.AspectRatioAdapter;

import java.util.Locale;

/**
 * 快速裁剪
 *
 */

public class GifCropFragment extends QuickEditFragment {
    private static final String TAG = "GifCropFragment";
    private TextView sizeInfoText;
    private AspectRatioAdapter cropAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_crop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sizeInfoText = view.findViewById(R.id.tv_crop);

        // 使用RecyclerView
        RecyclerView listView = view.findViewById(R.id.list_function);

        cropAdapter = new AspectRatioAdapter();
        cropAdapter.setListener(aspectListener);

        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, changes to list items are not animated.
        listView.setItemAnimator(null);
        listView.setAdapter(cropAdapter);

        // 设置裁剪预览变化监听
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the view is attached. If no quick edit activity is available at that
                // moment, no listener is set and the size text is never filled.
                GifQuickEditActivity activity = getQuickEditActivity();
                if (activity != null) {
                    activity.setCropChangeListener(new GifQuickEditActivity.OnCropChangeListener() {
                        @Override
                        public void onCropChanged(int viewWidth, int viewHeight, float classLeft, float classTop, float classRight, float classBottom) {
                            // The edges are fractions of the view, so these sizes are fractions
                            // too. For example, left 0.1, right 0.6, top 0 and bottom 0.5 in a
                            // 400x300 view give 0.5 by 0.5, which shows as "25% (200x150)".
                            float cropWidth = classRight - classLeft;
                            float cropHeight = classBottom - classTop;

                            // A zero view size or a collapsed crop clears the text instead of
                            // showing 0%.
                            if (viewWidth > 0 && viewHeight > 0 &&
                                    cropWidth > 0 && cropHeight > 0) {

                                // The percent sign is passed as an argument, so the format string
                                // needs no escaped percent.
                                String text = String.format(
                                        Locale.getDefault(),
                                        "%d%s (%dx%d)",
                                        Math.round(cropWidth * cropHeight * 100),
                                        "%",
                                        Math.round(viewWidth * cropWidth),
                                        Math.round(viewHeight * cropHeight)
                                );
                                sizeInfoText.setText(text);
                            } else {
                                sizeInfoText.setText("");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when onViewCreated hands it to the
     * adapter.
     */
    private AspectRatioAdapter.OnRatioSelectedListener aspectListener = new AspectRatioAdapter.OnRatioSelectedListener() {
        @Override
        public void onRatioSelected(int width, int height) {
            // Ratio picks are dropped when the fragment has no quick edit activity.
            GifQuickEditActivity activity = getQuickEditActivity();
            if (activity != null) {
                Log.d(TAG, "onAspectRatioChanged:  width: " + width + " height: " + height);
                activity.setAspectRatio(width, height);
            }
        }
    };
}

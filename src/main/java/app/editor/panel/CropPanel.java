/*
 * Crop panel: offers a horizontal list of aspect-ratio presets, sends the chosen ratio to the
 * activity, and shows the resulting output resolution. The activity's crop changes come back
 * through updateResolutionText, which scales the source size by fractional width and height
 * factors. reset clears the crop area in the activity and blanks the label.
 */
package app.editor.panel;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.editor.ui.AspectRatioAdapter;

public class CropPanel extends BottomPanel {
    public TextView resolutionText;
    public View layout;

    public CropPanel(MakeGifActivity activity) {
        super(activity);
    }

    @Override
    public int getCloseId() {
        return R.id.crop_close;
    }

    @NonNull
    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void initView() {
        layout = activity.findViewById(R.id.layout_crop);
        resolutionText = layout.findViewById(R.id.tv_resolution);

        RecyclerView aspectList = layout.findViewById(R.id.list_crop);

        // Each selected preset's width and height go straight to the activity's
        // setCropAspectRatio.
        AspectRatioAdapter aspectAdapter = new AspectRatioAdapter(buildCropPresets());
        aspectAdapter.setOnRatioSelectedListener(new AspectRatioAdapter.OnRatioSelectedListener() {
            @Override
            public void onRatioSelected(int ratioWidth, int ratioHeight) {
                getActivity().setCropAspectRatio(ratioWidth, ratioHeight);
            }
        });

        aspectList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, rows rebind without change animations.
        aspectList.setItemAnimator(null);
        aspectList.setAdapter(aspectAdapter);
    }

    @Override
    public void setupPanel() {
        super.setupPanel();
    }

    /**
     * The first entry is (0, 0). The others are width and height pairs, shown in list order.
     */
    public final ArrayList<Pair<Integer, Integer>> buildCropPresets() {
        ArrayList<Pair<Integer, Integer>> cropRatios = new ArrayList<>();
        cropRatios.add(new Pair<>(0, 0));
        cropRatios.add(new Pair<>(1, 1));
        cropRatios.add(new Pair<>(16, 9));
        cropRatios.add(new Pair<>(4, 3));
        cropRatios.add(new Pair<>(3, 2));
        cropRatios.add(new Pair<>(5, 4));
        cropRatios.add(new Pair<>(7, 5));
        return cropRatios;
    }

    /**
     * ratioWidth and ratioHeight are fractions of the original size, and the percentage is their
     * product times 100, truncated. For example, 0.5 and 0.5 on 1000×600 give "500 x 300 (25%)".
     */
    public void updateResolutionText(float ratioWidth, float ratioHeight, int originalWidth, int originalHeight) {
        int resultWidth = (int) (originalWidth * ratioWidth);
        int resultHeight = (int) (originalHeight * ratioHeight);
        int ratio = (int) (ratioHeight * ratioWidth * 100);

        StringBuilder builder = new StringBuilder()
                .append(resultWidth)
                .append(" x ").append(resultHeight)
                .append(" (")
                .append(ratio).append("%)");
        resolutionText.setText(builder.toString());
    }

    public void reset() {
        getActivity().resetCropArea();
        // The label is set to a single space rather than left empty.
        resolutionText.setText(" ");
    }
}

/*
 * Rotate tool panel. Each button press turns the rotation a further 90 degrees through 0, 90, 180
 * and 270, updates the label, and passes the new angle to the quick edit activity when one is
 * present. The label reads the "original" string at 0 and shows the degrees otherwise.
 */
package app.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.selnenex.GifQuickEditActivity;
import com.landeza.selnenex.R;

import java.util.Locale;

/**
 * 快速旋转
 *
 */

public class GifRotateFragment extends QuickEditFragment {
    private TextView rotateText;
    /**
     * Starts at 0 for each new fragment instance. Only rotate changes it, and it stays among 0,
     * 90, 180 and 270.
     */
    private int rotation = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_rotate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rotateText = view.findViewById(R.id.tv_rotate);

        // 旋转按钮
        Button rotateButton = view.findViewById(R.id.rotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
                updateText();

                GifQuickEditActivity activity = getQuickEditActivity();
                if (activity != null) {
                    activity.setRotation(rotation);
                }
            }
        });

        // Sets the first label before any press.
        updateText();
    }

    // 旋转 90 度至下一个方向
    private void rotate() {
        rotation += 90;
        // From 270, adding 90 gives 360, which wraps back to 0.
        if (rotation >= 360) {
            rotation %= 360;
        }
    }

    // 更新显示文字
    private void updateText() {
        if (rotation == 0) {
            rotateText.setText(String.format(Locale.getDefault(), "%s: %s",
                    getString(R.string.rotate), getString(R.string.original)));
        } else {
            rotateText.setText(String.format(Locale.getDefault(), "%s: %d°",
                    getString(R.string.rotate), rotation));
        }
    }
}

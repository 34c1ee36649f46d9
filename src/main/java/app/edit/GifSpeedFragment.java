/*
 * Speed tool panel. A seek bar with 20 steps maps to playback speeds from 0.1x to 2.0x. It shows
 * the value, marks 1.0x as original, and passes each new speed to the quick edit activity. Max and
 * default progress are set after the listener is attached. Moving the progress from 0 to the
 * default therefore fires the listener once at start, so the label and the activity's speed are
 * set before any touch.
 */
package app.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.selnenex.GifQuickEditActivity;
import com.landeza.selnenex.R;

import java.util.Locale;

/**
 * 快速调节速度
 *
 */

public class GifSpeedFragment extends QuickEditFragment {
    private float speed;
    private SeekBar seekBar;
    private TextView speedText;

    /**
     * Speed is progress plus one divided by this value, so the default progress 9 gives 10 / 10 =
     * 1.0x.
     */
    private static final int SEEKBAR_ORIGINAL = 10;
    private static final int SEEKBAR_DEFAULT = SEEKBAR_ORIGINAL - 1;
    /**
     * Progress 0 to 19 gives speeds 0.1x to 2.0x.
     */
    private static final int SEEKBAR_MAX = 19;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_speed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        speedText = view.findViewById(R.id.tv_speed);
        seekBar = view.findViewById(R.id.sb_speed);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shifts progress to the range 1 to 20, so the slowest speed is 0.1x rather than
                // 0.
                progress++;
                speed = progress / (float) SEEKBAR_ORIGINAL;

                String speedStr;

                if (progress == SEEKBAR_ORIGINAL) {
                    speedStr = String.format(Locale.getDefault(), "%sx (%s)", formatSpeed(speed), getString(R.string.original));
                } else {
                    speedStr = String.format(Locale.getDefault(), "%sx", formatSpeed(speed));
                }

                speedText.setText(speedStr);

                GifQuickEditActivity activity = getQuickEditActivity();
                if (activity != null) {
                    activity.setSpeed(speed);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar.setMax(SEEKBAR_MAX);
        seekBar.setProgress(SEEKBAR_DEFAULT);
    }

    private String formatSpeed(float speed) {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, for
        // example "1.5".
        return String.format(Locale.ENGLISH, "%.1f", speed);
    }
}

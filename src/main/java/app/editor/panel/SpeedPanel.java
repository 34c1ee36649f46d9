/*
 * Frame-speed panel: sets the GIF frame delay either from a seek-bar level or from a value typed
 * into a dialog. Moving the seek bar stores the level in the activity and converts it to a delay
 * in seconds, which is sent to the activity in milliseconds. The dialog sets the delay in
 * milliseconds directly and leaves the seek bar and level alone. The underlined label always shows
 * the current delay in seconds.
 */
package app.editor.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;

import androidx.annotation.NonNull;

public class SpeedPanel extends BottomPanel {
    public TextView speedText;
    public View layout;

    public SpeedPanel(MakeGifActivity activity) {
        super(activity);
    }

    @Override
    public int getCloseId() {
        return R.id.speed_close;
    }

    @NonNull
    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void initView() {
        layout = activity.findViewById(R.id.layout_speed);

        speedText = layout.findViewById(R.id.tv_speed);
        SeekBar seekBar = layout.findViewById(R.id.sb_speed);

        // The starting level comes from the activity, and applySpeed at setup already sends the
        // matching delay.
        int frameRate = getCurrentSpeed();
        // Progress is set before the listener is attached, so setup does not call setSpeedLevel.
        seekBar.setProgress(frameRate);
        applySpeed(speedText, frameRate);
        // Underline text
        speedText.setPaintFlags(speedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        layout.findViewById(R.id.speed_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpeedDialog(speedText);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SpeedPanel.this.getActivity().setSpeedLevel(progress);
                applySpeed(speedText, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void setupPanel() {
        super.setupPanel();
    }

    public final void applySpeed(TextView speedText, int progress) {
        // Because + binds tighter than >>, the divisor is (max + 2) >> 1, computed with integers.
        // If max were 18 the divisor would be 10: progress 0 gives 0.2s, 8 gives 1.0s and 18 gives
        // 2.0s, so a higher level means a longer delay.
        float speed = (progress + 2) * 1f / (getResources().getInteger(R.integer.gif_maker_max_speed) + 2 >> 1);
        // Seconds become milliseconds, truncated to an int.
        getActivity().setDelayTime((int) (speed * 1000));
        if (speedText != null) {
            setSpeedLabel(speedText, speed);
        }
    }

    public final int getCurrentSpeed() {
        return getActivity().getSpeedLevel();
    }

    /**
     * Empty text, non-numeric text or a number too large for an int fails to parse and stays -1.
     * Like 0 or negatives, it shows the invalid-input toast and changes nothing.
     */
    public void showSpeedDialog(final TextView speedText) {
        final Context context = getContext();

        View editTextView = LayoutInflater.from(context).inflate(R.layout.maker_layout_dialog_edittext, null);
        final EditText input = editTextView.findViewById(R.id.et_text);
        input.setHint(getResources().getString(R.string.hint_uint_ms));
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.title_custom_frame_delay))
                .setView(editTextView)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String speedStr = input.getText().toString().trim();
                        int speedValue = -1;
                        try {
                            speedValue = Integer.parseInt(speedStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if (speedValue < 1) {
                            Toast.makeText(context, R.string.invalid_input, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The typed value is used as milliseconds; for example, 150 sets a 150ms
                        // delay and the label "0.15s".
                        getActivity().setDelayTime(speedValue);
                        setSpeedLabel(speedText, speedValue * 1f / 1000);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * The label is the float's string form plus "s", so 1.0 shows as "1.0s".
     */
    public final void setSpeedLabel(TextView speedTextView, float speed) {
        final StringBuilder builder = new StringBuilder()
                .append(speed)
                .append("s");
        speedTextView.setText(builder.toString());
    }
}

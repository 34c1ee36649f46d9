/*
 * Settings panel for a progress-bar overlay: an on/off switch, a color slider, and top and bottom
 * position buttons. The bottomSelected flag holds the position, and the buttons are shown only
 * while the switch is on. Every change — switch, color or position — sends the enabled flag,
 * position index and color together to the activity's onSettingsChanged.
 */
package app.editor.panel;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.view.ColorSliderView;

import androidx.annotation.NonNull;

public class ProgressBarPanel extends BottomPanel {

    public Switch toggle;
    public ColorSliderView colorSlider;
    public Button topButton;
    public Button bottomButton;

    /**
     * The default is bottom, which is position index 0.
     */
    public boolean bottomSelected = true;
    public View layout;

    public ProgressBarPanel(MakeGifActivity activity) {
        super(activity);
    }

    @Override
    public int getCloseId() {
        return R.id.progressbar_close;
    }

    @Override
    public void initView() {
        layout = activity.findViewById(R.id.layout_progressbar);
        toggle = layout.findViewById(R.id.progress_switch);
        colorSlider = layout.findViewById(R.id.color_slider);
        topButton = layout.findViewById(R.id.position_top);
        bottomButton = layout.findViewById(R.id.position_bottom);

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                colorSlider.setEnabled(isChecked);
                // Turning the switch on or off re-applies the highlight from bottomSelected, so
                // the last position chosen survives.
                bottomButton.setSelected(bottomSelected);
                topButton.setSelected(!bottomSelected);
                setButtonsVisible(isChecked);
                notifyListener();
            }
        });

        colorSlider.setOnColorSelectedListener(new ColorSliderView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor, int position) {
                notifyListener();
            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSelected = true;
                bottomButton.setSelected(true);
                // bottomSelected is already true here, so the top button is deselected.
                topButton.setSelected(!bottomSelected);
                notifyListener();
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSelected = false;
                bottomButton.setSelected(false);
                // bottomSelected is false here, so the top button is selected.
                topButton.setSelected(!bottomSelected);
                notifyListener();
            }
        });

        // The buttons start hidden, whatever the switch's checked state in the layout.
        setButtonsVisible(false);
    }

    @NonNull
    @Override
    public View getView() {
        return layout;
    }

    public final void setButtonsVisible(boolean visible) {
        if (visible) {
            bottomButton.setVisibility(View.VISIBLE);
            topButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        }

        // Both buttons are enabled while they are visible, whichever position is selected.
        bottomButton.setEnabled(visible);
        topButton.setEnabled(visible);
    }

    /**
     * 1 for top, 0 for bottom.
     */
    public final int getPositionIndex() {
        return !bottomSelected ? 1 : 0;
    }

    /**
     * 0 is returned when there is no slider.
     */
    public final int getSelectedColor() {
        if (colorSlider != null) {
            return colorSlider.getSelectedColor();
        }
        return 0;
    }

    /**
     * All three values are sent on every change, not just the one that changed.
     */
    public final void notifyListener() {
        activity.onSettingsChanged(toggle.isChecked(), getPositionIndex(), getSelectedColor());
    }
}

package app.gif.maker.settings;

import android.content.DialogInterface;

import app.gif.maker.util.AppUtils;

import com.landeza.gifmaker.settings.SettingsFragment;

/** Stores the frame rate of the chosen row, shows it in the summary and closes the choice. */
public class FpsChoiceListener implements DialogInterface.OnClickListener {
    private final SettingsFragment fragment;
    private final int[] fpsValues;

    public FpsChoiceListener(SettingsFragment fragment, int[] fpsValues) {
        this.fragment = fragment;
        this.fpsValues = fpsValues;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, so fpsValues must hold the rates in the same order as the rows;
        // a shorter array throws here.
        AppUtils.setVideoFps(fragment.requireContext(), fpsValues[which]);
        SettingsFragment.refreshFpsSummary(fragment);
        dialog.dismiss();
    }
}

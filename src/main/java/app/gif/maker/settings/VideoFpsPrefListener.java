/*
 * When the FPS preference is tapped, reads the stored frame rate through the preference's own
 * context and passes it to the fragment's picker request.
 */
package app.gif.maker.settings;

import androidx.preference.Preference;

import app.gif.maker.util.AppUtils;

import com.landeza.gifmaker.settings.SettingsFragment;

/** Opens the FPS choice with the frame rate now set. */
public class VideoFpsPrefListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    public VideoFpsPrefListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // AppUtils returns DEFAULT_VIDEO_FPS when no rate has been stored yet.
        SettingsFragment.requestFpsPicker(fragment, AppUtils.getVideoFps(preference.getContext()));
        return true;
    }
}

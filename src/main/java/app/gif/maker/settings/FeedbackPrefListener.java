/*
 * Sends a tap on the feedback preference to the settings fragment's static requestFeedback helper
 * and reports the click as handled.
 */
package app.gif.maker.settings;

import androidx.preference.Preference;

import com.landeza.gifmaker.settings.SettingsFragment;

/** Opens the feedback dialog. */
public class FeedbackPrefListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    public FeedbackPrefListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment.requestFeedback(fragment);
        // true marks the click as consumed by this listener.
        return true;
    }
}

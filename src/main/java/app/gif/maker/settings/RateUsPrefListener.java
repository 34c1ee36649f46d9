/*
 * Handles a tap on the rate preference. It builds a view intent for the app's own package id,
 * first with the market scheme and then, if no activity takes that, with the https store page.
 */
package app.gif.maker.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.landeza.gifmaker.settings.SettingsFragment;

/** Opens the app's page in the store app, or on the store's web site when no store app is there. */
public class RateUsPrefListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    public RateUsPrefListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = fragment.requireContext();
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The fallback is not inside a try, so if nothing handles the web link either, this
            // second ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}

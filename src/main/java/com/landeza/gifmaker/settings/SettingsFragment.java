/*
 * Builds the settings screen from an XML preference resource and wires up its entries.
 * onCreatePreferences fills summaries for version, video FPS and storage location, and attaches
 * listener objects to the FPS, rate-us and feedback entries. Outside code, such as those
 * listeners, can reach private actions through the static request and refresh methods: opening the
 * FPS picker or feedback dialog, clearing the cache, or refreshing the FPS summary. The FPS
 * preference is kept in a field so its summary can be rewritten after a new value is chosen.
 */
package com.landeza.gifmaker.settings;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import android.view.LayoutInflater;
import android.view.View;

import app.gif.maker.settings.FeedbackDialog;
import app.gif.maker.settings.FeedbackPrefListener;
import app.gif.maker.settings.FeedbackSubmitListener;
import app.gif.maker.settings.FpsChoiceListener;
import app.gif.maker.settings.RateUsPrefListener;
import app.gif.maker.settings.VideoFpsPrefListener;
import app.gif.maker.util.AppUtils;
import app.gif.tools.StorageUtils;

import com.landeza.gifmaker.R;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat {
  /**
   * Kept after onCreatePreferences so updateFpsSummary can refresh it later. It is null before
   * that point, which updateFpsSummary checks for.
   */
  public Preference videoFpsPref;

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.fragment_settings, rootKey);
    Context context = getContext();

    // Version
    Preference versionPref = findPreference(getString(R.string.pref_version));
    // Each key looked up here must exist in the XML resource, since the results are used without
    // null checks.
    versionPref.setSummary(AppUtils.getVersionName(context));

    // Video FPS
    videoFpsPref = findPreference(getString(R.string.pref_video_fps));
    // The summary is filled before the click listener is attached, so it shows the stored FPS from
    // the start.
    updateFpsSummary();
    videoFpsPref.setOnPreferenceClickListener(new VideoFpsPrefListener(this));

    // Storage location
    Preference storageLocationPref = findPreference(getString(R.string.pref_storage_location));
    storageLocationPref.setSummary(StorageUtils.getStorageLocation(context));

    // Rate us
    Preference rateUsPref = findPreference(getString(R.string.pref_rate_us));
    rateUsPref.setOnPreferenceClickListener(new RateUsPrefListener(this));

    // Send feedback
    Preference feedbackPref = findPreference(getString(R.string.pref_feedback));
    feedbackPref.setOnPreferenceClickListener(new FeedbackPrefListener(this));
  }

  public static void requestFpsPicker(SettingsFragment context, int currentValue) {
    context.showFpsPicker(currentValue);
  }

  public static void requestFeedback(SettingsFragment context) {
    context.showFeedbackDialog();
  }

  public static void requestClearCache(SettingsFragment context) {
    context.clearCache();
  }

  public static void refreshFpsSummary(SettingsFragment context) {
    context.updateFpsSummary();
  }

  private void showFpsPicker(int currentValue) {
    // The same array goes to FpsChoiceListener, so a chosen list index maps back to its FPS value.
    final int[] fpsValues = new int[]{5, 10, 15, 20};
    String[] items = new String[fpsValues.length];
    for (int i = 0; i < fpsValues.length; i++) {
      items[i] = String.valueOf(fpsValues[i]);
    }
    // For example, a current value of 15 selects index 2. A value of 12 is not listed, so row 1
    // ("10") is checked.
    int checkedItem = indexOf(fpsValues, currentValue);
    // Inflated with no parent because the dialog supplies its own title container.
    View customTitle = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_title, null);
    new AlertDialog.Builder(getContext())
        .setCustomTitle(customTitle)
        .setSingleChoiceItems(items, checkedItem, new FpsChoiceListener(this, fpsValues))
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  private void clearCache() {
    AppUtils.clearCache(getContext());
  }

  private void updateFpsSummary() {
    if (videoFpsPref != null) {
      int fps = AppUtils.getVideoFps(getContext());
      // For example, a stored value of 15 shows as "15 FPS". The default locale decides which
      // digits are used.
      videoFpsPref.setSummary(String.format(Locale.getDefault(), "%d FPS", fps));
    }
  }

  private void showFeedbackDialog() {
    FeedbackDialog feedbackDialog = new FeedbackDialog(getContext());
    feedbackDialog.setOnSubmitListener(new FeedbackSubmitListener(this));
    feedbackDialog.show();
  }

  // Falls back to the second entry when the value is not listed
  private int indexOf(int[] values, int value) {
    // The loop does not break on a match, so if a value were listed twice, its last index would
    // win.
    int index = 1;
    for (int i = 0; i < values.length; i++) {
      if (values[i] == value) {
        index = i;
      }
    }
    return index;
  }
}

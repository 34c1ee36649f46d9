/*
 * Starts the settings screen on its own under Robolectric and walks its view tree into one string
 * of all TextView texts, each followed by a newline. It then checks that a text ending in Version
 * is directly followed by one reading 1.0, and that an FPS label is shown.
 */
package com.landeza.gifmaker.settings;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landeza.gifmaker.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /** The settings, started on their own, show the app's version and the frame rate. */
    @Test
    public void settingsShowVersionAndFps() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The content root holds the screen's own layout, so the walk covers every TextView the
        // screen inflates.
        String shown = texts(settings.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Version\n1.0\n"));
        assertTrue(shown, shown.contains("FPS\n"));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Ending each text with a newline is what lets the check require Version and 1.0 to be
            // two neighbouring views.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}

/*
 * Sends the submitted feedback text through an Android share chooser. The feedback title string is
 * used as both the subject and the chooser title.
 */
package app.gif.maker.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.settings.SettingsFragment;

/** Hands the feedback text to an app the user picks to send it. */
public class FeedbackSubmitListener implements FeedbackDialog.OnSubmitListener {
    private final SettingsFragment fragment;

    public FeedbackSubmitListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(String feedback) {
        // The fragment may already be detached when the dialog submits. Without a context nothing
        // is sent.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.pref_feedback_title));
        send.putExtra(Intent.EXTRA_TEXT, feedback);
        // If no app accepts the send intent, the ActivityNotFoundException is caught and a toast
        // tells the user instead.
        try {
            context.startActivity(Intent.createChooser(send, context.getString(R.string.pref_feedback_title)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.feedback_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for androidx.preference Preference (not served as a jar): one row of a settings list, a title and a summary, with a click listener.
package androidx.preference;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    private final Context context;
    private final String key;
    private CharSequence title;
    private CharSequence summary;
    private OnPreferenceClickListener clickListener;
    private TextView summaryView;

    /**
     * The library has no such constructor; its key, title and summary come from XML attributes or
     * setters.
     */
    public Preference(Context context, String key, CharSequence title, CharSequence summary) {
        this.context = context;
        this.key = key;
        this.title = title;
        this.summary = summary;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        if (summaryView != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        this.clickListener = listener;
    }

    /** The row of this preference: the title above the summary; a tap goes to the click listener. */
    View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView titleView = new TextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Medium);
        titleView.setText(title);
        row.addView(titleView);
        summaryView = new TextView(context);
        row.addView(summaryView);
        setSummary(summary);
        row.setOnClickListener(v -> {
            if (clickListener != null) {
                // The return value is ignored here; in the library, false lets the click go on to
                // the preference's intent.
                clickListener.onPreferenceClick(this);
            }
        });
        return row;
    }
}

// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding baseAdapters, not served as a jar).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows the same characters (keeps the cursor and avoids relayout). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}

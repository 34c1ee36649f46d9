// Stand-in for androidx.preference PreferenceFragmentCompat (not served as a jar): reads the preferences of an XML resource and lists them as rows.
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceFragmentCompat extends Fragment {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final List<Preference> preferences = new ArrayList<>();

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Preference preference : preferences) {
            list.addView(preference.createView(context));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }

    /**
     * Takes the preferences of the XML resource; with a root key, only those inside the nested
     * PreferenceScreen of that key.
     */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        preferences.clear();
        Context context = requireContext();
        try (XmlResourceParser parser = context.getResources().getXml(preferencesResId)) {
            int depth = 0;
            int rootDepth = rootKey == null ? 0 : -1;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.END_TAG) {
                    if (depth == rootDepth) {
                        rootDepth = -1;
                    }
                    depth--;
                    continue;
                }
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                depth++;
                String key = text(context, parser, "key");
                String tag = parser.getName();
                boolean group = tag.endsWith("PreferenceScreen") || tag.endsWith("PreferenceCategory");
                if (rootDepth < 0) {
                    // A root key that matches no group leaves the list empty, where the library
                    // throws IllegalArgumentException; the library also takes only a
                    // PreferenceScreen as root, not a category.
                    if (rootKey != null && group && rootKey.equals(key)) {
                        rootDepth = depth;
                    }
                    continue;
                }
                // Groups give no row of their own, so a category shows no header here, unlike the
                // library.
                if (!group) {
                    preferences.add(new Preference(context, key, text(context, parser, "title"),
                            text(context, parser, "summary")));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad preferences resource " + preferencesResId, e);
        }
    }

    private static String text(Context context, XmlResourceParser parser, String name) {
        // Only android: attributes are read, while the library also reads the app: ones, which
        // give null here.
        int resId = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (resId != 0) {
            return context.getString(resId);
        }
        String value = parser.getAttributeValue(ANDROID_NS, name);
        return TextUtils.isEmpty(value) ? null : value;
    }

    public Preference findPreference(CharSequence key) {
        for (Preference preference : preferences) {
            if (TextUtils.equals(preference.getKey(), key)) {
                return preference;
            }
        }
        return null;
    }
}

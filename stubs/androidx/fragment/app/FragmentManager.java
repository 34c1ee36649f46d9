// Stand-in for androidx fragment's FragmentManager (not served as a jar): transactions run at commit.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : fragments) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    void add(int containerId, Fragment fragment, String tag) {
        fragment.tag = tag;
        // A container ID with no view gives a null container, and the fragment's view stays
        // unattached; the library throws IllegalArgumentException instead.
        ViewGroup container = containerId == 0 ? null : (ViewGroup) activity.findViewById(containerId);
        fragments.add(fragment);
        fragment.performCreate(activity, this, container);
        if (container != null && fragment.view != null) {
            container.addView(fragment.view);
        }
    }

    void remove(Fragment fragment) {
        if (!fragments.remove(fragment)) {
            return;
        }
        View view = fragment.view;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.performDestroy();
    }

    void destroyAll() {
        for (Fragment f : new ArrayList<>(fragments)) {
            remove(f);
        }
    }
}

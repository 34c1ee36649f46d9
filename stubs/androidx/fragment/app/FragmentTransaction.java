// Stand-in for androidx fragment's FragmentTransaction (not served as a jar): add puts the fragment's view into the container, remove takes it out and destroys the fragment; commit runs them in order.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> {
            FragmentActivity activity = manager.activity;
            ViewGroup container = activity.findViewById(containerViewId);
            fragment.activity = activity;
            View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
            fragment.view = view;
            if (view != null && container != null) {
                container.addView(view);
            }
            fragment.onActivityCreated(null);
        });
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> {
            if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            if (fragment.activity != null) {
                fragment.onDestroy();
            }
            fragment.view = null;
            fragment.activity = null;
        });
        return this;
    }

    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}

// Stand-in for androidx fragment's FragmentTransaction (not served as a jar): the operations run at commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(final Fragment fragment, final String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return add(containerId, fragment, null);
    }

    public FragmentTransaction add(final int containerId, final Fragment fragment, final String tag) {
        ops.add(() -> manager.add(containerId, fragment, tag));
        return this;
    }

    /** Removes the fragments shown in the container, then adds this one there. */
    public FragmentTransaction replace(final int containerId, final Fragment fragment) {
        ops.add(() -> {
            for (Fragment f : manager.getFragments()) {
                if (f.view != null && f.view.getParent() instanceof android.view.View
                        && ((android.view.View) f.view.getParent()).getId() == containerId) {
                    manager.remove(f);
                }
            }
            manager.add(containerId, fragment, null);
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        // The library returns a negative number when nothing went to the back stack, and throws on
        // a second commit; here 0 is returned and a second commit does nothing.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}

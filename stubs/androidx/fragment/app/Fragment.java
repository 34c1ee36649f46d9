// Stand-in for androidx fragment's Fragment (not served as a jar): a piece of screen whose view the FragmentManager stand-in puts into a container of its activity.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final boolean isAdded() {
        return activity != null;
    }

    public final boolean isVisible() {
        return isAdded() && view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return view;
    }
}

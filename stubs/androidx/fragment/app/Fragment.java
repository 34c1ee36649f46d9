// Stand-in for androidx fragment (not served as a jar).
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager manager;
    View view;
    String tag;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public FragmentActivity getActivity() {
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

    public View getView() {
        return view;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isVisible() {
        return isAdded() && view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isAdded() {
        return activity != null;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    /** Attaches to the activity, creates and inflates the view into container (which may be null). */
    void performCreate(FragmentActivity activity, FragmentManager manager, ViewGroup container) {
        this.activity = activity;
        this.manager = manager;
        onCreate(null);
        view = onCreateView(LayoutInflater.from(activity), container, null);
        if (view != null) {
            onViewCreated(view, null);
        }
        onActivityCreated(null);
    }

    void performDestroy() {
        if (view != null) {
            onDestroyView();
        }
        onDestroy();
        view = null;
        activity = null;
        manager = null;
    }
}

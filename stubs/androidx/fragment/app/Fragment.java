// Stand-in for androidx fragment (not served as a jar).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager manager;
    View view;
    String tag;
    private int contentLayoutId;
    private Bundle arguments;

    public Fragment() {
    }

    /** The view of this fragment is inflated from the layout, unless onCreateView is overridden. */
    public Fragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    public void onAttach(Context context) {
        if (activity != null) {
            onAttach((android.app.Activity) activity);
        }
    }

    @Deprecated
    public void onAttach(android.app.Activity activity) {
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(activity);
    }

    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // This stub returns a NewInstanceFactory, so only view models with a no-argument
        // constructor can be made, unlike the library's default factory, which also serves
        // constructors taking Application or SavedStateHandle.
        return new androidx.lifecycle.ViewModelProvider.NewInstanceFactory();
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentLayoutId != 0 ? inflater.inflate(contentLayoutId, container, false) : null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /** Started through the activity, which hands the result back to this fragment. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        // Every callback here gets a null saved state, so nothing is restored, and no start or
        // resume step follows as it does in the library.
        onAttach((Context) activity);
        onCreate(null);
        view = onCreateView(onGetLayoutInflater(null), container, null);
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

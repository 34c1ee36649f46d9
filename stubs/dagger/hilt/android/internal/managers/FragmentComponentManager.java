// Stand-in for hilt-android (its AAR needs Google-only androidx parts): builds a fragment's component from its activity's component, and the context wrapper of a Hilt fragment.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;

import di.component.FragmentComponentBuilder;

public class FragmentComponentManager implements GeneratedComponentManager<Object> {
    public interface FragmentComponentBuilderEntryPoint {
        FragmentComponentBuilder fragmentComponentBuilder();
    }

    private final Fragment fragment;
    private volatile Object component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Hilt Fragments must be attached before creating the component.");
        }
        if (!(activity instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Hilt Fragments must be attached to a Hilt activity. Found: " + activity.getClass());
        }
        return EntryPoints.get(activity, FragmentComponentBuilderEntryPoint.class)
                .fragmentComponentBuilder().setFragment(fragment).build();
    }

    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        return new FragmentContextWrapper(base, fragment);
    }

    public static ContextWrapper createContextWrapper(LayoutInflater inflater, Fragment fragment) {
        return new FragmentContextWrapper(inflater.getContext(), fragment);
    }

    /** The activity behind a (possibly wrapped) context, or null. */
    public static Context findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The context a Hilt fragment hands out: its activity's, tied to the fragment. */
    public static final class FragmentContextWrapper extends ContextWrapper {
        /**
         * Hilt's wrapper releases the fragment when the fragment is destroyed, after which
         * getFragment throws. It also hands out a layout inflater cloned onto the wrapper. This
         * stub keeps the fragment for good and overrides no system service.
         */
        private final Fragment fragment;

        FragmentContextWrapper(Context base, Fragment fragment) {
            super(base);
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}

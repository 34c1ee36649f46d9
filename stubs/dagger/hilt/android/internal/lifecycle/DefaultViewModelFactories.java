// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the view-model factories of an activity, built from the activity's component.
package dagger.hilt.android.internal.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import javax.inject.Inject;

import dagger.hilt.EntryPoints;
import di.component.ViewModelComponentBuilder;

public final class DefaultViewModelFactories {
    /** The activity's own factory, wrapped so that the view models keyed in the component tree come from it. */
    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity,
                                                               ViewModelProvider.Factory delegateFactory) {
        return EntryPoints.get(activity, ActivityEntryPoint.class)
                .getHiltInternalFactoryFactory()
                .fromActivity(activity, delegateFactory);
    }

    /** A fragment's view models come from its activity's factory, so they are shared with the activity. */
    public static ViewModelProvider.Factory getFragmentFactory(androidx.fragment.app.Fragment fragment,
                                                               ViewModelProvider.Factory delegateFactory) {
        // Hilt builds a fragment's factory from the fragment's own component, with the fragment as
        // owner; this stub reuses the activity's.
        return getActivityFactory(fragment.requireActivity(), delegateFactory);
    }

    public interface ActivityEntryPoint {
        InternalFactoryFactory getHiltInternalFactoryFactory();
    }

    public interface FragmentEntryPoint {
    }

    public static final class InternalFactoryFactory {
        private final Set<String> keySet;
        private final ViewModelComponentBuilder viewModelComponentBuilder;

        @Inject
        InternalFactoryFactory(@HiltViewModelMap.KeySet Set<String> keySet,
                               ViewModelComponentBuilder viewModelComponentBuilder) {
            this.keySet = keySet;
            this.viewModelComponentBuilder = viewModelComponentBuilder;
        }

        ViewModelProvider.Factory fromActivity(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
            return new HiltViewModelFactory(keySet, delegateFactory, viewModelComponentBuilder, activity);
        }
    }
}

// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the view-model factories of an activity.
package dagger.hilt.android.internal.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class DefaultViewModelFactories {
    /** No view model of this build is injected, so the activity's own factory serves. */
    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity,
                                                               ViewModelProvider.Factory delegateFactory) {
        return delegateFactory;
    }

    public interface ActivityEntryPoint {
    }

    public interface FragmentEntryPoint {
    }
}

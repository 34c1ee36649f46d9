// Stand-in for hilt-android (its AAR needs Google-only androidx parts): builds an activity's component from the application's component.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.app.Application;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;

import di.component.ActivityComponentBuilder;

public class ActivityComponentManager implements GeneratedComponentManager<Object> {
    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder activityComponentBuilder();
    }

    private final Activity activity;
    private volatile Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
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

    /** Each activity gets a new retained component here; nothing of this build is retained-scoped. */
    protected Object createComponent() {
        Application application = activity.getApplication();
        if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("The application does not hold the component tree: " + application);
        }
        Object singleton = ((GeneratedComponentManager<?>) application).generatedComponent();
        // Hilt keeps the retained component in a view model so that it survives configuration
        // changes such as rotation. Here a recreated activity builds a fresh one.
        Object retained = EntryPoints.get(singleton,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class)
                .retainedComponentBuilder().build();
        return EntryPoints.get(retained, ActivityComponentBuilderEntryPoint.class)
                .activityComponentBuilder().setActivity(activity).build();
    }
}

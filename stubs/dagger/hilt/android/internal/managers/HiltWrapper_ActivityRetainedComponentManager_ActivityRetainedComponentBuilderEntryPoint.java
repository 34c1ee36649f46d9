// Stand-in for hilt-android (its AAR needs Google-only androidx parts): how the activity component manager reaches the retained component's builder.
package dagger.hilt.android.internal.managers;

import di.component.ComponentBuilder;

public interface HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    ComponentBuilder retainedComponentBuilder();
}

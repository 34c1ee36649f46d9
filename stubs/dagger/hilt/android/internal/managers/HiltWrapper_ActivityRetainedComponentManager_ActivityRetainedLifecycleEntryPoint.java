// Stand-in for hilt-android (its AAR needs Google-only androidx parts): an entry point whose members this build does not call.
package dagger.hilt.android.internal.managers;

public interface HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
}

// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the entry points of ViewComponentManager that this build declares.
package dagger.hilt.android.internal.managers;

public final class ViewComponentManager {
    public interface ViewComponentBuilderEntryPoint {
    }

    public interface ViewWithFragmentComponentBuilderEntryPoint {
    }
}

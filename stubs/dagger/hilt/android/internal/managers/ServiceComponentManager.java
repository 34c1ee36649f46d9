// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the entry points of ServiceComponentManager that this build declares.
package dagger.hilt.android.internal.managers;

public final class ServiceComponentManager {
    public interface ServiceComponentBuilderEntryPoint {
    }
}

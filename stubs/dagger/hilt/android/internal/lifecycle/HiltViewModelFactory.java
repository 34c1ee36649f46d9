// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the entry points of HiltViewModelFactory that this build declares.
package dagger.hilt.android.internal.lifecycle;

public final class HiltViewModelFactory {
    public interface ViewModelFactoriesEntryPoint {
    }
}

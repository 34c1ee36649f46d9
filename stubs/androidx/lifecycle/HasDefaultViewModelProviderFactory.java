// Stand-in for androidx lifecycle-viewmodel (not served as a jar): an owner that names the factory of its view models.
package androidx.lifecycle;

public interface HasDefaultViewModelProviderFactory {
    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}

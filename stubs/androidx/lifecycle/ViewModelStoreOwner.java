// Stand-in for androidx lifecycle-viewmodel (not served as a jar).
package androidx.lifecycle;

/**
 * Empty here; androidx declares getViewModelStore.
 */
public interface ViewModelStoreOwner {
}

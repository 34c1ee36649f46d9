// Stand-in for androidx savedstate (not served as a jar).
package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lacks androidx's getSavedStateRegistry().
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
}

/*
 * Hilt builder for the ViewModel component. The ViewModelStoreOwner and the
 * SavedStateRegistryOwner are each bound as instances through their own setters, and both are
 * supplied before build.
 */
package di.component;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;
import dagger.hilt.android.components.ViewModelComponent;
import androidx.savedstate.SavedStateRegistryOwner;

@DefineComponent.Builder
public interface ViewModelComponentBuilder {
  ViewModelComponentBuilder setViewModelStoreOwner(@BindsInstance ViewModelStoreOwner viewModelStoreOwner);

  ViewModelComponentBuilder setSavedStateRegistryOwner(@BindsInstance SavedStateRegistryOwner savedStateRegistryOwner);

  ViewModelComponent build();
}

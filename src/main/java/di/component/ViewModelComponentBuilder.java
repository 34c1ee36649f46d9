package di.component;

import androidx.lifecycle.n0_2;

import di.bind.BoundInstance;
import di.define.ComponentDefinition;
import di.graph.ViewModelComponent;
import di.lifecycle.SavedStateOwner;

@ComponentDefinition.Builder
public interface ViewModelComponentBuilder {
  ViewModelComponentBuilder setViewModelStoreOwner(@BoundInstance n0_2 viewModelStoreOwner);

  ViewModelComponentBuilder setSavedStateRegistryOwner(@BoundInstance SavedStateOwner savedStateRegistryOwner);

  ViewModelComponent build();
}

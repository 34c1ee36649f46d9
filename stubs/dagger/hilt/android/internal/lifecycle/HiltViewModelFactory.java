// Stand-in for hilt-android (its AAR needs Google-only androidx parts): a view-model factory that builds a view-model component for each view model whose class name is a key, and takes it from that component's map; other classes go to the delegate.
package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.EntryPoints;
import di.component.ViewModelComponentBuilder;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public interface ViewModelFactoriesEntryPoint {
        @HiltViewModelMap
        Map<String, Provider<ViewModel>> getHiltViewModelMap();
    }

    private final Set<String> hiltViewModelKeys;
    private final ViewModelProvider.Factory delegateFactory;
    private final ViewModelComponentBuilder viewModelComponentBuilder;
    private final Object owner;

    public HiltViewModelFactory(Set<String> hiltViewModelKeys, ViewModelProvider.Factory delegateFactory,
                                ViewModelComponentBuilder viewModelComponentBuilder, Object owner) {
        this.hiltViewModelKeys = hiltViewModelKeys;
        this.delegateFactory = delegateFactory;
        this.viewModelComponentBuilder = viewModelComponentBuilder;
        this.owner = owner;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        String key = modelClass.getName();
        if (!hiltViewModelKeys.contains(key)) {
            return delegateFactory.create(modelClass);
        }
        // Hilt creates a SavedStateHandle for each view model and passes it, with a view-model
        // lifecycle, to the component builder. This stub passes only the owner itself, cast to
        // both owner types.
        Object component = viewModelComponentBuilder
                .setViewModelStoreOwner((ViewModelStoreOwner) owner)
                .setSavedStateRegistryOwner((SavedStateRegistryOwner) owner)
                .build();
        Provider<ViewModel> provider = EntryPoints.get(component, ViewModelFactoriesEntryPoint.class)
                .getHiltViewModelMap().get(key);
        if (provider == null) {
            throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + key
                    + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
        }
        return modelClass.cast(provider.get());
    }
}

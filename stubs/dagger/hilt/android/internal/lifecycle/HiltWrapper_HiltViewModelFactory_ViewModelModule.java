// Stand-in for hilt-android (its AAR needs Google-only androidx parts): declares the map of view models by class name, empty when no view model is bound.
package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;
import dagger.multibindings.Multibinds;

@Module
@DisableInstallInCheck
public abstract class HiltWrapper_HiltViewModelFactory_ViewModelModule {
    @Multibinds
    @HiltViewModelMap
    abstract Map<String, ViewModel> hiltViewModelMap();
}

// Stand-in for hilt-android (its AAR needs Google-only androidx parts): declares the set of view-model keys, empty when no view model is keyed.
package dagger.hilt.android.internal.lifecycle;

import java.util.Set;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;
import dagger.multibindings.Multibinds;

@Module
@DisableInstallInCheck
public abstract class HiltWrapper_DefaultViewModelFactories_ActivityModule {
    @Multibinds
    @HiltViewModelMap.KeySet
    abstract Set<String> viewModelKeys();
}

// Stand-in for hilt-android (its AAR needs Google-only androidx parts): a module that binds nothing this build asks for.
package dagger.hilt.android.internal.lifecycle;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module
@DisableInstallInCheck
public final class HiltWrapper_DefaultViewModelFactories_ActivityModule {
}

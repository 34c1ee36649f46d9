package di.modules;

import android.app.Application;
import android.content.Context;

import application.ApplicationComponent;
import contexts.AppContexts;
import inject.Module;
import inject.Provides;
import install.InstallIn;
import qualifiers.ApplicationContext;

@Module
@InstallIn(ApplicationComponent.class)
public final class ApplicationModule {
    public final Context context;

    public ApplicationModule(Context applicationContext) {
        this.context = applicationContext;
    }

    @Provides
    @ApplicationContext
    public Context provideContext() {
        return context;
    }

    @Provides
    public Application provideApplication() {
        // The Application is looked up from the stored context on every call.
        return AppContexts.getApplication(context);
    }
}

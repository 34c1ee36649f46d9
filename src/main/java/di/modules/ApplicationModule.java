/*
 * Hilt singleton module that keeps the application context given at construction; it hands that
 * context out under the ApplicationContext qualifier and derives the Application from it.
 */
package di.modules;

import android.app.Application;
import android.content.Context;

import dagger.hilt.components.SingletonComponent;
import dagger.hilt.android.internal.Contexts;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;

@Module
@InstallIn(SingletonComponent.class)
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
        // Resolves the Application from the stored context through Hilt's Contexts helper.
        return Contexts.getApplication(context);
    }
}

/*
 * Dagger factory for the Application binding: each get asks the held ApplicationModule for its
 * Application, and the static method lets components call the module directly. A null from the
 * module throws rather than being injected, and no scope is declared, so the module is asked again
 * on every get.
 */
package di.modules;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApplicationProvidesApplicationFactory implements Factory<Application> {
  public final ApplicationModule module;

  public ApplicationProvidesApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationProvidesApplicationFactory create(ApplicationModule module) {
    return new ApplicationProvidesApplicationFactory(module);
  }

  public static Application provideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }
}

/*
 * Dagger factory for the Context bound under the ApplicationContext qualifier, as its qualifier
 * metadata records. Each get reads the context from the held ApplicationModule; no scope is
 * declared, so nothing is cached here, and a null context throws instead of being injected.
 */
package di.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class ApplicationProvidesContextFactory implements Factory<Context> {
  public final ApplicationModule module;

  public ApplicationProvidesContextFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationProvidesContextFactory create(ApplicationModule module) {
    return new ApplicationProvidesContextFactory(module);
  }

  public static Context provideContext(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}

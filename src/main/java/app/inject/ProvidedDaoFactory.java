/*
 * A Dagger factory that supplies AppDao by calling the module's provideDao, with no context or
 * other dependency.
 */
package app.inject;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dao.AppDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProvidedDaoFactory implements Factory<AppDao> {
  public final DatabaseModule module;

  public ProvidedDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public AppDao get() {
    return provideDao(module);
  }

  public static ProvidedDaoFactory create(DatabaseModule module) {
    return new ProvidedDaoFactory(module);
  }

  public static AppDao provideDao(DatabaseModule instance) {
    // A null from the module raises an exception here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideDao());
  }
}

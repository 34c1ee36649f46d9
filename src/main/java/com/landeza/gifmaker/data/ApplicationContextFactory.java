/*
 * Dagger factory that wraps the Context taken from its provider in a new ContextHolder on each
 * get; the static provide does the same wrapping for a Context already in hand.
 */
package com.landeza.gifmaker.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationContextFactory implements Factory<ContextHolder> {
  public final Provider<Context> contextProvider;

  public ApplicationContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHolder get() {
    // The provider is read at each call rather than at construction, so the context is looked up
    // lazily.
    return provide(contextProvider.get());
  }

  public static ApplicationContextFactory create(Provider<Context> contextProvider) {
    return new ApplicationContextFactory(contextProvider);
  }

  public static ContextHolder provide(Context context) {
    return new ContextHolder(context);
  }
}

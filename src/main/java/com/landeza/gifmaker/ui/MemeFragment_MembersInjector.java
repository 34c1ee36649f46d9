/*
 * Members injector that sets MemeFragment's giphyApiService and db fields. create() wraps two
 * Providers, injectMembers takes one value from each, and the static inject methods each perform a
 * single field assignment, so code can also set one field alone.
 */
package com.landeza.gifmaker.ui;

import api.GiphyApiService;

import com.landeza.gifmaker.db.AppDatabase;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MemeFragment_MembersInjector implements MembersInjector<MemeFragment> {
  /**
   * Supplies the value for MemeFragment.giphyApiService.
   */
  public final Provider<GiphyApiService> giphyApiServiceProvider;

  /**
   * Supplies the value for MemeFragment.db.
   */
  public final Provider<AppDatabase> dbProvider;

  public MemeFragment_MembersInjector(Provider<GiphyApiService> giphyApiServiceProvider,
      Provider<AppDatabase> dbProvider) {
    this.giphyApiServiceProvider = giphyApiServiceProvider;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<MemeFragment> create(
      Provider<GiphyApiService> giphyApiServiceProvider, Provider<AppDatabase> dbProvider) {
    return new MemeFragment_MembersInjector(giphyApiServiceProvider, dbProvider);
  }

  @Override
  public void injectMembers(MemeFragment instance) {
    // Each provider is asked once per injection, giphyApiService before db; whether that returns a
    // shared or a new object depends on the binding behind it.
    injectGiphyApiService(instance, giphyApiServiceProvider.get());
    injectDb(instance, dbProvider.get());
  }

  /**
   * The annotation names the field this method writes.
   */
  @InjectedFieldSignature("com.landeza.gifmaker.ui.MemeFragment.giphyApiService")
  public static void injectGiphyApiService(MemeFragment instance,
      GiphyApiService giphyApiService) {
    instance.giphyApiService = giphyApiService;
  }

  @InjectedFieldSignature("com.landeza.gifmaker.ui.MemeFragment.db")
  public static void injectDb(MemeFragment instance, AppDatabase db) {
    instance.db = db;
  }
}

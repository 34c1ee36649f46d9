/*
 * Members injector that assigns SearchFragment's db and giphyApiService fields. create() stores
 * two Providers, injectMembers pulls one value from each, db first, and the static helpers each
 * write a single field, so either can be set without the other.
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
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  /**
   * Supplies the value for SearchFragment.db.
   */
  public final Provider<AppDatabase> dbProvider;

  /**
   * Supplies the value for SearchFragment.giphyApiService.
   */
  public final Provider<GiphyApiService> giphyApiServiceProvider;

  public SearchFragment_MembersInjector(Provider<AppDatabase> dbProvider,
      Provider<GiphyApiService> giphyApiServiceProvider) {
    this.dbProvider = dbProvider;
    this.giphyApiServiceProvider = giphyApiServiceProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<AppDatabase> dbProvider,
      Provider<GiphyApiService> giphyApiServiceProvider) {
    return new SearchFragment_MembersInjector(dbProvider, giphyApiServiceProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A fresh get() on each injection; scoping of the returned objects comes from their bindings,
    // not from this class.
    injectDb(instance, dbProvider.get());
    injectGiphyApiService(instance, giphyApiServiceProvider.get());
  }

  /**
   * Names the field written by this method.
   */
  @InjectedFieldSignature("com.landeza.gifmaker.ui.SearchFragment.db")
  public static void injectDb(SearchFragment instance, AppDatabase db) {
    instance.db = db;
  }

  /**
   * Names the field written by this method.
   */
  @InjectedFieldSignature("com.landeza.gifmaker.ui.SearchFragment.giphyApiService")
  public static void injectGiphyApiService(SearchFragment instance,
      GiphyApiService giphyApiService) {
    instance.giphyApiService = giphyApiService;
  }
}

/*
 * Entry point in the fragment component that exposes the AppDatabase and GiphyApiService bindings
 * and fills a SearchFragment's fields from them; Hilt_SearchFragment casts its component to this
 * interface.
 */
package com.landeza.gifmaker.ui;

import api.GiphyApiService;

import com.landeza.gifmaker.db.AppDatabase;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SearchFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchFragmentSubcomponent {
  AppDatabase appDatabase();

  GiphyApiService giphyApiService();

  /** Sets the fragment's fields through its members injector, from the component's bindings. */
  default void inject(SearchFragment searchFragment) {
    // The method references are handed over as Providers, so each binding is resolved only when
    // the injector calls get().
    SearchFragment_MembersInjector.create(this::appDatabase, this::giphyApiService).injectMembers(searchFragment);
  }
}

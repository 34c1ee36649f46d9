/*
 * Entry point installed in the fragment component. It exposes the GiphyApiService and AppDatabase
 * bindings and fills a MemeFragment's fields from them; Hilt_MemeFragment casts its component to
 * this type.
 */
package com.landeza.gifmaker.ui;

import api.GiphyApiService;

import com.landeza.gifmaker.db.AppDatabase;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MemeFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MemeFragmentSubcomponent {
  GiphyApiService giphyApiService();

  AppDatabase appDatabase();

  /** Sets the fragment's fields through its members injector, from the component's bindings. */
  default void inject(MemeFragment memeFragment) {
    // The method references serve as Providers, so each binding is fetched from the component only
    // when the injector calls get().
    MemeFragment_MembersInjector.create(this::giphyApiService, this::appDatabase).injectMembers(memeFragment);
  }
}

/*
 * Entry point in the fragment component that exposes the PickGifAdapter binding and uses it to set
 * a PickGifFragment's adapter field; Hilt_PickGifFragment casts its component to this type.
 */
package com.landeza.gifmaker.ui;

import adapter.PickGifAdapter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PickGifFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PickGifFragmentSubcomponent {
  PickGifAdapter pickGifAdapter();

  /** Sets the fragment's field through its members injector, from the component's binding. */
  default void inject(PickGifFragment pickGifFragment) {
    // The method reference acts as a Provider, so the adapter is requested from the component only
    // when injectMembers runs.
    PickGifFragment_MembersInjector.create(this::pickGifAdapter).injectMembers(pickGifFragment);
  }
}

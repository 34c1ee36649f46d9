/*
 * Members injector for PickGifFragment's single injected field, pickGifAdapter. create() wraps the
 * Provider, and injectMembers gets one adapter and assigns it through the static helper, which can
 * also be called on its own.
 */
package com.landeza.gifmaker.ui;

import adapter.PickGifAdapter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PickGifFragment_MembersInjector implements MembersInjector<PickGifFragment> {
  /**
   * Supplies the adapter for each injection.
   */
  public final Provider<PickGifAdapter> pickGifAdapterProvider;

  public PickGifFragment_MembersInjector(Provider<PickGifAdapter> pickGifAdapterProvider) {
    this.pickGifAdapterProvider = pickGifAdapterProvider;
  }

  public static MembersInjector<PickGifFragment> create(
      Provider<PickGifAdapter> pickGifAdapterProvider) {
    return new PickGifFragment_MembersInjector(pickGifAdapterProvider);
  }

  @Override
  public void injectMembers(PickGifFragment instance) {
    // One get() per injection; whether successive fragments share an adapter depends on the
    // adapter's binding.
    injectPickGifAdapter(instance, pickGifAdapterProvider.get());
  }

  /**
   * Records which field this method writes.
   */
  @InjectedFieldSignature("com.landeza.gifmaker.ui.PickGifFragment.pickGifAdapter")
  public static void injectPickGifAdapter(PickGifFragment instance,
      PickGifAdapter pickGifAdapter) {
    instance.pickGifAdapter = pickGifAdapter;
  }
}

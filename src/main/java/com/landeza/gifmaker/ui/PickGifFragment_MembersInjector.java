package com.landeza.gifmaker.ui;

import adapter.PickGifAdapter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.q_2;

import javax.inject.Provider;

@e_2
@q_2
public final class PickGifFragment_MembersInjector implements nh.g_2<PickGifFragment> {
  public final Provider<PickGifAdapter> pickGifAdapterProvider;

  public PickGifFragment_MembersInjector(Provider<PickGifAdapter> pickGifAdapterProvider) {
    this.pickGifAdapterProvider = pickGifAdapterProvider;
  }

  public static nh.g_2<PickGifFragment> create(
      Provider<PickGifAdapter> pickGifAdapterProvider) {
    return new PickGifFragment_MembersInjector(pickGifAdapterProvider);
  }

  @Override
  public void injectMembers(PickGifFragment instance) {
    // The adapter must be set before the fragment builds its list.
    injectPickGifAdapter(instance, pickGifAdapterProvider.get());
  }

  @InjectedFieldSignature("com.landeza.gifmaker.ui.PickGifFragment.pickGifAdapter")
  public static void injectPickGifAdapter(PickGifFragment instance,
      PickGifAdapter pickGifAdapter) {
    instance.pickGifAdapter = pickGifAdapter;
  }
}

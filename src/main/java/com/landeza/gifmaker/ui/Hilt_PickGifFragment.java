package com.landeza.gifmaker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import fi.d_2;
import fi.f_2;

/**
 * Base for the pick-GIF fragment, on a plain Fragment with optional layout id, with the same
 * wrapped context and once-only injection.
 */
public abstract class Hilt_PickGifFragment extends Fragment implements d_2 {
  public ContextWrapper componentContext;

  public boolean componentContextSet;

  public volatile dagger.hilt.android.internal.managers.g_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_PickGifFragment() {
    super();
  }

  public Hilt_PickGifFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final Object L() {
    return Y().L();
  }

  @Override
  public Context getContext() {
    // Returns null until attached, not an empty wrapper.
    if (super.getContext() == null && !componentContextSet) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @g.i_2
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  @g.i_2
  @g.k0_2
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when reattached to a different activity, since the wrapper and injected fields belong
    // to the first one.
    f_2.d(componentContext == null
            || dagger.hilt.android.internal.managers.g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment see the wrapped context and can reach the fragment's
    // dependencies.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.g_2.c(inflater, this));
  }

  /**
   * Provides the component manager, creating it on first use.
   */
  @Override
  public final dagger.hilt.android.internal.managers.g_2 Y() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * If a new component manager is needed, it creates it. Override if you want to use a custom version.
   */
  public dagger.hilt.android.internal.managers.g_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.g_2(this);
  }

  public final void ensureComponentContext() {
    // Built only once, so later calls keep the same wrapper and flag.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.g_2.b(super.getContext(), this);
      componentContextSet = sh.a_2.a(super.getContext());
    }
  }

  public void inject() {
    // Keeps the fragment from being injected twice when both attach paths run.
    if (!injected) {
      injected = true;
      ((PickGifFragmentSubcomponent) L()).inject((PickGifFragment) fi.i_2.a(this));
    }
  }
}

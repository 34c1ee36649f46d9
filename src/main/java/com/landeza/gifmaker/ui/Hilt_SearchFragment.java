package com.landeza.gifmaker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import fi.d_2;
import fi.f_2;

/**
 * Base for the search fragment: wraps its context for dependency lookup and injects once on
 * attach.
 */
public abstract class Hilt_SearchFragment<VB extends ViewDataBinding> extends BaseBindingFragment<VB> implements d_2 {
  public ContextWrapper componentContext;

  public boolean componentContextSet;

  public volatile dagger.hilt.android.internal.managers.g_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object L() {
    return Y().L();
  }

  @Override
  public Context getContext() {
    // Until attached this returns null, with no wrapper created.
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
    // Rejects a second attach to a different activity, since the wrapper and fields are bound to
    // the first one.
    f_2.d(componentContext == null
            || dagger.hilt.android.internal.managers.g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with the wrapped context lets inflated views reach the fragment's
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
    // Created only once; the flag notes whether the base context qualifies so getContext keeps
    // using it.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.g_2.b(super.getContext(), this);
      componentContextSet = sh.a_2.a(super.getContext());
    }
  }

  public void inject() {
    // Shared by both attach overloads; the flag makes the second call do nothing.
    if (!injected) {
      injected = true;
      ((SearchFragmentSubcomponent) L()).inject((SearchFragment) fi.i_2.a(this));
    }
  }
}

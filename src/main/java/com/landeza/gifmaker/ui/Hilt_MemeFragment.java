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
 * Base for the meme fragment: wraps its context so the dependency graph can be reached and injects
 * once when the fragment attaches.
 */
public abstract class Hilt_MemeFragment<VB extends ViewDataBinding> extends BaseBindingFragment<VB> implements d_2 {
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
    // Before the fragment is attached, null is returned rather than building a wrapper around no
    // context.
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
    // Asserts that a repeated attach targets the same activity, because the wrapped context and
    // the injected fields are tied to the first one.
    f_2.d(componentContext == null
            || dagger.hilt.android.internal.managers.g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context, so they resolve the fragment's dependencies.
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
    // The wrapper is made once, and the flag records whether the base context qualifies, so
    // getContext keeps returning it.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.g_2.b(super.getContext(), this);
      componentContextSet = sh.a_2.a(super.getContext());
    }
  }

  public void inject() {
    // Both attach overloads call this; the flag keeps injection to a single pass.
    if (!injected) {
      injected = true;
      ((MemeFragmentSubcomponent) L()).inject((MemeFragment) fi.i_2.a(this));
    }
  }
}

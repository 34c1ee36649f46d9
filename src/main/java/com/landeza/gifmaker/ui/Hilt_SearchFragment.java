/*
 * Base fragment that performs Hilt field injection for SearchFragment on top of
 * BaseBindingFragment. Each onAttach overload ensures a component-aware context wrapper exists and
 * then calls inject(), which uses the lazily created FragmentComponentManager's component as a
 * SearchFragmentSubcomponent to set db and giphyApiService. getContext returns the wrapper, and
 * onGetLayoutInflater clones the inflater into a wrapper too, so code and inflated views see the
 * fragment's component. A flag limits injection to once per instance.
 */
package com.landeza.gifmaker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SearchFragment<VB extends ViewDataBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach from the host context and reused after that.
   */
  public ContextWrapper componentContext;

  /**
   * Mirrors the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
   * after the host context becomes null.
   */
  public boolean componentContextSet;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host and no flag the method returns null; in every other case it returns the
    // wrapper, building it first if needed.
    if (super.getContext() == null && !componentContextSet) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // If a wrapper already exists, it must point at the same activity; a mismatch throws
    // IllegalStateException.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper of the inflater's own context, linking them to this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Provides the component manager, creating it on first use.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The second check inside the lock stops two threads from each creating a manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * If a new component manager is needed, it creates it. Override if you want to use a custom version.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // Runs only while the wrapper is null, so the first host context is the one kept.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      componentContextSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Setting the flag before injecting means repeated attaches inject only once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SearchFragmentSubcomponent) generatedComponent()).inject((SearchFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

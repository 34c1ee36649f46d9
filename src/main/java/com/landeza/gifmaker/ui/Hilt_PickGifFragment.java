/*
 * Base fragment that performs Hilt field injection for PickGifFragment directly on top of
 * Fragment. On either onAttach overload it creates a context wrapper tied to this fragment, then
 * calls inject(), which obtains the component from a lazily built FragmentComponentManager and
 * passes this instance to PickGifFragmentSubcomponent to set its adapter. getContext and the
 * layout inflater both expose that wrapper instead of the bare host context. Injection is guarded
 * by the injected flag so it runs once per instance.
 */
package com.landeza.gifmaker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PickGifFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Host context wrapped for this fragment; it is created on the first attach and then reused.
   */
  public ContextWrapper componentContext;

  /**
   * When the FragmentGetContextFix flag is set, getContext still returns the wrapper after
   * detachment instead of null.
   */
  public boolean componentContextSet;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_PickGifFragment() {
    super();
  }

  /**
   * Passes a layout resource id to Fragment, which inflates it in the default onCreateView.
   */
  public Hilt_PickGifFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A detached fragment yields null unless the flag above keeps the wrapper alive; an attached
    // one always gets the wrapper.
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
    // Throws IllegalStateException if a wrapper already exists for a different activity, so the
    // old wrapper and its component are never carried across activities.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning into a wrapper of the inflater's context lets inflated views reach this fragment's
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
          // Only the first thread to find the field null inside the lock creates the manager;
          // callers after it reuse the same manager.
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
      // Done only while the wrapper is null, so a later attach keeps the wrapper from the first
      // one.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      componentContextSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The flag flips before the subcomponent call, so attaching twice does not inject twice.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((PickGifFragmentSubcomponent) generatedComponent()).inject((PickGifFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

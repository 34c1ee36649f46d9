/*
 * Base activity that adds Hilt field injection to SearchActivity on top of BaseActivity. The
 * constructor registers a listener that calls inject() once the activity's context is available.
 * inject() casts the lazily created component to ActivityNavigationEntryPoint and injects this
 * instance through it. The ViewModel factory is wrapped so ViewModels can come from Hilt, and the
 * injected flag keeps injection to a single run.
 */
package com.landeza.gifmaker.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SearchActivity<VB extends ViewDataBinding> extends BaseActivity<VB> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a manager published by one thread is seen complete by another without locking.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Serialises the first creation of componentManager.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SearchActivity() {
    super();
    // Only the no-argument constructor exists here, so every instance registers this listener.
    addContextListener();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Provides the component manager, creating it on first use.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // The outer null check avoids locking on every call; the inner one ensures a single manager
    // when threads race.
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
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Because the flag is set first, any later call returns at once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ActivityNavigationEntryPoint) generatedComponent()).inject((SearchActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

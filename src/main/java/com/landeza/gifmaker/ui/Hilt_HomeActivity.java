/*
 * Base activity that wires HomeActivity into Hilt field injection. Each constructor registers a
 * context-available listener, and when the context arrives that listener calls inject(). inject()
 * takes the component from the lazily built ActivityComponentManager and passes this instance to
 * HomeActivitySubcomponent. The injected flag limits injection to one run per instance, and the
 * ViewModel factory wraps the superclass default so ViewModels can be built through Hilt.
 */
package com.landeza.gifmaker.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked read in componentManager() sees a fully assigned manager from any
   * thread.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Lock for the one-time creation of componentManager.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_HomeActivity() {
    super();
    // Registered before onCreate runs, so the fields are injected as soon as the context becomes
    // available.
    addContextListener();
  }

  public Hilt_HomeActivity(int contentLayoutId) {
    super(contentLayoutId);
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
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two racing threads from each creating one.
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
   * The flag is set before the injection call, so a second or re-entrant call returns without
   * injecting again.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((HomeActivitySubcomponent) generatedComponent()).inject(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }
}

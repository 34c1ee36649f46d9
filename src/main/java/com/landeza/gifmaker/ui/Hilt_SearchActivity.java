package com.landeza.gifmaker.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import fi.d_2;

/**
 * Same once-only injection as the home activity base, layered on the binding base activity.
 */
public abstract class Hilt_SearchActivity<VB extends ViewDataBinding> extends BaseActivity<VB> implements d_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SearchActivity() {
    super();
    // Must run in the constructor so the context callback is not missed.
    addContextListener();
  }

  @Override
  public final Object L() {
    return Y().L();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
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
  public final dagger.hilt.android.internal.managers.a_2 Y() {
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
  public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  public void inject() {
    // Guards against injecting twice if the context callback fires again.
    if (!injected) {
      injected = true;
      ((SearchActivitySubcomponent) L()).inject((SearchActivity) fi.i_2.a(this));
    }
  }
}

package com.landeza.gifmaker.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import fi.d_2;

/**
 * Base that Hilt-style injection hangs off: injection runs once, when the activity first gets a
 * context, before the subclass uses its fields.
 */
public abstract class Hilt_HomeActivity extends AppCompatActivity implements d_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_HomeActivity() {
    super();
    // Registered in the constructor so the listener exists before the context becomes available;
    // added later, it could miss the single callback.
    addContextListener();
  }

  public Hilt_HomeActivity(int contentLayoutId) {
    super(contentLayoutId);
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
    // The flag makes repeated context callbacks harmless; the members are injected only once per
    // instance.
    if (!injected) {
      injected = true;
      ((HomeActivitySubcomponent) L()).inject((HomeActivity) fi.i_2.a(this));
    }
  }
}

/*
 * Hilt builder for the view component; setView binds the View instance before build creates it.
 */
package di.component;

import android.view.View;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;
import dagger.hilt.android.components.ViewComponent;

@DefineComponent.Builder
public interface ViewComponentBuilder {
  ViewComponentBuilder setView(@BindsInstance View view);

  ViewComponent build();
}

/*
 * Hilt builder for the view-with-fragment component; setView binds the View instance into the
 * graph, then build creates the component.
 */
package di.component;

import android.view.View;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;

@DefineComponent.Builder
public interface ViewWithFragmentComponentBuilder {
  ViewWithFragmentComponentBuilder setView(@BindsInstance View view);

  ViewWithFragmentComponent build();
}

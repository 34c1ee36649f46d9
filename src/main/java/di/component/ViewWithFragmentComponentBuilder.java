package di.component;

import android.view.View;

import di.bind.BoundInstance;
import di.define.ComponentDefinition;
import di.graph.ViewWithFragmentComponent;

/**
 * Binds a view like ViewComponentBuilder, but builds a ViewWithFragmentComponent.
 */
@ComponentDefinition.Builder
public interface ViewWithFragmentComponentBuilder {
  ViewWithFragmentComponentBuilder setView(@BoundInstance View view);

  ViewWithFragmentComponent build();
}

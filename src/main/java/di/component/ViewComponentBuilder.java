package di.component;

import android.view.View;

import di.bind.BoundInstance;
import di.define.ComponentDefinition;
import di.graph.ViewComponent;

@ComponentDefinition.Builder
public interface ViewComponentBuilder {
  ViewComponentBuilder setView(@BoundInstance View view);

  ViewComponent build();
}

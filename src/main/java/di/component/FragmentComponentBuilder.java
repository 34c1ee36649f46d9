package di.component;

import androidx.fragment.app.Fragment;

import di.bind.BoundInstance;
import di.define.ComponentDefinition;
import di.graph.FragmentComponent;

@ComponentDefinition.Builder
public interface FragmentComponentBuilder {
  FragmentComponentBuilder setFragment(@BoundInstance Fragment fragment);

  FragmentComponent build();
}

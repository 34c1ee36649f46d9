package di.component;

import android.app.Activity;

import di.bind.BoundInstance;
import di.define.ComponentDefinition;
import di.graph.ActivityComponent;

@ComponentDefinition.Builder
public interface ActivityComponentBuilder {
  ActivityComponentBuilder setActivity(@BoundInstance Activity activity);

  ActivityComponent build();
}

package di.component;

import android.app.Service;

import di.bind.BoundInstance;
import di.define.ComponentDefinition;
import di.graph.ServiceComponent;

@ComponentDefinition.Builder
public interface ServiceComponentBuilder {
  ServiceComponentBuilder setService(@BoundInstance Service service);

  ServiceComponent build();
}

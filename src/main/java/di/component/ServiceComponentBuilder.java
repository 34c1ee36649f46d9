/*
 * Hilt builder for the service component; setService binds the Service instance into the graph
 * before build.
 */
package di.component;

import android.app.Service;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;
import dagger.hilt.android.components.ServiceComponent;

@DefineComponent.Builder
public interface ServiceComponentBuilder {
  ServiceComponentBuilder setService(@BindsInstance Service service);

  ServiceComponent build();
}

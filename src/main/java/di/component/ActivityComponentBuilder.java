/*
 * Hilt builder for the activity component; setActivity binds the Activity instance into the graph
 * before build.
 */
package di.component;

import android.app.Activity;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;
import dagger.hilt.android.components.ActivityComponent;

@DefineComponent.Builder
public interface ActivityComponentBuilder {
  ActivityComponentBuilder setActivity(@BindsInstance Activity activity);

  ActivityComponent build();
}

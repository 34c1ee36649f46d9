/*
 * Hilt builder for the activity-retained component, which binds no instance before build.
 */
package di.component;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;

@DefineComponent.Builder
public interface ComponentBuilder {
  ActivityRetainedComponent build();
}

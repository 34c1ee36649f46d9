/*
 * Hilt builder for the fragment component; setFragment binds the Fragment instance into the graph
 * before build.
 */
package di.component;

import androidx.fragment.app.Fragment;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;
import dagger.hilt.android.components.FragmentComponent;

@DefineComponent.Builder
public interface FragmentComponentBuilder {
  FragmentComponentBuilder setFragment(@BindsInstance Fragment fragment);

  FragmentComponent build();
}

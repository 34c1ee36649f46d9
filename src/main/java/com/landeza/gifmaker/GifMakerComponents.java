/*
 * Defines the app's Dagger component hierarchy in Hilt's standard shape. A singleton root has
 * activity-retained and service children. Activity and view-model components sit below the
 * retained component, fragment and view components below the activity, and a view-with-fragment
 * component below the fragment. Parent and child are linked by the small modules at the end: each
 * names one child subcomponent and binds its builder to a di.component builder interface. Each
 * component carries its own scope annotation, so a binding with that scope lives once per
 * component instance, and each must serve the methods of the entry-point interfaces it implements.
 */
package com.landeza.gifmaker;

import com.landeza.gifmaker.ui.ActivityNavigationEntryPoint;
import com.landeza.gifmaker.ui.HomeActivitySubcomponent;
import com.landeza.gifmaker.ui.MemeFragmentSubcomponent;
import com.landeza.gifmaker.ui.PickGifFragmentSubcomponent;
import com.landeza.gifmaker.ui.SearchFragmentSubcomponent;
import com.landeza.gifmaker.ui.ViewModelModules;
import com.landeza.gifmaker.ui.textgif.TextGifEntryPoint;
import com.landeza.gifmaker.ui.textgif.TextGifModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import di.modules.ApplicationModule;
import di.modules.ActivityComponentModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;


import inject.AppModule;

import javax.inject.Singleton;

/**
 * <aside>app 依赖的图</aside>
 */
public final class GifMakerComponents {
  /**
   * Root component. Its modules supply app-wide bindings and, through the two subcomponent
   * modules, make ActivityRetainedComponent and ServiceComponent its children. Implementing
   * EzApplicationInjector lets it inject EzApplication.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationModule.class,
          ActivityRetainedSubcomponentModule.class,
          ServiceSubcomponentModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonComponent implements EzApplicationInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      dagger.hilt.components.SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of the singleton component. The KeyModules sit here while the matching BindsModules sit
   * in ViewModelComponent, following Hilt's split between declaring which view models exist and
   * providing them.
   */
  @Subcomponent(
      modules = {
          ActivitySubcomponentModule.class,
          ViewModelSubcomponentModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ViewModelModules.KeyModule.class,
          TextGifModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedComponent implements
      dagger.hilt.android.components.ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Declares no methods itself, so every setter and build method it offers comes from
    // di.component.ComponentBuilder; ActivityRetainedSubcomponentModule binds this builder to that
    // type.
    @Subcomponent.Builder
    public interface ActivityRetainedComponentBuilder
        extends di.component.ComponentBuilder {
    }
  }

  /**
   * Child of the activity-retained component, scoped to one activity. Its two subcomponent modules
   * make FragmentComponent and ViewComponent its children.
   */
  @Subcomponent(
      modules = {
          FragmentSubcomponentModule.class,
          ViewSubcomponentModule.class,
          ActivityComponentModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityComponent implements HomeActivitySubcomponent,
      TextGifEntryPoint,
      ActivityNavigationEntryPoint,
      dagger.hilt.android.components.ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to di.component.ActivityComponentBuilder by ActivitySubcomponentModule, so callers
    // request that interface instead of this nested type.
    @Subcomponent.Builder
    public interface ActivityComponentBuilder
        extends di.component.ActivityComponentBuilder {
    }
  }

  /**
   * Created below the activity-retained component. Its BindsModules supply the view-model
   * instances whose keys the parent's KeyModules declared.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ViewModelModules.BindsModule.class,
          TextGifModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelComponent implements
      dagger.hilt.android.components.ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ViewModelComponentBuilder
        extends di.component.ViewModelComponentBuilder {
    }
  }

  /**
   * Child of FragmentComponent, for views attached to a fragment; it has no modules of its own, so
   * it sees only bindings from its ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentComponent implements
      dagger.hilt.android.components.ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ViewWithFragmentComponentBuilder
        extends di.component.ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityComponent, for views without a fragment. It shares ViewScoped with
   * ViewWithFragmentComponent, which works because neither is an ancestor of the other.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ViewComponentBuilder
        extends di.component.ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityComponent. Implementing the three fragment subcomponent interfaces makes it
   * serve their methods, and its module makes ViewWithFragmentComponent its child.
   */
  @Subcomponent(
      modules = ViewWithFragmentSubcomponentModule.class
  )
  @FragmentScoped
  public abstract static class FragmentComponent implements MemeFragmentSubcomponent,
      PickGifFragmentSubcomponent,
      SearchFragmentSubcomponent,
      dagger.hilt.android.components.FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface FragmentComponentBuilder
        extends di.component.FragmentComponentBuilder {
    }
  }

  /**
   * Child of the singleton root, for services; it declares no modules, so it sees only bindings
   * from the root.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceComponent
      implements
      dagger.hilt.android.components.ServiceComponent,
      GeneratedComponent  {
    @Subcomponent.Builder
    public interface ServiceComponentBuilder
        extends di.component.ServiceComponentBuilder {
    }

  }

  @Module(
      subcomponents = ActivityRetainedComponent.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedSubcomponentModule {
    @Binds
    di.component.ComponentBuilder bindActivityRetainedComponentBuilder(
        ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
  }

  @Module(
      subcomponents = ActivityComponent.class
  )
  @DisableInstallInCheck
  public interface ActivitySubcomponentModule {
    @Binds
    di.component.ActivityComponentBuilder bindActivityComponentBuilder(
        ActivityComponent.ActivityComponentBuilder builder);
  }

  @Module(
      subcomponents = ViewModelComponent.class
  )
  @DisableInstallInCheck
  public interface ViewModelSubcomponentModule {
    @Binds
    di.component.ViewModelComponentBuilder bindViewModelComponentBuilder(
        ViewModelComponent.ViewModelComponentBuilder builder);
  }

  @Module(
      subcomponents = ServiceComponent.class
  )
  @DisableInstallInCheck
  public interface ServiceSubcomponentModule {
    @Binds
    di.component.ServiceComponentBuilder bindServiceComponentBuilder(
        ServiceComponent.ServiceComponentBuilder builder);
  }

  @Module(
      subcomponents = ViewWithFragmentComponent.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentSubcomponentModule {
    @Binds
    di.component.ViewWithFragmentComponentBuilder bindViewWithFragmentComponentBuilder(
        ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
  }

  @Module(
      subcomponents = ViewComponent.class
  )
  @DisableInstallInCheck
  public interface ViewSubcomponentModule {
    @Binds
    di.component.ViewComponentBuilder bindViewComponentBuilder(
        ViewComponent.ViewComponentBuilder builder);
  }

  @Module(
      subcomponents = FragmentComponent.class
  )
  @DisableInstallInCheck
  public interface FragmentSubcomponentModule {
    @Binds
    di.component.FragmentComponentBuilder bindFragmentComponentBuilder(
        FragmentComponent.FragmentComponentBuilder builder);
  }
}

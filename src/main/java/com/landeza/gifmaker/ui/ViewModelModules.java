/*
 * Registers MemeViewModel with Hilt's view-model factory in two halves that must agree on one
 * string key. KeyModule adds the class name to the key set in the activity-retained component, and
 * BindsModule maps that same name to a provider in the view-model component.
 */
package com.landeza.gifmaker.ui;

import androidx.lifecycle.ViewModel;

import com.landeza.gifmaker.data.MemeRepository;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * The view models of the meme screens: KeyModule names them to the Hilt view-model factory, BindsModule builds them.
 */
public final class ViewModelModules {
    private ViewModelModules() {
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provideMemeViewModelKey() {
            // This string must equal the @StringKey on provideMemeViewModel below, or the factory
            // cannot pair the listed key with its provider.
            return "com.landeza.gifmaker.ui.MemeViewModel";
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static final class BindsModule {
        private BindsModule() {
        }

        @Provides
        @IntoMap
        @StringKey("com.landeza.gifmaker.ui.MemeViewModel")
        @HiltViewModelMap
        public static ViewModel provideMemeViewModel(MemeRepository repository) {
            // Each call builds a new MemeViewModel; its repository comes from the dependency
            // graph.
            return new MemeViewModel(repository);
        }
    }
}

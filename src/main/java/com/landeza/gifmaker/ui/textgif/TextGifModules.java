package com.landeza.gifmaker.ui.textgif;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.migration.DisableInstallInCheck;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * The text GIF screen's view model in the component tree: its key in the retained component, its
 * binding in the view-model component.
 */
public final class TextGifModules {
    private TextGifModules() {
    }

    /**
     * With the install check off, these modules are in a component only where one lists them.
     */
    @Module
    @DisableInstallInCheck
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        static String provideKey() {
            // Must equal the StringKey of bindTextGifViewModel, so renaming or moving the class
            // breaks the match.
            return TextGifViewModel.class.getName();
        }
    }

    @Module
    @DisableInstallInCheck
    public interface BindsModule {
        @Binds
        @IntoMap
        @StringKey("com.landeza.gifmaker.ui.textgif.TextGifViewModel")
        @HiltViewModelMap
        ViewModel bindTextGifViewModel(TextGifViewModel viewModel);
    }
}

/*
 * Application that keeps a static handle to itself, builds the singleton injection component
 * lazily on first request, injects itself from it in onCreate, and then installs the navigator
 * that the GIF operations registry delegates to.
 */
package com.landeza.gifmaker;

import android.app.Application;

import app.selnenex.GifOperationsRegistry;

import dagger.hilt.internal.GeneratedComponentManager;

import di.modules.ApplicationModule;

/**
 * The application: root of the injection graph, and the one place that installs the operations
 * the GIF tool screens call.
 */
public class EzApplication extends Application implements GeneratedComponentManager<Object> {
    private static EzApplication instance;

    public GifMakerComponents.SingletonComponent component;

    public static EzApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ((EzApplicationInjector) generatedComponent()).inject(this);
        GifOperationsRegistry.installDelegate(new GifNavigatorImpl());
    }

    @Override
    public Object generatedComponent() {
        // Built on the first call; every later call returns the same component.
        if (component == null) {
            component = DaggerGifMakerComponents_SingletonComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return component;
    }
}

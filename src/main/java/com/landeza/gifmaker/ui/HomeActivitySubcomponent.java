package com.landeza.gifmaker.ui;

/**
 * Injects the home screen; the activity component implements it.
 */
public interface HomeActivitySubcomponent {
    /**
     * This fills in the injected members of the given home activity from the activity component.
     */
    void inject(HomeActivity homeActivity);
}

package com.landeza.gifmaker.ui;

/**
 * Injects the search screen; the activity component implements it, and Hilt_SearchActivity casts its component to it.
 */
public interface ActivityNavigationEntryPoint {
    /**
     * This fills in the injected members of the given search activity from the activity component.
     */
    void inject(SearchActivity searchActivity);
}

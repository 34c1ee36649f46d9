// Stand-in for the Kochava tracker SDK (not served here): the names of the standard events the app sends.
package com.kochava.tracker.events;

public final class EventType {
    public static final String AD_CLICK = "Ad Click";
    public static final String AD_VIEW = "Ad View";

    private EventType() {
    }
}

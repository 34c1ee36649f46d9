// Stand-in for the Kochava tracker SDK (not served here): analytics is not sent anywhere, each event is only logged.
package com.kochava.tracker.events;

import android.util.Log;

import app.event.EventBuilder;

public final class Events {
    private static final Events INSTANCE = new Events();

    public static Events getInstance() {
        return INSTANCE;
    }

    public void send(EventBuilder event) {
        Log.d("Events", event.getData().toString());
    }
}

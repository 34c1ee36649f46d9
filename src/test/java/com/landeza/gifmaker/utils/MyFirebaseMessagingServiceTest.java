/*
 * Tests for the messaging service that the manifest declares for the messaging action. One test
 * checks that a new token is posted to an AppBackend mock server; the other checks that a received
 * message is logged. Both read the result through ShadowLog entries under Logger.TAG, and the
 * service is created through Robolectric as the host would create it.
 */
package com.landeza.gifmaker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import appbackend.AppBackend;
import log.Logger;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void newTokenReachesTheBackend() throws Exception {
        AppBackend backend = new AppBackend();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(backend);
            server.start();
            System.setProperty(AppBackend.BASE_URL_PROPERTY, server.url("/").toString());

            messagingService().onNewToken("t1");

            // The token upload is asynchronous. The loop waits up to 10 s for the reply's log line
            // and does not fail on its own, leaving that to the assertions below.
            long deadline = System.currentTimeMillis() + 10_000;
            while (!logged("it = ") && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // The backend must have recorded exactly one token, the one just passed in.
            assertEquals(Collections.singletonList("t1"), backend.pushTokens());
            assertTrue(logged("it = ApiResult(") && logged("code=0"));
        }
    }

    @Test
    public void receivedMessageIsLogged() throws Exception {
        Bundle data = new Bundle();
        data.putString("from", "/topics/news");

        messagingService().onMessageReceived(new RemoteMessage(data));

        assertTrue(logged("onMessageReceived /topics/news"));
    }

    /** The service the manifest declares for the messaging action, created as the host creates it. */
    private static FirebaseMessagingService messagingService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Takes the first matching service; if the manifest declares none, get(0) throws.
        ResolveInfo info = context.getPackageManager().queryIntentServices(event, 0).get(0);
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        // create() runs the service's onCreate before the test calls into it.
        return (FirebaseMessagingService) Robolectric.buildService(type, event).create().get();
    }

    private static boolean logged(String text) {
        // Matches any log entry under Logger.TAG whose message contains the text, not only the
        // whole message.
        return ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(item -> item.msg.contains(text));
    }
}

/*
 * Tests two parts of ad event tracking. One is the lookup of an ad network's name from
 * `ATAdInfo`'s network firm id. The other is the JSON that `EventBuilderImpl` builds, with the log
 * record it leaves when a value is dropped.
 */
package com.ad.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.event.EventBuilderImpl;

import com.anythink.core.api.ATAdInfo;
import com.kochava.tracker.events.EventType;

import java.util.List;

import logging.LogRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {
    /**
     * The anonymous `ATAdInfo` overrides only the firm id, which is all the name lookup is tested
     * on.
     */
    private static ATAdInfo network(int firmId) {
        return new ATAdInfo() {
            @Override
            public int getNetworkFirmId() {
                return firmId;
            }
        };
    }

    @Test
    public void networkNameComesFromTheTableOrIsUnknown() {
        assertEquals("Admob", AdEventTracker.getNetworkName(network(2)));
        // An id with no entry in the table falls back to `"unknown"` and does not throw.
        assertEquals("unknown", AdEventTracker.getNetworkName(network(999)));
    }

    /** Blank values are dropped, and an event without values carries only its name. */
    @Test
    public void eventDataHoldsOnlyTheValuesSet() throws Exception {
        JSONObject click = EventBuilderImpl.create(EventType.AD_CLICK)
                .setAdMediationName("TopOn").setPlacement("").getData();
        assertEquals(EventType.AD_CLICK, click.getString("event_name"));
        JSONObject data = click.getJSONObject("event_data");
        assertEquals("TopOn", data.getString("ad_mediation_name"));
        // The empty placement leaves no `"placement"` key at all, not an empty string.
        assertFalse(data.has("placement"));

        assertFalse(EventBuilderImpl.create(EventType.AD_VIEW).getData().has("event_data"));
    }

    /** A dropped value is logged under the builder's tag, then its category, as logcat shows it. */
    @Test
    public void droppedValueIsLoggedUnderTheEventsTag() {
        // A value of a single space is treated as blank, just as the empty string is above.
        EventBuilderImpl.create(EventType.AD_CLICK).setPlacement(" ");
        List<LogRecord> records = app.logging.Logger.getInstance().getRecords();
        // The check takes the logger's newest record. This works because nothing else logs between
        // the `setPlacement` call and this read.
        LogRecord last = records.get(records.size() - 1);
        assertEquals("Events", last.tag);
        assertEquals("Event", last.category);
        assertTrue(last.toString(), last.toString().startsWith(
                "D/Events/Event: setCustomStringValue for key placement failed"));
    }
}

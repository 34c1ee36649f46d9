package app.event;

import androidx.annotation.AnyThread;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends events either from a finished builder or from a name plus one kind of custom data.
 */
@AnyThread
public interface EventSender
{
	/**
	 * Sends an event.
	 *
	 * @param eventDataProvider The event to be sent.
	 */
	void sendBuilder(@NonNull EventBuilder eventDataProvider);

	/**
	 * Sends an event with a {@link String} value.
	 *
	 * @param eventName  Set the name as a {@link String}.
	 * @param eventValue Set the custom data value as a {@link String}.
	 */
	void sendStringEvent(@NonNull String eventName,
						 @NonNull String eventValue);

	/**
	 * Sends an event with custom data from a {@link Bundle}.
	 *
	 * @param eventName  Set the name as a {@link String}.
	 * @param eventBundle Set the custom data map as a {@link Bundle}.
	 */
	void sendBundleEvent(@NonNull String eventName,
						 @NonNull Bundle eventBundle);

	/**
	 * Sends an event with custom data from a {@link Map}.
	 *
	 * @param eventName  Set the name as a {@link String}.
	 * @param eventMap Set the custom data map as a {@link Map}.
	 */
	void sendMapEvent(@NonNull String eventName,
					  @NonNull Map<String, Object> eventMap);

	/**
	 * Sends an event with custom data from a {@link org.json.JSONObject}.
	 *
	 * @param eventName    Set the name as a {@link String}.
	 * @param eventJSONObject Set the custom data json object as a {@link JSONObject}.
	 */
	void sendJsonEvent(@NonNull String eventName,
					   @NonNull JSONObject eventJSONObject);

	/**
	 * Sends a name only event.
	 *
	 * @param eventName Set the name as a {@link String}.
	 */
	void sendName(@NonNull String eventName);
}

package app.event;

import androidx.annotation.AnyThread;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fluent builder for one event. Every setter returns the same instance so calls can be chained;
 * setters store values under fixed keys, so setting a key again replaces its earlier value.
 */
@AnyThread
public interface EventBuilder
{
	/**
	 * Returns this data as a JSON object.
	 *
	 * @return The JSON object.
	 */
	@NonNull
	JSONObject getData();

	/**
	 * Sets a custom boolean event value.
	 *
	 * @param key   The key to set as a {@link String}.
	 * @param value The boolean value as a {@link Boolean}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setCustomBoolValue(@NonNull String key,
									boolean value);

	/**
	 * Sets a custom {@link Date} event value.
	 *
	 * @param key   The key to set as a {@link String}.
	 * @param value The {@link Date} value as a {@link Date}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setCustomDateValue(@NonNull String key,
									@NonNull Date value);

	/**
	 * Sets a custom numeric event value.
	 *
	 * @param key   The key to set as a {@link String}.
	 * @param value The numerical value as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setCustomNumberValue(@NonNull String key,
									  double value);

	/**
	 * Sets a custom string event value.
	 *
	 * @param key   The key to set as a {@link String}.
	 * @param value The string value as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setCustomStringValue(@NonNull String key,
											 @NonNull String value);

	/**
	 * Adds event data to the payload from a {@link Bundle}.
	 *
	 * @param bundle A {@link Bundle} object.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder addBundle(@NonNull Bundle bundle);

	/**
	 * Adds event data to the payload from a {@link Map}.
	 *
	 * @param map A {@link Map} object.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder addMap(@NonNull Map<String, Object> map);

	/**
	 * Adds event data to the payload from a {@link JSONObject}.
	 *
	 * @param jsonObject A {@link JSONObject} object.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder addJson(@NonNull JSONObject jsonObject);

	/**
	 * The action associated with the event.
	 *
	 * @param action The action string as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAction(@NonNull String action);

	/**
	 * The ad campaign id associated with the event.
	 *
	 * @param adCampaignId The id associated with the ad campaign as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdCampaignId(@NonNull String adCampaignId);

	/**
	 * The ad campaign name associated with the event.
	 *
	 * @param adCampaignName The name associated with the ad campaign as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdCampaignName(@NonNull String adCampaignName);

	/**
	 * The ad group id associated with the event.
	 *
	 * @param adGroupId The id associated with the ad group as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdGroupId(@NonNull String adGroupId);

	/**
	 * The ad group name associated with the event.
	 *
	 * @param adGroupName The name associated with the ad group as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdGroupName(@NonNull String adGroupName);

	/**
	 * The mediation name associated with the event. For example AdMob, Google
	 * AdSense, etc.
	 *
	 * @param adMediationName The name of the mediation network as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdMediationName(@NonNull String adMediationName);

	/**
	 * The source ad network name associated with the event.
	 *
	 * @param adNetworkName The ad network name as a {@link String}.
	 * @return This instance of the class as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdNetworkName(@NonNull String adNetworkName);

	/**
	 * The ad size associated with the event.
	 *
	 * @param adSize The size of the ad as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdSize(@NonNull String adSize);

	/**
	 * The ad type associated with the event.
	 *
	 * @param adType The type of ad as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setAdType(@NonNull String adType);

	/**
	 * The ad placement associated with the event.
	 *
	 * @param adPlacement The placement of the ad as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setPlacement(@NonNull String adPlacement);

	/**
	 * Whether the app was in the background during the event.
	 *
	 * @param isBackground True for background, false for foreground.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setBackground(boolean isBackground);

	/**
	 * Whether the checkout associated with the event was done as a guest.
	 *
	 * @param checkoutAsGuest The checkout as guest value as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setCheckoutAsGuest(@NonNull String checkoutAsGuest);

	/**
	 * Whether the event was completed.
	 *
	 * @param completed True if completed.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setCompleted(boolean completed);

	/**
	 * The content id associated with the event.
	 *
	 * @param contentId The id of the content as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setContentId(@NonNull String contentId);

	/**
	 * The content type associated with the event.
	 *
	 * @param contentType The type of content as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setContentType(@NonNull String contentType);

	/**
	 * The currency code associated with the event.
	 *
	 * @param currency The currency code as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setCurrency(@NonNull String currency);

	/**
	 * The date associated with the event.
	 *
	 * @param date The date as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setDate(@NonNull String date);

	/**
	 * The date associated with the event.
	 *
	 * @param date The date as a {@link Date}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setDate(@NonNull Date date);

	/**
	 * The description associated with the event. Describes the event in plain
	 * language.
	 *
	 * @param description The description of the event as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setDescription(@NonNull String description);

	/**
	 * The device type associated with the event.
	 *
	 * @param deviceType The device type as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setDeviceType(@NonNull String deviceType);

	/**
	 * The destination associated with the event.
	 *
	 * @param destination The destination as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setDestination(@NonNull String destination);

	/**
	 * The duration of the event.
	 *
	 * @param duration The duration of the event.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setDuration(double duration);

	/**
	 * The end date or time associated with the event.
	 *
	 * @param end The end date as a {@link Date}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setEndDate(@NonNull Date end);

	/**
	 * The end time associated with the event.
	 *
	 * @param end The end date as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setEndDate(@NonNull String end);

	/**
	 * The user id associated with the event.
	 *
	 * @param userId The id of the user as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setUserId(@NonNull String userId);

	/**
	 * The user name (for example a user name or easy to read identifier)
	 * associated with the event.
	 *
	 * @param userName The user name as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setUserName(@NonNull String userName);

	/**
	 * The origin associated with the event.
	 *
	 * @param origin The origin as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setOrigin(@NonNull String origin);

	/**
	 * The level associated with the event.
	 *
	 * @param level The level as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setLevel(@NonNull String level);

	/**
	 * The score associated with the event.
	 *
	 * @param score The score as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setScore(@NonNull String score);

	/**
	 * Sets the payload of the event from a {@link Bundle}.
	 *
	 * @param payload A {@link Bundle} object.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setPayloadBundle(@NonNull Bundle payload);

	/**
	 * Sets the payload of the event from a {@link Map}.
	 *
	 * @param payload A {@link Map} object.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setPayloadMap(@NonNull Map<String, Object> payload);

	/**
	 * Sets the payload of the event from a {@link JSONObject}.
	 *
	 * @param payload A {@link JSONObject} object.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setPayloadJson(@NonNull JSONObject payload);

	/**
	 * The description of the item or object that was the subject of the
	 * event, eg "Dragon Armor" or "2000mAh Battery".
	 *
	 * @param name Set the name as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setName(@NonNull String name);

	/**
	 * The order id associated with the event.
	 *
	 * @param orderId The id of the order as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setOrderId(@NonNull String orderId);

	/**
	 * The place this item or object was added from, eg "category" or "search"
	 *
	 * @param itemAddedFrom The place the item was added as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setItemAddedFrom(@NonNull String itemAddedFrom);

	/**
	 * The referral id, name, etc. associated with the event.
	 *
	 * @param referralFrom The referral as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setReferralFrom(@NonNull String referralFrom);

	/**
	 * The id of the receipt associated with the event.
	 *
	 * @param receiptId The receipt id as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setReceiptId(@NonNull String receiptId);

	/**
	 * The registration method associated with the event.
	 *
	 * @param registrationMethod The registration method as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setRegistrationMethod(@NonNull String registrationMethod);

	/**
	 * The results returned during the event.
	 *
	 * @param results The result as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setResults(@NonNull String results);

	/**
	 * The search term associated with the event.
	 *
	 * @param searchTerm The search term as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setSearchTerm(@NonNull String searchTerm);

	/**
	 * The source associated with the event.
	 *
	 * @param source The source as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setSource(@NonNull String source);

	/**
	 * The start date or time associated with the event.
	 *
	 * @param start The start date as a {@link Date}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setStartDate(@NonNull Date start);

	/**
	 * The start date or time associated with the event.
	 *
	 * @param start The start date as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setStartDate(@NonNull String start);

	/**
	 * The spatial x location associated with the event.
	 *
	 * @param value The spatial location as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setSpatialX(double value);

	/**
	 * The spatial y location associated with the event.
	 *
	 * @param value The spatial location as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setSpatialY(double value);

	/**
	 * The spatial z location associated with the event.
	 *
	 * @param value The spatial location as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setSpatialZ(double value);

	/**
	 * Whether the event was validated.
	 *
	 * @param value The validation yes or no value as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setValidated(@NonNull String value);

	/**
	 * The price associated with the event.
	 *
	 * @param value The price as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setPrice(double value);

	/**
	 * The quantity associated with the event.
	 *
	 * @param value The quantity as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setQuantity(double value);

	/**
	 * The rating associated with the event.
	 *
	 * @param value The rating as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setRatingValue(double value);

	/**
	 * The maximum possible rating associated with the event. Counterpart to the
	 * rating.
	 *
	 * @param value The value as a {@link Double}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setMaxRatingValue(double value);

	/**
	 * The URI associated with the event.
	 *
	 * @param urlString The URL as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setUri(@NonNull String urlString);

	/**
	 * The URI associated with the event.
	 *
	 * @param urlString The URL as a {@link Uri}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setUriValue(@NonNull Uri urlString);

	/**
	 * The success value associated with the event.
	 *
	 * @param value The success value as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setSuccess(@NonNull String value);

	/**
	 * The Google Play purchase data and data signature strings of a purchase. Use this to attach
	 * a receipt to the event.
	 *
	 * @param purchaseData  The raw receipt Data object String as a {@link String}.
	 * @param dataSignature The data signature provided String as a {@link String}.
	 * @return This instance as a {@link EventBuilder}.
	 */
	@NonNull
	EventBuilder setGooglePlayReceipt(@NonNull String purchaseData,
									  @NonNull String dataSignature);

	/**
	 * Sends this event.
	 */
	void send();

	/**
	 * The name given when the builder was created; the setters never change it.
	 */
	@NonNull
	String getEventName();
}

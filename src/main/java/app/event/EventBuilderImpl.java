/*
 * Collects event values in two JSON maps and assembles them on request. Named setters map a fixed
 * key to one of the setCustom methods, which check the key (and, for strings, the value) and write
 * into eventData; on bad input they log a debug line and leave the map as it was. Only
 * setGooglePlayReceipt writes to receiptData. getData builds a fresh object from event_name plus
 * whichever of the two maps are non-empty, and send passes the whole builder to the Events
 * singleton. Most public methods synchronize on the instance, and every setter returns this so
 * calls can be chained before send.
 */
package app.event;

import androidx.annotation.AnyThread;
import app.json.JsonMap;
import app.json.JsonObjectMap;
import app.logging.Logger;

import android.net.Uri;
import android.os.Bundle;

import com.kochava.tracker.events.Events;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Map;

import app.util.StringUtils;
import app.util.DateFormatter;

import org.json.JSONObject;

import app.util.ValueUtils;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class EventBuilderImpl
	implements EventBuilder
{
	/**
	 * Shared by all instances; used only for debug messages when a setter rejects its input.
	 */
	@NonNull
	public static final logging.Logger logger;
	static {
		logger = Logger.getInstance().buildClassLogger("Events", "Event");
	}

	// Event name
	@NonNull
	public final String                        eventName;

	// Custom event values set through this builder
	@NonNull
	public final JsonMap                    eventData           = JsonObjectMap.createEmpty();

	// Google Play receipt values
	@NonNull
	public final JsonMap                    receiptData         = JsonObjectMap.createEmpty();

	/**
	 * The name passes through ValueUtils.toStringValue with an empty string as the fallback before
	 * it reaches the constructor.
	 */
	@NonNull
	@Contract("_ -> new")
	public static EventBuilder create(@NonNull final String eventName) {
		return new EventBuilderImpl(ValueUtils.toStringValue(eventName, ""));
	}

	/**
	 * Reads the name once from the given source; later changes to the source do not reach this
	 * builder.
	 */
	@NonNull
	@Contract("_ -> new")
	public static EventBuilder createFrom(@NonNull final EventNamed eventNamedInterface) {
		// Handles a null argument despite the annotation, so callers that pass null get a builder
		// with an empty name rather than an exception here.
		if (eventNamedInterface == null) {
			// No source given, use an empty event name
			return new EventBuilderImpl("");
		}
		return new EventBuilderImpl(eventNamedInterface.getEventName());
	}

	/**
	 * The name is fixed for the builder's lifetime; the maps start empty.
	 */
	public EventBuilderImpl(@NonNull final String eventName) {
		this.eventName = eventName;
	}

	/**
	 * The output always contains event_name. event_data and receipt are added only when their maps
	 * hold at least one entry. With no setters called the result has just event_name; with only a
	 * receipt set it has event_name and receipt.
	 */
	@NonNull
	@Override
	@Contract(pure = true)
	public final synchronized JSONObject getData() {
		final JsonMap output = JsonObjectMap.createEmpty();
		output.putString("event_name", eventName);

		// The maps are added through copy(), so the returned object is built apart from the live
		// fields that later setter calls keep writing to.
		if (eventData.length() > 0) {
			output.putMap("event_data", eventData.copy());
		}
		if (receiptData.length() > 0) {
			output.putMap("receipt", receiptData.copy());
		}

		return output.getJson();
	}

	/**
	 * Not synchronized: Events receives the builder itself, not a snapshot, and reads it through
	 * the methods shown here.
	 */
	@Override
	public final void send() {
		Events.getInstance().send(this);
	}

	@NonNull
	@Override
	@Contract(pure = true)
	public final String getEventName() {
		return eventName;
	}

	/**
	 * Like every plain string setter below, this delegates to setCustomStringValue, so a blank
	 * value is logged and dropped rather than stored under the key.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAction(@NonNull final String action) {
		setCustomStringValue("action", action);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setLevel(@NonNull final String level) {
		setCustomStringValue("level", level);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setScore(@NonNull final String score) {
		setCustomStringValue("score", score);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setSuccess(@NonNull final String success) {
		setCustomStringValue("success", success);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setSource(@NonNull final String source) {
		setCustomStringValue("source", source);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setDescription(@NonNull final String description) {
		setCustomStringValue("description", description);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setOrigin(@NonNull final String origin) {
		setCustomStringValue("origin", origin);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setDestination(@NonNull final String destination) {
		setCustomStringValue("destination", destination);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setSearchTerm(@NonNull final String searchTerm) {
		setCustomStringValue("search_term", searchTerm);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setName(@NonNull final String name) {
		setCustomStringValue("name", name);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setCheckoutAsGuest(@NonNull final String checkoutAsGuest) {
		setCustomStringValue("checkout_as_guest", checkoutAsGuest);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setUserName(@NonNull final String userName) {
		setCustomStringValue("user_name", userName);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setUserId(@NonNull final String userId) {
		setCustomStringValue("user_id", userId);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setContentId(@NonNull final String contentId) {
		setCustomStringValue("content_id", contentId);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setContentType(@NonNull final String contentType) {
		setCustomStringValue("content_type", contentType);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setCurrency(@NonNull final String currency) {
		setCustomStringValue("currency", currency);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setItemAddedFrom(@NonNull final String itemAddedFrom) {
		setCustomStringValue("item_added_from", itemAddedFrom);
		return this;
	}

	/**
	 * setDate(Date) writes the same key, as a string formatted by DateFormatter, so whichever
	 * overload runs last gives the value.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setDate(@NonNull final String date) {
		setCustomStringValue("date", date);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setEndDate(@NonNull final String endDate) {
		setCustomStringValue("end_date", endDate);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setValidated(@NonNull final String validated) {
		setCustomStringValue("validated", validated);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setOrderId(@NonNull final String orderId) {
		setCustomStringValue("order_id", orderId);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setReferralFrom(@NonNull final String referralFrom) {
		setCustomStringValue("referral_from", referralFrom);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setRegistrationMethod(@NonNull final String registrationMethod) {
		setCustomStringValue("registration_method", registrationMethod);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setResults(@NonNull final String results) {
		setCustomStringValue("results", results);
		return this;
	}

	/**
	 * Goes through setCustomDateValue, which stores the date as a DateFormatter string under
	 * end_date, the same key as the String overload.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setEndDate(@NonNull final Date endDate) {
		setCustomDateValue("end_date", endDate);
		return this;
	}

	/**
	 * Numeric setters go through setCustomNumberValue, which checks only the key, so zero and
	 * negative values are stored as given.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setQuantity(final double quantity) {
		setCustomNumberValue("quantity", quantity);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setDate(@NonNull final Date date) {
		setCustomDateValue("date", date);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setDuration(final double duration) {
		setCustomNumberValue("duration", duration);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setRatingValue(final double ratingValue) {
		setCustomNumberValue("rating_value", ratingValue);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setMaxRatingValue(final double maxRatingValue) {
		setCustomNumberValue("max_rating_value", maxRatingValue);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setPrice(final double price) {
		setCustomNumberValue("price", price);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setSpatialX(final double spatialX) {
		setCustomNumberValue("spatial_x", spatialX);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setSpatialY(final double spatialY) {
		setCustomNumberValue("spatial_y", spatialY);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setSpatialZ(final double spatialZ) {
		setCustomNumberValue("spatial_z", spatialZ);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setStartDate(@NonNull final Date startDate) {
		setCustomDateValue("start_date", startDate);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setStartDate(@NonNull final String startDate) {
		setCustomStringValue("start_date", startDate);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setReceiptId(@NonNull final String receiptId) {
		setCustomStringValue("receipt_id", receiptId);
		return this;
	}

	/**
	 * Boolean setters check only the key, so false is stored explicitly rather than omitted.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setCompleted(final boolean completed) {
		setCustomBoolValue("completed", completed);
		return this;
	}

	/**
	 * The two strings are stored together or not at all; they go into receiptData, which getData
	 * emits as the separate receipt object instead of inside event_data.
	 */
	@NonNull
	@Override
	@Contract("_, _ -> this")
	public final synchronized EventBuilder setGooglePlayReceipt(@NonNull final String purchaseData,
														   @NonNull final String dataSignature) {
		// If either string is blank, neither is written and any receipt set earlier stays as it
		// was.
		if (StringUtils.isBlank(purchaseData) || StringUtils.isBlank(dataSignature)) {
			logger.debug("setGooglePlayReceipt failed, invalid input");
			return this;
		}
		receiptData.putString("purchaseData", purchaseData);
		receiptData.putString("dataSignature", dataSignature);
		return this;
	}

	/**
	 * Each of the three payload setters converts its input with ValueUtils.toJsonObject and stores
	 * it as one nested payload object in eventData. An input that converts to an empty map is
	 * rejected, so an earlier payload stays.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setPayloadBundle(@NonNull final Bundle payload) {
		setCustomDictionary("payload", ValueUtils.toJsonObject(payload, true));
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setPayloadMap(@NonNull final Map<String, Object> payload) {
		setCustomDictionary("payload", ValueUtils.toJsonObject(payload, true));
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setPayloadJson(@NonNull final JSONObject payload) {
		setCustomDictionary("payload", ValueUtils.toJsonObject(payload, true));
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setDeviceType(@NonNull final String deviceType) {
		setCustomStringValue("device_type", deviceType);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdType(@NonNull final String adType) {
		setCustomStringValue("ad_type", adType);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdCampaignId(@NonNull final String adCampaignId) {
		setCustomStringValue("ad_campaign_id", adCampaignId);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdCampaignName(@NonNull final String adCampaignName) {
		setCustomStringValue("ad_campaign_name", adCampaignName);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdGroupId(@NonNull final String adGroupId) {
		setCustomStringValue("ad_group_id", adGroupId);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdGroupName(@NonNull final String adGroupName) {
		setCustomStringValue("ad_group_name", adGroupName);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdMediationName(@NonNull final String adMediationName) {
		setCustomStringValue("ad_mediation_name", adMediationName);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdSize(@NonNull final String adSize) {
		setCustomStringValue("ad_size", adSize);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setPlacement(@NonNull final String adPlacement) {
		setCustomStringValue("placement", adPlacement);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setAdNetworkName(@NonNull final String adNetworkName) {
		setCustomStringValue("ad_network_name", adNetworkName);
		return this;
	}

	/**
	 * The String overload is stored as is through setCustomStringValue; setUriValue writes the
	 * same uri key from a Uri.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setUri(@NonNull final String urlString) {
		setCustomStringValue("uri", urlString);
		return this;
	}

	/**
	 * Stores Uri.toString() through setCustomUri, which rejects a null Uri or blank key.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setUriValue(@NonNull final Uri uriString) {
		setCustomUri("uri", uriString);
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder setBackground(final boolean isBackground) {
		setCustomBoolValue("background", isBackground);
		return this;
	}

	/**
	 * The three add methods, unlike the payload setters, merge the converted entries into the top
	 * level of eventData, next to the named fields, so a bundle key such as price writes the same
	 * key setPrice uses.
	 */
	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder addBundle(@NonNull final Bundle bundle) {
		mergeDictionary(ValueUtils.toJsonObject(bundle, true));
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder addJson(@NonNull final JSONObject json) {
		mergeDictionary(ValueUtils.toJsonObject(json, true));
		return this;
	}

	@NonNull
	@Override
	@Contract("_ -> this")
	public final synchronized EventBuilder addMap(@NonNull final Map<String, Object> map) {
		mergeDictionary(ValueUtils.toJsonObject(map, true));
		return this;
	}

	/**
	 * Unlike the other entry points this method is public but not synchronized, and it takes an
	 * already converted JsonMap.
	 */
	@Contract("_ -> this")
	@NonNull
	public final EventBuilder mergeDictionary(@NonNull final JsonMap customDictionary) {
		// An empty map is treated as invalid input: it logs and returns without touching
		// eventData.
		if (customDictionary == null || customDictionary.length() == 0) {
			logger.debug("mergeCustomDictionary failed, invalid input");
			return this;
		}

		// Every entry of the argument is added to eventData through putAll.
		eventData.putAll(customDictionary);
		return this;
	}

	/**
	 * Not synchronized and not on the interface; callers reach it through setUriValue, which holds
	 * the lock.
	 */
	@Contract("_, _ -> this")
	@NonNull
	public final EventBuilder setCustomUri(@NonNull String key,
									  @NonNull Uri value) {
		if (StringUtils.isBlank(key) || value == null) {
			logger.debug("setCustomUri for key " + key + " failed, invalid input");
			return this;
		}
		eventData.putString(key, value.toString());
		return this;
	}

	/**
	 * Only the key is checked, so both true and false are stored for any non-blank key.
	 */
	@Override
	@Contract("_, _ -> this")
	@NonNull
	public final synchronized EventBuilder setCustomBoolValue(@NonNull String key,
											boolean value) {
		if (StringUtils.isBlank(key)) {
			logger.debug("setCustomBoolValue for key " + key + " failed, invalid input");
			return this;
		}
		eventData.putBoolean(key, value);
		return this;
	}

	/**
	 * The value goes to putDouble as given; only a blank key stops the write.
	 */
	@Override
	@Contract("_, _ -> this")
	@NonNull
	public final synchronized EventBuilder setCustomNumberValue(@NonNull String key,
											  double value) {
		if (StringUtils.isBlank(key)) {
			logger.debug("setCustomNumberValue for key " + key + " failed, invalid input");
			return this;
		}
		eventData.putDouble(key, value);
		return this;
	}

	/**
	 * Both key and value must be non-blank; for example setSource with an empty string logs a
	 * debug message and adds nothing.
	 */
	@Override
	@Contract("_, _ -> this")
	@NonNull
	public final synchronized EventBuilder setCustomStringValue(@NonNull String key,
											  @NonNull String value) {
		if (StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
			logger.debug("setCustomStringValue for key " + key + " failed, invalid input");
			return this;
		}
		eventData.putString(key, value);
		return this;
	}

	/**
	 * Rejects a null date or blank key, then stores the date as text, so event_data never holds a
	 * Date object.
	 */
	@Override
	@Contract("_, _ -> this")
	@NonNull
	public final synchronized EventBuilder setCustomDateValue(@NonNull String key,
											@NonNull Date value) {
		if (StringUtils.isBlank(key) || value == null) {
			logger.debug("setCustomDateValue for key " + key + " failed, invalid input");
			return this;
		}
		// Formatting happens when the value is set, so getData and send see the string, not the
		// Date.
		eventData.putString(key, DateFormatter.format(value));
		return this;
	}

	/**
	 * Called by the three payload setters; rejects a blank key, a null map or an empty map before
	 * nesting the map inside eventData.
	 */
	@Contract("_, _ -> this")
	@NonNull
	public final EventBuilder setCustomDictionary(@NonNull String key,
											 @NonNull JsonMap value) {
		if (StringUtils.isBlank(key) || value == null || value.length() == 0) {
			logger.debug("setCustomDictionary for key " + key + " failed, invalid input");
			return this;
		}
		eventData.putMap("payload", value);
		return this;
	}
}

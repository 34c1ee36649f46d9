package app.model2

import com.google.gson.annotations.SerializedName

/** The app's remote settings: the GIF search key and the channel it reports. */
data class Config(
    @SerializedName("apiKey")
    var apiKey: String? = null,
    @SerializedName("channelId")
    var channelId: String? = null
)

/** Parts of [ApiResult] that nothing in the app reads yet; kept so the JSON maps onto the result. */
class App

/**
 * Like App, these have no fields, so Gson skips everything inside their JSON objects.
 */
class StoreItem

class InvitedReward

class Reward

class Coupon

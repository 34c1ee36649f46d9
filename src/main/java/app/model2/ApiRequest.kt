package app.model2

import com.google.gson.annotations.SerializedName

/** Body of every call to the app's backend; [userID] names the user the call is about, if any. */
data class ApiRequest(
    @SerializedName("userID")
    var userID: String? = null
)

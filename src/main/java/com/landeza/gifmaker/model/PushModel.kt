package com.landeza.gifmaker.model

import com.google.gson.annotations.SerializedName

/** Body of the push-token upload: the device's messaging token. */
data class PushModel(
    @SerializedName("token")
    val token: String
) {
    companion object {
        /**
         * This is the same as the constructor. The token goes out under the JSON key "token".
         */
        fun fromToken(token: String) = PushModel(token)
    }
}

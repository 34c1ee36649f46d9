/*
 * Holds the GIPHY GIF models that Gson fills from JSON, and lets Data travel in a Parcel.
 * writeToParcel flattens Data into a fixed order: id, title and url first. Then come url, width
 * and height of the original and the preview renditions, then the user's name and avatar, and last
 * a verified int. createFromParcel must read in the same order. Only these two renditions and
 * these user fields survive the trip.
 */
package com.landeza.gifmaker.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One GIF of a GIPHY answer: its id, title, page url, renditions and uploader. */
data class Data(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val images: Images? = null,
    val user: User? = null,
) : Parcelable {
    /**
     * 0: the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(url)
        writeImage(dest, images?.original)
        writeImage(dest, images?.previewGif)
        dest.writeString(user?.username)
        dest.writeString(user?.avatarUrl)
        // Written as 1 or 0; a null user writes 0.
        dest.writeInt(if (user?.isVerified == true) 1 else 0)
    }

    /**
     * Named CREATOR so Kotlin exposes it as the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        private fun writeImage(dest: Parcel, image: Image?) {
            dest.writeString(image?.url)
            dest.writeString(image?.width)
            dest.writeString(image?.height)
        }

        private fun readImage(source: Parcel): Image? {
            val url = source.readString()
            val width = source.readString()
            val height = source.readString()
            // A rendition whose three fields were all null reads back as null.
            return if (url == null && width == null && height == null) null else Image(url, width, height)
        }

        override fun createFromParcel(source: Parcel): Data {
            val id = source.readString()
            val title = source.readString()
            val url = source.readString()
            val original = readImage(source)
            val preview = readImage(source)
            val username = source.readString()
            val avatar = source.readString()
            val verified = source.readInt() == 1
            // Images is always rebuilt, even if it was null when written. A user with a null name
            // and avatar reads back as null, whatever its verified flag.
            return Data(id, title, url, Images(original, preview),
                if (username == null && avatar == null) null else User(username, avatar, verified))
        }

        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }
}

data class Images(
    val original: Image? = null,
    @SerializedName("preview_gif") val previewGif: Image? = null,
)

/** A rendition; GIPHY gives its sizes as strings. */
data class Image(val url: String? = null, val width: String? = null, val height: String? = null)

data class User(
    val username: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("is_verified") val isVerified: Boolean = false,
)

/** A page of GIFs and where it stands in the whole result. */
data class GiphyResponse(val data: List<Data>? = null, val pagination: Pagination? = null)

/**
 * totalCount ends paging in MemeRepository's paging source once the next offset reaches it.
 */
data class Pagination(
    @SerializedName("total_count") val totalCount: Int = 0,
    val count: Int = 0,
    val offset: Int = 0,
)

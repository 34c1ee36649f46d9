/*
 * Models a downloadable font as a Gson-mapped, parcelable, observable record and manages its file
 * in the app's private "font" folder. loadTypeface and downloadToFontDir do blocking HTTP calls on
 * the shared okHttpClient, so they belong off the main thread. isInstalled and loadTypeface find
 * the local file by name. Both download paths check the target with isInsideDir before writing.
 * Gson skips the transient checked flag.
 */
package com.telmetor.api.model

import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.landeza.gifmaker.utils.okHttpClient
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlinx.parcelize.Parcelize
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Okio

@Parcelize
data class Font(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("preview") var preview: String? = null,
        @SerializedName("url") var url: String? = null,
        @Transient var checked: Boolean = false
) : BaseObservable(), Parcelable {

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Takes the text after the last '/' of url, so "fonts/a.ttf" gives "a.ttf"; a url with no '/'
     * comes back whole.
     */
    fun getFileName(): String? {
        if (url == null) return null
        return url?.substringAfterLast("/")
    }

    /**
     * 下载文件到字体目录
     */
    fun downloadToFontDir(context: Context): Boolean {
        // True only when downloadFile wrote a file; a null url or non-2xx reply gives false, while
        // network and IO exceptions are not caught.
        val file = downloadFile(url, getFontDir(context))
        return file != null
    }

    fun isInstalled(context: Context): Boolean {
        // A font with a null name counts as installed.
        val fontName = this.name ?: return true
        val fontDir = getFontDir(context)
        val files = listFontFiles(fontDir)
        val fontFile = File(fontDir, fontName)
        // listFiles builds each child from fontDir, so a present file's path equals File(fontDir,
        // fontName).
        return files.contains(fontFile)
    }

    private fun getFontDir(context: Context): File {
        val fontDir = File(context.filesDir, "font")
        if (!fontDir.exists()) {
            // filesDir already exists, so a single mkdir is enough.
            fontDir.mkdir()
        }
        return fontDir
    }

    /**
     * Uses the cached file named name if present, otherwise downloads url into that file; any
     * exception gives Typeface.DEFAULT.
     */
    fun loadTypeface(context: Context): Typeface {
        // load local first, download if not exist; on any failure return default
        if (this.name == null) return Typeface.DEFAULT
        return try {
            val fontDir = getFontDir(context)
            // name is a var, so it is read again with an elvis to get a non-null value.
            val fontName = this.name ?: return Typeface.DEFAULT
            val files = listFontFiles(fontDir)
            val fontFile = File(fontDir, fontName)
            if (files.contains(fontFile)) {
                return Typeface.createFromFile(fontFile)
            }
            // download
            val downloadUrl = url ?: return Typeface.DEFAULT
            val downloadedFile = File(fontDir, fontName)
            // Rejects names like "../x" whose canonical path leaves fontDir.
            if (!isInsideDir(fontDir, downloadedFile)) return Typeface.DEFAULT
            val request: Request = Request.Builder()
                    .url(downloadUrl)
                    .header("User-Agent", "com.example.gifparser/3.3.0")
                    .get()//default
                    .build()
            val response: Response = okHttpClient.newCall(request).execute()
            val body: ResponseBody = response.body() ?: return Typeface.DEFAULT
            // use closes the sink even when writeAll throws; the catch then returns the default.
            Okio.buffer(Okio.sink(downloadedFile)).use { sink ->
                sink.writeAll(body.source())
            }
            Typeface.createFromFile(downloadedFile)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }

    private fun listFontFiles(fontDir: File): Array<File> {
        // listFiles returns null on IO error or a non-directory, which is treated as empty.
        return fontDir.listFiles() ?: arrayOf()
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        // The trailing separator keeps a sibling such as "font2" from passing as inside "font".
        val basePath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    private fun downloadFile(url: String?, targetDir: File): File? {
        if (url == null) return null
        // Names the file after url's last segment, not after name.
        val downloadFile = File(targetDir, url.substringAfterLast("/"))
        if (!isInsideDir(targetDir, downloadFile)) return null
        val request: Request = Request.Builder()
                .url(url)
                .header(
                        "User-Agent",
                        "com.example.gifparser/3.3.0"
                )
                .build()
        val response: Response = okHttpClient.newCall(request).execute()
        // Closes the response and writes nothing.
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        val body: ResponseBody = response.body() ?: return null
        Okio.buffer(Okio.sink(downloadFile)).use { sink ->
            sink.writeAll(body.source())
        }
        return downloadFile
    }
}

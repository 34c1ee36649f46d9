/*
 * Helpers for downloading and storing files. saveToFile fetches a URL with the shared OkHttp
 * client on the IO dispatcher and writes it into a directory, and saveFont points it at the font
 * directory. saveToGallery moves a finished GIF into the device image collection through
 * MediaStore.
 */
package com.landeza.gifmaker.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.landeza.gifmaker.EzApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Okio

val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

/**
 * This is recomputed on each read and creates the folder under filesDir when it is missing,
 * ignoring the result of mkdir.
 */
val fontDir: File
    get() {
        val dir = File(EzApplication.instance().filesDir, "font")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }

val configDir: File
    get() {
        val dir = File(EzApplication.instance().filesDir, "config")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }

fun File.saveToGallery(context: Context): Uri? {
    val resolver = context.contentResolver
    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val newImage = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "${UUID.randomUUID()}.gif")
        put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
        // Keep the entry pending until the copy is finished
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
    }

    // Returns null if the MediaStore insert yields no row.
    val newImageUri = resolver.insert(collection, newImage) ?: return null
    resolver.openFileDescriptor(newImageUri, "w", null)?.use { parcelFileDescriptor ->
        FileOutputStream(parcelFileDescriptor.fileDescriptor).use { fos ->
            FileInputStream(this).use { fis ->
                fis.copyTo(fos)
            }
        }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The values are cleared so that the update touches only the pending flag.
        newImage.clear()
        newImage.put(MediaStore.Images.Media.IS_PENDING, 0)
        resolver.update(newImageUri, newImage, null, null)
    }
    // The source file is removed, so the call moves the file rather than copying it.
    delete()
    return newImageUri
}

suspend fun saveFont(url: String?): File? = withContext(Dispatchers.IO) {
    saveToFile(url, fontDir)
}

/**
 * The blocking execute runs on the IO dispatcher. A null url, a non-success status, a missing body
 * or any exception each yields null.
 */
suspend fun saveToFile(url: String?, targetDir: File): File? = withContext(Dispatchers.IO) {
    try {
        val downloadUrl = url ?: return@withContext null
        val request = Request.Builder()
            .url(downloadUrl)
            .header("User-Agent", "com.example.gifparser/3.3.0")
            .build()
        val response = okHttpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            // Closing the body releases the connection on the failure path.
            response.body()?.close()
            return@withContext null
        }
        val body = response.body() ?: return@withContext null
        val source = body.source() ?: return@withContext null

        // The file is named after the last URL segment, so a path ending in /fonts/a.ttf becomes
        // a.ttf and overwrites any file of that name.
        val fontPath = downloadUrl.substringAfterLast("/")
        val file = File(targetDir, fontPath)
        Okio.buffer(Okio.sink(file)).use { sink ->
            sink.writeAll(source)
        }
        file
    } catch (e: Exception) {
        null
    }
}

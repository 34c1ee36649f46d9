package com.landeza.gifmaker.utils

import android.content.Context
import android.net.Uri

/**
 * The exported file as a content URI: its copy in the gallery; a file URI when the media store
 * takes no entry.
 */
fun java.io.File.toContentUri(context: Context): Uri = saveToGallery(context) ?: Uri.fromFile(this)

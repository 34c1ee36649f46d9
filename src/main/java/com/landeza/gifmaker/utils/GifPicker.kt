package com.landeza.gifmaker.utils

import android.app.Activity
import android.net.Uri
import android.os.Build
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

object GifPicker {
    fun Activity.pickGifUri(onGifSelected: (Uri) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first entry is used; the picker allows a single pick here, where
                    // pickGifPaths allows several.
                    onGifSelected(result[0].mediaUri())
                }

                // Cancelling does nothing, so onGifSelected is never called and the caller gets no
                // signal.
                override fun onCancel() {
                }
            })
    }

    fun Activity.pickGifEntity(onGifSelected: (LocalMedia) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onGifSelected(result[0])
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.pickGifMedia(onGifSelected: (LocalMedia) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onGifSelected(result[0])
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.pickAnyMediaUri(onMediaSelected: (Uri) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Unlike the GIF pickers, this one offers all media and sets no MIME filter.
                    onMediaSelected(result[0].mediaUri())
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.takePhotoUri(onMediaTaken: (Uri) -> Unit) {
        // The camera is opened instead of the gallery, with no MIME filter.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofAll())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first result is passed on, as a URI chosen by the same API-level
                    // rule as the pickers.
                    onMediaTaken(result[0].mediaUri())
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.pickGifPaths(
        onGifSelected: (List<String>) -> Unit,
        maxSelectCount: Int = Int.MAX_VALUE
    ) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectCount)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // This returns realPath rather than mediaUri(), so callers get file-system
                    // paths on every API level, including Android 10 and later.
                    onGifSelected(result.map { it.realPath })
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.pickMediaUris(onMediaSelected: (ArrayList<Uri>) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(Int.MAX_VALUE)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Each entry is copied into a new ArrayList of URIs, so the callback receives
                    // its own list rather than the picker's result list.
                    onMediaSelected(ArrayList(result.map { it.mediaUri() }))
                }

                override fun onCancel() {
                }
            })
    }

    // Android 10 and later parse the media path, older versions use the real file path
    private fun LocalMedia.mediaUri(): Uri {
        // Android 10 (API 29) and later use the content path as the URI, because direct file paths
        // are not readable under scoped storage. Older versions build a file URI from realPath
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri.parse(path)
        } else {
            Uri.fromFile(File(realPath))
        }
    }
}

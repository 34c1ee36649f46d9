/*
 * Opens PictureSelector gallery or camera screens from an Activity and passes the user's pick to a
 * callback as a Uri, a LocalMedia entry or a list of file paths. Each extension function chains
 * the library's builder in the same order: pick gallery or camera and a media type, optionally
 * narrow to GIF, apply the shared look from buildStyle, set single or multiple selection, then
 * register a result listener. Single-pick functions read only the first result and convert it
 * through mediaUri, which picks the path form by SDK level. Cancelling calls nothing, so callbacks
 * run only on a completed pick.
 */
package com.landeza.gifmaker.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.landeza.gifmaker.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import java.io.File

/**
 * The functions are extensions declared inside an object, so callers need them in scope, for
 * example by importing GifPicker.pickGifUri or calling inside with(GifPicker).
 */
object GifPicker {
    /**
     * ofImage lists every image type, and setQueryOnlyMimeType then narrows the query to GIF files
     * only.
     */
    fun Activity.pickGifUri(onGifSelected: (Uri) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectorUIStyle(buildStyle())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first entry is used; the picker allows a single pick here, where
                    // pickGifPaths allows several.
                    onGifSelected(result[0].mediaUri())
                }

                // Empty on purpose in the shown code: a user who backs out never reaches
                // onGifSelected, so callers get no signal.
                override fun onCancel() {
                }
            })
    }

    /**
     * Same single-GIF request as pickGifUri, but hands back the LocalMedia entry itself so the
     * caller chooses which of its paths to read.
     */
    fun Activity.pickGifEntity(onGifSelected: (LocalMedia) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectorUIStyle(buildStyle())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onGifSelected(result[0])
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Builds the same request as pickGifEntity and passes the first entry on unchanged.
     */
    fun Activity.pickGifMedia(onGifSelected: (LocalMedia) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectorUIStyle(buildStyle())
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
            .setSelectorUIStyle(buildStyle())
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
                // The captured item goes through mediaUri just like gallery picks; no buildStyle
                // is applied to the camera screen.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onMediaTaken(result[0].mediaUri())
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * The callback comes before maxSelectCount, so it cannot be written as a trailing lambda
     * unless maxSelectCount is left at its default.
     */
    fun Activity.pickGifPaths(
        onGifSelected: (List<String>) -> Unit,
        maxSelectCount: Int = Int.MAX_VALUE
    ) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setSelectorUIStyle(buildStyle())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectCount)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // realPath is used here instead of mediaUri, so every SDK level gets file
                    // system paths, in the order of the result list.
                    onGifSelected(result.map { it.realPath })
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Lists all image types with no GIF filter and no practical limit on how many can be chosen.
     */
    fun Activity.pickMediaUris(onMediaSelected: (ArrayList<Uri>) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(buildStyle())
            .setMaxSelectNum(Int.MAX_VALUE)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // map returns a List, so it is wrapped in a new ArrayList to match the
                    // callback's parameter type.
                    onMediaSelected(ArrayList(result.map { it.mediaUri() }))
                }

                override fun onCancel() {
                }
            })
    }

    // Android 10 and later parse the media path, older versions use the real file path
    private fun LocalMedia.mediaUri(): Uri {
        // Q is API 29, so a device on API 28 takes the File branch and gets a file Uri built from
        // realPath.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri.parse(path)
        } else {
            Uri.fromFile(File(realPath))
        }
    }

    /**
     * A new style object is built on each call from the receiver's resources; the Activity pickers
     * pass themselves as that Context.
     */
    private fun Context.buildStyle(): PictureSelectorStyle {
        return PictureSelectorStyle().apply {
            // Inside these apply blocks this is the style object, which is why colors and strings
            // are read through this@buildStyle.
            val titleBarStyle = TitleBarStyle().apply {
                setTitleBackgroundColor(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
            }
            val bottomBarStyle = BottomNavBarStyle().apply {
                setBottomPreviewNormalTextColor(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_9b)
                )
                setBottomPreviewSelectTextColor(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
                setBottomNarBarBackgroundColor(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_white)
                )
                setBottomSelectNumResources(R.drawable.ps_demo_blue_num_selected)
                setBottomEditorTextColor(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_53575e)
                )
                setBottomOriginalTextColor(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_53575e)
                )
            }
            val selectMainStyle = SelectMainStyle().apply {
                setStatusBarColor(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
                // Together with the selector drawables set below, this shows numbered badges for
                // the selection order in both the grid and the preview.
                setSelectNumberStyle(true)
                setPreviewSelectNumberStyle(true)
                setSelectBackground(R.drawable.ps_demo_blue_num_selector)
                setMainListBackgroundColor(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_white)
                )
                setPreviewSelectBackground(R.drawable.ps_demo_preview_blue_num_selector)
                setSelectNormalTextColor(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_9b)
                )
                setSelectTextColor(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
                // The confirm button label comes from a string resource, so it follows the device
                // locale.
                setSelectText(
                    this@buildStyle.getString(R.string.ps_completed)
                )
            }
            // The three sub-styles built above reach the selector only through these setters;
            // leaving one out reverts that area to the library defaults.
            setTitleBarStyle(titleBarStyle)
            setBottomBarStyle(bottomBarStyle)
            setSelectMainStyle(selectMainStyle)
        }
    }
}

package com.landeza.gifmaker.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.landeza.gifmaker.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import java.io.File

object GifPicker {
    fun Activity.pickGifUri(onGifSelected: (Uri) -> Unit) {
        val selectorSetting = PickerConfig.selectorSetting()
        af.q.a(this)
            .j(bf.i.c())
            .I0("image/gif")
            .K0(selectorSetting)
            .b1(buildStyle())
            .m0(CoilEngine.createGlideEngine())
            .a1(1)
            .z(true)
            .e(object : hf.c0<LocalMedia> {
                override fun a(result: ArrayList<LocalMedia>) {
                    // Only the first entry is used. The chain passes 1 to a1, the same value
                    // pickGifPaths changes to 2 when it allows several picks.
                    onGifSelected(result[0].mediaUri())
                }

                // Cancelling does nothing, so onGifSelected is never called and the caller gets no
                // signal.
                override fun onCancel() {
                }
            })
    }

    fun Activity.pickGifEntity(onGifSelected: (LocalMedia) -> Unit) {
        val selectorSetting = PickerConfig.selectorSetting()
        af.q.a(this)
            .j(bf.i.c())
            .I0("image/gif")
            .K0(selectorSetting)
            .b1(buildStyle())
            .m0(CoilEngine.createGlideEngine())
            .a1(1)
            .z(true)
            .e(object : hf.c0<LocalMedia> {
                override fun a(result: ArrayList<LocalMedia>) {
                    onGifSelected(result[0])
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.pickGifMedia(onGifSelected: (LocalMedia) -> Unit) {
        val selectorSetting = PickerConfig.selectorSetting()
        af.q.a(this)
            .j(bf.i.c())
            .I0("image/gif")
            .K0(selectorSetting)
            .b1(buildStyle())
            .m0(CoilEngine.createGlideEngine())
            .a1(1)
            .z(true)
            .e(object : hf.c0<LocalMedia> {
                override fun a(result: ArrayList<LocalMedia>) {
                    onGifSelected(result[0])
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.pickAnyMediaUri(onMediaSelected: (Uri) -> Unit) {
        val selectorSetting = PickerConfig.selectorSetting()
        af.q.a(this)
            .j(bf.i.d())
            .b1(buildStyle())
            .K0(selectorSetting)
            .m0(CoilEngine.createGlideEngine())
            .a1(1)
            .z(true)
            .e(object : hf.c0<LocalMedia> {
                override fun a(result: ArrayList<LocalMedia>) {
                    // Unlike the GIF pickers, this one uses bf.i.d() and sets no I0 MIME filter.
                    onMediaSelected(result[0].mediaUri())
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.takePhotoUri(onMediaTaken: (Uri) -> Unit) {
        // This chain uses i and d instead of j and e. It sets no MIME filter, selector setting,
        // style or engine, so none of the picker styling applies here.
        af.q.a(this)
            .i(bf.i.d())
            .d(object : hf.c0<LocalMedia> {
                override fun a(result: ArrayList<LocalMedia>) {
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
        val selectorSetting = PickerConfig.selectorSetting()
        af.q.a(this)
            .j(bf.i.c())
            .I0("image/gif")
            .K0(selectorSetting)
            .b1(buildStyle())
            .m0(CoilEngine.createGlideEngine())
            .a1(2)
            .s0(maxSelectCount)
            .z(true)
            .e(object : hf.c0<LocalMedia> {
                override fun a(result: ArrayList<LocalMedia>) {
                    // This returns realPath rather than mediaUri(), so callers get file-system
                    // paths on every API level, including Android 10 and later.
                    onGifSelected(result.map { it.realPath })
                }

                override fun onCancel() {
                }
            })
    }

    fun Activity.pickMediaUris(onMediaSelected: (ArrayList<Uri>) -> Unit) {
        val selectorSetting = PickerConfig.selectorSetting()
        af.q.a(this)
            .j(bf.i.c())
            .K0(selectorSetting)
            .m0(CoilEngine.createGlideEngine())
            .b1(buildStyle())
            .s(false)
            .q(true)
            .s0(Int.MAX_VALUE)
            .a1(2)
            .z(true)
            .e(object : hf.c0<LocalMedia> {
                override fun a(result: ArrayList<LocalMedia>) {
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

    /**
     * The style is rebuilt on every call and resolves its colors from this Context's current
     * resources.
     */
    private fun Context.buildStyle(): pf.a {
        return pf.a().apply {
            val titleBarStyle = TitleBarStyle().apply {
                C(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
            }
            val bottomBarStyle = BottomNavBarStyle().apply {
                E(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_9b)
                )
                H(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
                w(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_white)
                )
                I(R.drawable.ps_demo_blue_num_selected)
                u(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_53575e)
                )
                A(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_53575e)
                )
            }
            val selectMainStyle = SelectMainStyle().apply {
                T0(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
                P0(true)
                E0(true)
                J0(R.drawable.ps_demo_blue_num_selector)
                y0(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_white)
                )
                C0(R.drawable.ps_demo_preview_blue_num_selector)
                N0(
                    ContextCompat.getColor(this@buildStyle, R.color.ps_color_9b)
                )
                R0(
                    ContextCompat.getColor(this@buildStyle, R.color.colorAccent)
                )
                // The label comes from the string resource, so it follows the device locale.
                Q0(
                    this@buildStyle.getString(R.string.ps_completed)
                )
            }
            // The three sub-styles are attached only after each one is fully configured inside its
            // own apply block.
            i(titleBarStyle)
            g(bottomBarStyle)
            h(selectMainStyle)
        }
    }
}

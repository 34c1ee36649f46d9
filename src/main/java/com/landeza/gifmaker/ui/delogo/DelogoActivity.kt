/*
 * Shows a GIF from the passed LocalMedia, lays a DelogoView over it at the GIF's intrinsic size so
 * the user can mark a region, and runs FFmpegCodec.delogo on that region when the delogo menu item
 * is chosen. delogoView exists only after Glide reports the GIF ready, so runDelogo depends on
 * that load having succeeded. The export path goes through ExportService, then turns the marked
 * rectangle into source pixel coordinates and writes a new GIF through ImageInfoWriter. On success
 * the result goes to ShareActivity and this screen closes. A guide dialog opens automatically for
 * the first few visits.
 */
package com.landeza.gifmaker.ui.delogo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import app.binding.ActivityBindingBase
import app.export.ImageInfoWriter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landeza.gifmaker.ExportService
import com.landeza.gifmaker.R
import com.landeza.gifmaker.ShareActivity
import com.landeza.gifmaker.ui.BaseActivity
import com.landeza.selnenex.GifStorage
import com.github.soltetec.DelogoView
import com.github.xch168.ffmpeg.invoker.FFmpegCodec
import com.github.xch168.ffmpeg.invoker.FFmpegInvoker
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup.Builder as LoadingDialogBuilder
import java.util.UUID
import kotlin.math.roundToInt

class DelogoActivity : BaseActivity<ActivityBindingBase>() {

    private lateinit var localMedia: LocalMedia
    private var delogoView: DelogoView? = null

    override fun ActivityBindingBase.bindView() {
        // Without the extra, the method returns before loading the GIF or wiring the toolbar, so
        // the screen stays empty and localMedia is never initialized.
        localMedia = intent.getParcelableExtra("local_media") ?: return

        Glide.with(this@DelogoActivity)
            .asGif()
            .load(localMedia.realPath)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure as usual; delogoView stays
                    // null, so a later delogo attempt only shows the failure toast.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        delogoView = DelogoView(this@DelogoActivity).also {
                            it.setBorderColor(Color.parseColor("#42A5F5"))
                        }
                        // The overlay takes the GIF's intrinsic pixel size and is centered in the
                        // container.
                        binding.container.addView(
                            delogoView,
                            FrameLayout.LayoutParams(resource.intrinsicWidth, resource.intrinsicHeight).also {
                                it.gravity = Gravity.CENTER
                            })
                    }
                    // Returning false lets Glide still set the drawable on imageView.
                    return false
                }
            })
            .into(imageView)

        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.delogo) {
                // runDelogo runs only if ExportService invokes this lambda.
                ExportService(this@DelogoActivity).export { runDelogo() }
            }
            if (menuItem.itemId == R.id.guide) {
                showGuide()
            }
            true
        }
        // Exclude the whole view from system gesture handling
        binding.root.doOnPreDraw { view ->
            ViewCompat.setSystemGestureExclusionRects(binding.root, listOf(Rect(0, 0, view.width, view.height)))
        }
        showGuideIfNeeded()
    }

    private fun runDelogo() {
        // delogoView is null until the GIF has loaded, so a tap before that only shows the failure
        // toast.
        val view = delogoView
        if (view == null) {
            ToastUtils.showShort(getString(R.string.watermark_removal_failed))
            return
        }
        val loadingDialog = LoadingDialogBuilder(this)
            .asLoading(getString(R.string.processing))
            .show()
        val info = ImageInfoWriter(
            this,
            "${UUID.randomUUID()}.gif",
            GifStorage.getSaveFolderPath(this)
        )
        // prepare is called before getFile, and the same info object later supplies the Uri passed
        // to ShareActivity.
        info.prepare()
        val outputFile = info.getFile()
        // Map the selection rectangle onto the source media dimensions
        val x = (localMedia.width * view.delogoRectF.left).roundToInt()
        val y = (localMedia.height * view.delogoRectF.top).roundToInt()
        val blockWidth = (localMedia.width * view.delogoRectF.width()).roundToInt()
        val blockHeight = (localMedia.height * view.delogoRectF.height()).roundToInt()
        FFmpegCodec.delogo(
            localMedia.realPath,
            outputFile.absolutePath,
            localMedia.width,
            localMedia.height,
            x,
            y,
            blockWidth,
            blockHeight,
            object : FFmpegInvoker.Callback {
                override fun onSuccess() {
                    loadingDialog.dismiss()
                    val uri = info.getUri()
                    ShareActivity.start(this@DelogoActivity, uri)
                    finish()
                }

                // Unlike onSuccess, this does not finish the activity, so the user can adjust the
                // rectangle and try again.
                override fun onFailure() {
                    loadingDialog.dismiss()
                    ToastUtils.showShort(getString(R.string.watermark_removal_failed))
                }

                override fun onProgress(percent: Float) {}
            },
        )

    }

    private fun showGuideIfNeeded() {
        val preferences = getSharedPreferences("gif_helper", MODE_PRIVATE)
        // The counter starts at 3 when unset, so the guide opens on its own during the first three
        // visits, and the stored value stays at 0 after that.
        val count = preferences.getInt("auto_show_delogo_guide", 3)
        if (count > 0) {
            showGuide()
            preferences.edit().putInt("auto_show_delogo_guide", count - 1).apply()
        }
    }

    private fun showGuide() {
        LoadingDialogBuilder(this)
            .asCustom(DelogoGuideDialog(this))
            .show()
    }

    companion object {
        /**
         * Puts the media under the same "local_media" key that bindView reads.
         */
        fun start(context: Context, localMedia: LocalMedia) {
            val intent = Intent(context, DelogoActivity::class.java)
            intent.putExtra("local_media", localMedia)
            context.startActivity(intent)
        }
    }
}

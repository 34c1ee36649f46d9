/*
 * Shows a meme's preview GIF and saves it to the shared media store under DCIM. launch puts the
 * Data into the intent, bindView reads it back and has Glide fill gifView, and saveGif copies the
 * bytes of that loaded GifDrawable into a new MediaStore image row. Below Android Q, saving first
 * waits for the storage-write permission.
 */
package com.landeza.gifmaker.ui

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.binding.FragmentOnlineGifSaveBinding
import com.ad.topon.TopOnNative
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.landeza.gifmaker.model.Data
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MemeSaveActivity : BaseActivity<FragmentOnlineGifSaveBinding>() {
    override fun FragmentOnlineGifSaveBinding.bindView() {
        // Without the "data" extra the method returns before any listener or banner is set up, so
        // the screen shows no preview and neither the save nor the back button responds.
        val data = intent.getParcelableExtra<Data>("data") ?: return
        Glide.with(this@MemeSaveActivity)
            .load(data.images?.previewGif?.url)
            .placeholder(com.landeza.gifmaker.R.drawable.placeholder_gif)
            .error(com.landeza.gifmaker.R.drawable.error_placeholder_gif)
            .into(gifView)
        save.setOnClickListener {
            onSaveClick(it)
        }
        toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }
        TopOnNative().loadNativeBanner(this@MemeSaveActivity, binding.bannerView)
    }

    /**
     * Below Q writing is only attempted after the storage permission is granted; any denial,
     * including a permanent one, ends in a toast. From Q the store's own folder needs none.
     */
    private fun onSaveClick(it: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveGif()
            return
        }
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .callback { isAllGranted, granted, deniedForever, denied ->
                onPermissionResult(isAllGranted, granted, deniedForever, denied)
            }
            .request()
    }

    private fun onPermissionResult(
        isAllGranted: Boolean,
        granted: List<String>,
        deniedForever: List<String>,
        denied: List<String>,
    ) {
        if (isAllGranted) {
            saveGif()
        } else {
            ToastUtils.showShort("Permission acquisition failed")
        }
    }

    private fun onBackClick(it: View) {
        finish()
    }

    private fun saveGif() {
        // The view holds a GifDrawable only once Glide has loaded a real GIF; while the
        // placeholder or error image shows, this is null and the save ends in a failure toast.
        val gifDrawable = binding.gifView.drawable as? GifDrawable
        val buffer = gifDrawable?.buffer
        if (buffer == null) {
            Toast.makeText(this, "Gif save failed", Toast.LENGTH_SHORT).show()
            return
        }
        val resolver = contentResolver
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif")
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, currentTimestamp())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q the row is placed by RELATIVE_PATH under DCIM; older versions take an
            // absolute DATA path built from the external storage root.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        } else {
            contentValues.put(
                MediaStore.MediaColumns.DATA,
                Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DCIM + "/" + currentTimestamp()
            )
        }
        // A null uri means no row was made; then nothing is written and no toast is shown.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri != null) {
            // duplicate gives a separate position and limit, so clearing it doesn't move the
            // drawable's own buffer; clear sets position 0 and limit to capacity, so a buffer of
            // capacity 4096 fills all 4096 bytes of the array.
            resolver.openOutputStream(uri)?.use { outputStream ->
                val byteArray = ByteArray(buffer.capacity())
                (buffer.duplicate().clear() as ByteBuffer).get(byteArray)
                outputStream.write(byteArray, 0, byteArray.size)
            }
            Toast.makeText(this, "Gif saved successfully!", Toast.LENGTH_LONG).show()
        }
    }

    fun currentTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, data: Data) {
            val intent = Intent(context, MemeSaveActivity::class.java)
            // Data must be Parcelable, since bindView reads it back with getParcelableExtra under
            // the same "data" key.
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}

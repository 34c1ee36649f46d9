/*
 * Saves the GIF shown in gifView to the shared media store under DCIM with the same steps as
 * MemeSaveActivity, resolving its context from the fragment; bindView sets nothing up.
 */
package com.landeza.gifmaker.ui

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import app.binding.FragmentOnlineGifSaveBinding
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveGifFragment : BaseBindingFragment<FragmentOnlineGifSaveBinding>() {
    override fun FragmentOnlineGifSaveBinding.bindView() {
    }

    /**
     * An IOException from opening or writing the output stream isn't caught here and passes to the
     * caller.
     */
    @Throws(IOException::class)
    private fun saveGif() {
        val gifDrawable = binding.gifView.drawable as? GifDrawable
        val buffer = gifDrawable?.buffer
        if (buffer == null) {
            Toast.makeText(context, "Gif save failed", Toast.LENGTH_SHORT).show()
            return
        }

        // requireContext throws IllegalStateException when the fragment isn't attached, unlike the
        // nullable context used for the failure toast above.
        val resolver = requireContext().contentResolver
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif")
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, currentTimestamp())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        } else {
            contentValues.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DCIM + "/" + currentTimestamp())
        }

        // If insert returns null the whole block is skipped, so there is neither a write nor a
        // toast.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
            resolver.openOutputStream(uri)?.use { outputStream ->
                val byteArray = ByteArray(buffer.capacity())
                (buffer.duplicate().clear() as ByteBuffer).get(byteArray)
                // The full buffer capacity is written, copied through a duplicate so the
                // drawable's own buffer position stays put.
                outputStream.write(byteArray, 0, byteArray.size)
            }

            Toast.makeText(requireContext(), "Gif saved successfully!", Toast.LENGTH_LONG).show()
        }

    }

    fun currentTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }
}

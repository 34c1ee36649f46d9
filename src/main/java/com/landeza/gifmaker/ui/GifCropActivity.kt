/*
 * Crop screen that plugs the export step into the shared crop activity, plus a helper that opens
 * it for a GIF uri.
 */
package com.landeza.gifmaker.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.landeza.gifmaker.ExportService
import com.landeza.selnenex.AbsGifCropActivity

class GifCropActivity : AbsGifCropActivity() {

    companion object {
        fun start(activity: Activity, gifUri: Uri?) {
            val intent = Intent(activity, GifCropActivity::class.java)
            // A null uri is passed along unchanged.
            intent.putExtra("input_uri", gifUri)
            activity.startActivity(intent)
        }
    }


    override fun saveCropped() {
        // The crop runs only if and when ExportService invokes this lambda.
        ExportService(this).export { cropImage() }
    }

}

/*
 * Rotate screen that sends its save step through ExportService, plus a helper that opens it for a
 * GIF uri.
 */
package com.landeza.gifmaker.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.landeza.gifmaker.ExportService
import com.landeza.selnenex.AbsGIFRotateActivity

class GifRotateActivity : AbsGIFRotateActivity() {

    override fun saveRotated(gifUri: Uri?, rotate: Int) {
        // The uri and angle are captured now and used only when ExportService runs the lambda.
        ExportService(this).export { rotateAndSave(gifUri, rotate) }
    }

    companion object {
        fun start(activity: Activity, gifUri: Uri?) {
            val intent = Intent(activity, GifRotateActivity::class.java)
            intent.putExtra("input_uri", gifUri)
            activity.startActivity(intent)
        }
    }
}

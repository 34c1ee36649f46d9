/*
 * GIF-to-video screen that starts conversion through ExportService, plus a helper that opens it
 * for a GIF uri.
 */
package com.landeza.gifmaker.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.landeza.gifmaker.ExportService
import com.landeza.selnenex.AbsGifToVideoConvertActivity

class GifToVideoActivity : AbsGifToVideoConvertActivity() {
    companion object {
        fun start(activity: Activity, gifUri: Uri?) {
            val intent = Intent(activity, GifToVideoActivity::class.java)
            intent.putExtra("input_uri", gifUri)
            activity.startActivity(intent)
        }
    }

    override fun onConvertClick() {
        // The convert click does not start conversion itself; startConversion runs only if
        // ExportService invokes the lambda.
        ExportService(this).export { startConversion() }
    }
}

/*
 * Save screen that reads its watermark state from the ad SDK and opens the pro screen when a
 * dialog is dismissed.
 */
package com.landeza.gifmaker.ui

import android.content.Intent
import com.ad.topon.TopOnSdk
import com.landeza.gifmaker.ExportService
import com.landeza.gifmaker.maker.GifSaveActivity

class GifSaveActivity2 : GifSaveActivity() {

    override fun getWatermarkState(): Int {
        // The watermark state is whatever banner mode value the ad SDK holds at call time.
        return TopOnSdk.bannerMode
    }

    override fun saveWithoutWatermark() {
        ExportService(this).export {
            // The watermark is turned off before saving starts so that this save runs without it.
            disableWatermark()
            startSaving()
        }
    }

    override fun onDialogDismissed() {
        startActivity(Intent(this, ProActivity::class.java))
    }
}

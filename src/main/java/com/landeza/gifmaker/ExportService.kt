package com.landeza.gifmaker

import android.app.Activity
import android.content.Intent
import com.landeza.gifmaker.data.SharedPreferencesHelper
import com.landeza.gifmaker.ui.ProActivity

/**
 * Gate in front of an export: the block runs only while the screen that asked is still open.
 */
class ExportService(private val activity: Activity) {

    fun export(block: () -> Unit) {
        // A finishing screen silently drops the block.
        if (activity.isFinishing) {
            return
        }
        block()
    }

    /**
     * With [checkLimit], an export counts against the daily free allowance: once it is used up the
     * purchase screen opens instead, else the block runs and one export is taken off.
     */
    fun export(checkLimit: Boolean, block: () -> Unit) {
        // Without the limit check an export is never counted.
        if (!checkLimit) {
            export(block)
        } else if (SharedPreferencesHelper.isFreeExportLimitReached()) {
            activity.startActivity(Intent(activity, ProActivity::class.java))
        } else {
            export(block)
            // The allowance is taken after the block returns, so it is counted even when the
            // block's own work fails.
            SharedPreferencesHelper.costExportTime()
        }
    }
}

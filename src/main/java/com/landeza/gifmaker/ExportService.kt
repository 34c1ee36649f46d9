package com.landeza.gifmaker

import android.app.Activity

/**
 * Gate in front of an export: the block runs only while the screen that asked is still open.
 */
class ExportService(private val activity: Activity) {

    fun export(block: () -> Unit) {
        if (activity.isFinishing) {
            return
        }
        block()
    }
}

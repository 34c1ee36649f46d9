/*
 * Quick-edit screen that opens itself for a GIF and hands crop size, max and uri to the save
 * screen.
 */
package com.landeza.gifmaker.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.landeza.selnenex.GifQuickEditActivity
import com.landeza.selnenex.SaveQuickEditActivity

class GifQuickEdit2Activity : GifQuickEditActivity() {

    companion object {
        fun start(activity: Activity, gifUri: Uri?) {
            val intent = Intent(activity, GifQuickEdit2Activity::class.java)
            // This screen is started with the key "input_uri", while the save screen below
            // receives the uri under "uri".
            intent.putExtra("input_uri", gifUri)
            activity.startActivity(intent)
        }
    }

    /**
     * Extra keys here must match those SaveQuickEditActivity reads, and the receiver must handle
     * a null uri.
     */
    override fun openSaveActivity(cropWidth: Int, cropHeight: Int, max: Int, uri: Uri?) {
        // No result is expected back, and this screen stays on the back stack under the save
        // screen.
        val intent = Intent(this, SaveQuickEditActivity::class.java)
        intent.putExtra("cropWidth", cropWidth)
        intent.putExtra("cropHeight", cropHeight)
        intent.putExtra("max", max)
        intent.putExtra("uri", uri)
        startActivity(intent)
    }
}

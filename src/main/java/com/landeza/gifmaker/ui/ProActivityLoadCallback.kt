/*
 * Mirrors the billing load stages on the binding's state view and, once loaded, has the activity
 * refresh its purchase-dependent views.
 */
package com.landeza.gifmaker.ui

import app.binding.ActivityProBinding
import callback.LoadStateListener

class ProActivityLoadCallback(val binding: ActivityProBinding,val activity: ProActivity) :
    LoadStateListener  {
    override fun onLoadStart() {
        binding.state.showLoading()
    }

    override fun onLoaded() {
        binding.state.showContent(null)
        activity.onPurchaseDone()
    }

    override fun onLoadFailed() {
        binding.state.showError(null)
    }

}

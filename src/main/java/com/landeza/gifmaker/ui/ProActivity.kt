/*
 * Offers in-app purchases to remove the watermark, remove ads or leave a tip. bindView shows a
 * loading state and connects the billing service, whose load callback switches to content and
 * calls onPurchaseDone. A tap on a card launches the purchase flow for that card's product, and a
 * successful purchase is recorded and calls onPurchaseDone again. updateUi hides cards and summary
 * items according to the static purchase flags on BillingService.
 */
package com.landeza.gifmaker.ui

import android.view.View
import app.binding.ActivityProBinding
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.billing.BillingService
import com.landeza.gifmaker.PurchaseRecorder
import callback.PurchaseListener

class ProActivity : BaseActivity<ActivityProBinding>(), View.OnClickListener {
    private val billingService = BillingService()
    override fun ActivityProBinding.bindView() {
        state.showLoading(null, false, true)
        // The callback gets this binding and the activity, so it can switch the state view and
        // trigger updateUi.
        billingService.connect(this@ProActivity, ProActivityLoadCallback(this, this@ProActivity))
        cardRemoveWatermark.setOnClickListener(this@ProActivity)
        cardRemoveAds.setOnClickListener(this@ProActivity)
        cardTip.setOnClickListener(this@ProActivity)
        icBack.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    fun onPurchaseDone() {
        updateUi()
    }

    private fun updateUi() {
        val binding: ActivityProBinding = binding
        // Runs the view changes on the main thread whichever thread calls updateUi, since billing
        // callbacks reach it here.
        runOnUiThread {
            binding.cardRemoveWatermark.visibility =
                if (BillingService.removeWatermarkPurchased) View.GONE else View.VISIBLE
            binding.cardRemoveAds.visibility =
                if (BillingService.removeAdsPurchased) View.GONE else View.VISIBLE
            // Views are only ever hidden here, never shown again; removeWatermark3, plus2 and
            // tvRemoveWatermark2 go when either product is owned.
            if (BillingService.removeWatermarkPurchased) {
                binding.price.text = "$3"
                binding.removeWatermark2.visibility = View.GONE
                binding.plus1.visibility = View.GONE
                binding.tvRemoveWatermark.visibility = View.GONE
                binding.removeWatermark3.visibility = View.GONE
                binding.plus2.visibility = View.GONE
                binding.tvRemoveWatermark2.visibility = View.GONE
            }
            if (BillingService.removeAdsPurchased) {
                binding.removeWatermark3.visibility = View.GONE
                binding.plus2.visibility = View.GONE
                binding.tvRemoveWatermark2.visibility = View.GONE
                binding.removeAds2.visibility = View.GONE
                binding.plus3.visibility = View.GONE
                binding.tvRemoveAds.visibility = View.GONE

            }
        }
    }

    override fun onClick(v: View?) {
        // A view other than the three cards, or a getter returning null, ends the click before any
        // purchase flow starts.
        val productId = when (v) {
            binding.cardRemoveWatermark -> billingService.getWatermarkSku()
            binding.cardRemoveAds -> billingService.getAdsSku()
            binding.cardTip -> billingService.getTipSku()
            else -> null
        } ?: return
        billingService.launchPurchaseFlow(this, productId, object : PurchaseListener {
            override fun onPurchased(purchase: Purchase, productDetails: ProductDetails) {
                PurchaseRecorder.record(productDetails)
                onPurchaseDone()
            }

            // Cancel and failure leave the screen unchanged.
            override fun onPurchaseCanceled() {
            }

            override fun onPurchaseFailed() {
            }
        })
    }

}

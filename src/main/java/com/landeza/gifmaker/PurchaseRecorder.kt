package com.landeza.gifmaker

import com.android.billingclient.api.ProductDetails
import log.Logger

/** Records a completed purchase in the app log. */
object PurchaseRecorder {
    @JvmStatic
    fun record(productDetails: ProductDetails) {
        // Only the product id is logged.
        Logger.info("Purchased " + productDetails.productId)
    }
}

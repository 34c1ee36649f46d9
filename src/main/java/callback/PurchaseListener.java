/*
 * Receives the outcome of a purchase flow: a completed purchase with its product details, a
 * cancellation, or a failure.
 */
package callback;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

/**
 * Told how one purchase flow ended.
 */
public interface PurchaseListener {
    void onPurchased(Purchase purchase, ProductDetails productDetails);

    void onPurchaseCanceled();

    void onPurchaseFailed();
}

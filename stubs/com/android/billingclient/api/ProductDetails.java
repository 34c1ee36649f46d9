// Stand-in for Google Play Billing (not served here): the store answers unpaid; only a test may add a purchase.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    public ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}

// Stand-in for Google Play Billing (not served here): the store answers unpaid; only a test may add a purchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

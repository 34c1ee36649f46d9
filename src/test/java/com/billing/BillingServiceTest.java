/*
 * Tests how `BillingService` turns purchases into entitlements and which product codes it offers
 * next. The state under test is static on `BillingService`, so every test shares it.
 */
package com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {
    /**
     * The static fields would otherwise carry one test's purchases into the next test; they are
     * reset after each one.
     */
    @After
    public void reset() {
        BillingService.userLevel = BillingService.LEVEL_NONE;
        BillingService.removeWatermarkPurchased = false;
        BillingService.removeAdsPurchased = false;
        BillingService.tipPurchased = false;
    }

    private static Purchase bought(String sku) {
        // The token is built from the product code, so each product's purchase has its own token.
        return new Purchase(sku, "token-" + sku, Purchase.PurchaseState.PURCHASED, true);
    }

    /** The level only rises: a watermark purchase after "remove ads" keeps the ads level. */
    @Test
    public void userLevelOnlyRises() {
        BillingService service = new BillingService();
        service.grantEntitlements(bought(BillingService.SKU_REMOVE_ADS));
        service.grantEntitlements(bought(BillingService.SKU_REMOVE_WATERMARK));
        // The ads level is kept even though the watermark purchase came later. The watermark flag
        // is still set by that purchase.
        assertEquals(BillingService.LEVEL_ADS, BillingService.userLevel);
        assertTrue(BillingService.removeWatermarkPurchased);
    }

    /** Which product is offered next depends on what was bought. */
    @Test
    public void offeredSkusFollowPurchases() {
        BillingService service = new BillingService();
        // With nothing bought, the combined watermark-and-ads product is offered.
        assertEquals(BillingService.SKU_REMOVE_WATERMARK_AND_ADS, service.getAdsSku());
        assertEquals(BillingService.SKU_TIP_ACKNOWLEDGE, service.getTipSku());
        service.grantEntitlements(bought(BillingService.SKU_REMOVE_WATERMARK));
        // Once the watermark is bought, only ad removal remains to offer.
        assertEquals(BillingService.SKU_REMOVE_ADS, service.getAdsSku());
        service.grantEntitlements(bought(BillingService.SKU_TIP_ACKNOWLEDGE));
        // After the acknowledged tip is bought, the consumable tip is offered instead.
        assertEquals(BillingService.SKU_TIP_CONSUME, service.getTipSku());
        assertEquals(BillingService.LEVEL_TIP, BillingService.userLevel);
    }
}

/*
 * Sells and restores in-app products through the Play Billing client and records what the user
 * owns in static flags and a numeric level. connect registers the object as a lifecycle observer,
 * builds the client and starts the connection, and on success loads product details into the
 * products cache. launchPurchaseFlow looks a product up in that cache. Purchase updates and
 * purchases restored on each resume go through handlePurchase, which consumes or acknowledges
 * them. Only after that step succeeds does grantEntitlements update the flags and notify the
 * listener stored by the last launchPurchaseFlow call.
 */
package com.billing;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import callback.LoadStateListener;
import callback.PurchaseListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BillingService implements DefaultLifecycleObserver {

    public static final String TAG = "BillingService";

    public static final String SKU_REMOVE_WATERMARK = "com.video.gif.gifmaker.remove.watermark";

    public static final String SKU_REMOVE_ADS = "com.video.gif.gifmaker.remove.ads";

    public static final String SKU_REMOVE_WATERMARK_AND_ADS = "com.video.gif.gifmaker.remove.watermark.remove.ads";

    public static final String SKU_TIP_ACKNOWLEDGE = "com.video.gif.gifmaker.tip.acknowledge";

    public static final String SKU_TIP_CONSUME = "com.video.gif.gifmaker.tip.consume";

    public static final int LEVEL_NONE = 0;

    public static final int LEVEL_WATERMARK = 1;

    public static final int LEVEL_ADS = 2;

    public static final int LEVEL_TIP = 3;

    /**
     * Static, so the level is shared by every instance for the life of the process and is lost
     * when the process ends. It moves only upward, through raiseUserLevel.
     */
    public static int userLevel = LEVEL_NONE;

    /**
     * Never lowers the level. For example, at LEVEL_ADS (2) a later call with LEVEL_WATERMARK (1)
     * leaves userLevel at 2.
     */
    public static void raiseUserLevel(int newLevel) {
        if (newLevel > userLevel) {
            userLevel = newLevel;
        }
    }

    public static boolean removeWatermarkPurchased = false;

    public static boolean removeAdsPurchased = false;

    public static boolean tipPurchased = false;

    /**
     * Sets flags by product id, and each tier also sets the flags of the tiers below it. The id
     * matches at most one branch. SKU_TIP_CONSUME has no branch, so for that product the flags and
     * level stay as they are.
     */
    public final void grantEntitlements(Purchase purchase) {
        Log.i(TAG, "提升用户等级: ");
        // Reads only the first product id of the purchase. A purchase with no products would throw
        // here.
        String sku = purchase.getProducts().get(0);
        if (sku.equals(SKU_TIP_ACKNOWLEDGE)) {
            removeWatermarkPurchased = true;
            removeAdsPurchased = true;
            tipPurchased = true;
            raiseUserLevel(LEVEL_TIP);
        }
        if (sku.equals(SKU_REMOVE_ADS)) {
            removeWatermarkPurchased = true;
            removeAdsPurchased = true;
            raiseUserLevel(LEVEL_ADS);
        }
        if (sku.equals(SKU_REMOVE_WATERMARK_AND_ADS)) {
            removeWatermarkPurchased = true;
            removeAdsPurchased = true;
            raiseUserLevel(LEVEL_ADS);
        }
        if (sku.equals(SKU_REMOVE_WATERMARK)) {
            removeWatermarkPurchased = true;
            raiseUserLevel(LEVEL_WATERMARK);
        }
    }

    /**
     * Offers the ads-only product when the watermark product is already owned, and the combined
     * product otherwise. For example, removeWatermarkPurchased == false returns
     * SKU_REMOVE_WATERMARK_AND_ADS.
     */
    public String getAdsSku() {
        return removeWatermarkPurchased ? SKU_REMOVE_ADS : SKU_REMOVE_WATERMARK_AND_ADS;
    }

    public String getWatermarkSku() {
        return SKU_REMOVE_WATERMARK;
    }

    /**
     * After the first tip has been bought, the consumable tip product is offered so the user can
     * tip again.
     */
    public String getTipSku() {
        return tipPurchased ? SKU_TIP_CONSUME : SKU_TIP_ACKNOWLEDGE;
    }

    public BillingClient billingClient;

    public PurchaseListener listener;

    /**
     * Filled only by queryProductDetails, and read by launchPurchaseFlow and findProductDetails.
     * It stays empty until the details query returns.
     */
    public List<ProductDetails> products = new ArrayList<>();

    /**
     * Must run before any other call that uses billingClient. queryPurchases and the purchase,
     * consume and acknowledge methods dereference billingClient without a null check.
     */
    public void connect(AppCompatActivity activity, @NonNull LoadStateListener callback) {
        // The observer is added before billingClient is built. A lifecycle that is already resumed
        // replays onResume at once, and restorePurchases then finds billingClient null and does
        // nothing.
        activity.getLifecycle().addObserver(this);
        billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                        Log.d(TAG, "onPurchasesUpdated: " + list);
                        // A successful purchase is not reported to the listener here. The listener
                        // hears about it only after consumption or acknowledgement succeeds.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (Purchase purchase : list) {
                                handlePurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            if (listener != null) {
                                listener.onPurchaseCanceled();
                            }
                        } else {
                            if (listener != null) {
                                listener.onPurchaseFailed();
                            }
                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        callback.onLoadStart();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                boolean success = false;
                // queryProductDetails is asynchronous, so onLoaded can fire while products is
                // still empty. A purchase launched in that gap reports onPurchaseFailed.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    success = true;
                    queryProductDetails();
                    callback.onLoaded();
                } else {
                    callback.onLoadFailed();
                }
                Log.d(TAG, "onBillingSetupFinished: " + success);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "onBillingServiceDisconnected: ");
            }
        });
    }

    /**
     * All five products are queried as INAPP in a single request, so one response delivers the
     * details of every product the store returns.
     */
    public final void queryProductDetails() {
        Log.i(TAG, "查询应用商品详情: ");
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        QueryProductDetailsParams.Product removeWatermark = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_REMOVE_WATERMARK)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        QueryProductDetailsParams.Product removeAds = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_REMOVE_ADS)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        QueryProductDetailsParams.Product removeWatermarkAndAds = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_REMOVE_WATERMARK_AND_ADS)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        QueryProductDetailsParams.Product tipAcknowledge = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_TIP_ACKNOWLEDGE)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        QueryProductDetailsParams.Product tipConsume = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_TIP_CONSUME)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        productList.add(removeWatermark);
        productList.add(removeAds);
        productList.add(removeWatermarkAndAds);
        productList.add(tipAcknowledge);
        productList.add(tipConsume);

        QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                // 用返回的商品详情替换缓存的商品列表
                Log.d(TAG, "查询应用内商品详情返回: " + productDetailsList);
                // The cache is replaced whatever the response code is. A failed query can
                // therefore leave products empty.
                products.clear();
                products.addAll(productDetailsList);
            }
        });
    }

    /**
     * Reports failure through the callback in two cases. One is when productId is not in the
     * cached details. The other is when launchBillingFlow does not return OK. Otherwise the
     * outcome arrives later through the PurchasesUpdatedListener.
     */
    public void launchPurchaseFlow(Activity activity, String productId, final PurchaseListener callback) {

        Log.i(TAG, "购买商品: " + productId + " userLevel = " + userLevel
                + " removeWatermarkPurchased = " + removeWatermarkPurchased
                + " removeAdsPurchased = " + removeAdsPurchased
                + " tipPurchased = " + tipPurchased);

        // Replaces any earlier listener. Results of restored purchases are reported to whichever
        // listener was stored most recently.
        listener = callback;

        ProductDetails productDetails = null;
        // There is no break, so if two entries share an id, the last one wins.
        for (ProductDetails product : products) {
            if (productId.equals(product.getProductId())) {
                productDetails = product;
            }
        }

        if (productDetails == null) {
            callback.onPurchaseFailed();
            return;
        }

        // 构建购买请求参数
        List<BillingFlowParams.ProductDetailsParams> productParams = new ArrayList<>();
        productParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build());

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productParams)
                .build();

        // 启动购买流程
        BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
        // Only a failure to launch is handled here. Success just means the billing screen opened.
        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callback.onPurchaseFailed();
        }
    }

    /**
     * Pending purchases and other states are only logged. They are handled once a later update or
     * restore reports them as PURCHASED.
     */
    public final void handlePurchase(Purchase purchase) {
        // 检查交易状态是否为PURCHASED
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (isTipPurchase(purchase)) {
                // Tip商品为消耗型，需要确认消耗
                consumePurchase(purchase);
            } else {
                // 非消耗型商品需要确认交易
                acknowledgePurchase(purchase);
            }
        } else {
            Log.i(TAG, "交易状态不是PURCHASED");
        }
    }

    /**
     * Only SKU_TIP_CONSUME counts as consumable. SKU_TIP_ACKNOWLEDGE goes down the acknowledge
     * path like the other one-time products.
     */
    public final boolean isTipPurchase(Purchase purchase) {
        String sku = purchase.getProducts().get(0); // 商品ID
        return sku.equals(SKU_TIP_CONSUME); // 检查是否为Tip
    }

    /**
     * Consuming lets the same product be bought again. Entitlements and the listener are updated
     * only when the response is OK. Any other response only logs.
     */
    public final void consumePurchase(final Purchase purchase) {
        Log.i(TAG, "consumePurchase: 确认消耗型商品的购买交易");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                boolean success = false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 消耗成功，发放权益并通知监听者
                    success = true;
                    grantEntitlements(purchase);
                    if (listener != null) {
                        listener.onPurchased(purchase, findProductDetails(purchase));
                    }
                }
                Log.d(TAG, "onConsumeResponse: " + success);
            }
        });
    }

    public final void acknowledgePurchase(final Purchase purchase) {
        Log.i(TAG, "acknowledgePurchase: 确认非消耗型商品的购买交易");
        // Purchases that are already acknowledged are skipped. As a result, restoring them on
        // resume neither grants entitlements nor calls the listener.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    boolean success = false;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        success = true;
                        // 交易确认成功，发放权益并通知监听者
                        grantEntitlements(purchase);
                        if (listener != null) {
                            listener.onPurchased(purchase, findProductDetails(purchase));
                        }
                    }
                    Log.d(TAG, "onAcknowledgePurchaseResponse: " + success);
                }
            });
        }

    }

    /**
     * Returns the first cached entry whose id equals the purchase's first product id. It returns
     * null if the cache lacks it, for example before product details have loaded.
     */
    public final ProductDetails findProductDetails(Purchase purchase) {
        ProductDetails result = null;
        String sku = purchase.getProducts().get(0); // 商品ID

        for (ProductDetails productDetails : products) {
            if (sku.equals(productDetails.getProductId())) {
                result = productDetails;
                break;
            }
        }
        return result;
    }

    // 其余生命周期回调使用默认实现
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Only ends the connection and leaves the field set. Later calls rely on isReady rather than a
     * null check.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Runs on every resume. Purchases completed while the activity was in the background still get
     * consumed or acknowledged.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        restorePurchases();
    }

    public final void restorePurchases() {
        // Skips the query while the client is missing or not connected. It is not retried when the
        // connection finishes.
        if (billingClient != null && billingClient.isReady()) {

            QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();

            billingClient.queryPurchasesAsync(queryParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult queryPurchasesResult, @NonNull List<Purchase> purchases) {
                    Log.d(TAG, "主动提取交易: " + purchases);
                    // The result code is not checked. The list is processed whenever it is
                    // non-empty.
                    if (!purchases.isEmpty()) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                }
            });
        }
    }

    /**
     * Grants entitlements straight from the stored PURCHASED records without consuming or
     * acknowledging them, then reports the resulting level. It needs billingClient to exist.
     */
    public void queryPurchases(LevelCallback callback) {

        // The literal "inapp" has the same value as BillingClient.ProductType.INAPP, which is used
        // elsewhere.
        QueryPurchasesParams getPurchasesQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();

        billingClient.queryPurchasesAsync(getPurchasesQueryParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> list) {
                Log.d(TAG, "onQueryPurchasesResponse: " + list);
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        int purchaseState = purchase.getPurchaseState();
                        Log.d(TAG, "purchaseState = " + purchaseState);
                        Log.d(TAG, "acknowledged = " + purchase.isAcknowledged());

                        // 只处理已购买的商品
                        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                            grantEntitlements(purchase);
                        }
                    }
                    // The level reported is the static level after these grants. Any level raised
                    // earlier in the process also counts.
                    callback.onUserLevel(userLevel);
                } else {
                    // On a failed query the callback receives LEVEL_NONE, but the stored userLevel
                    // and flags stay unchanged.
                    callback.onUserLevel(LEVEL_NONE);
                }
            }
        });
    }

    /**
     * Receives one of the LEVEL_ constants once queryPurchases has its result.
     */
    public interface LevelCallback {
        void onUserLevel(int userLevel);
    }
}

// Stand-in for the ad network SDK's purchase tracking: logs the purchase instead of sending it.
package com.w3i.common.billingtracking;

import com.w3i.common.Log;

public class W3iBillingCallback {
    public static void trackPurchase(String storeProductId, String storeTransactionId, String purchaseDate,
            float costPerItem, String currencyLocale, int quantity, String productTitle) {
        Log.d("W3iBillingCallback: trackPurchase product " + storeProductId + ", transaction " + storeTransactionId
                + ", date " + purchaseDate + ", cost " + costPerItem + " " + currencyLocale + ", quantity " + quantity
                + ", title " + productTitle);
    }
}

/*
 * Stand-in for the Play Store's billing service, kept in memory. It answers unpaid: nothing is owned
 * until a test's own call to pay() stands for the user paying in the store's purchase screen.
 * Consuming a purchase forgets it. No signature is made. Only tests register it with Robolectric.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InMemoryBillingService extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context mContext;
    // sku -> purchase data, and purchase token -> sku, for what is owned
    private final Map<String, String> mOwned = new LinkedHashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private int mOrders;

    public InMemoryBillingService(Context context) {
        mContext = context;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (mOwned.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            return bundle;
        }
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** The user pays for sku: it is owned from now on. Returns the data the store hands back to onActivityResult. */
    public synchronized Intent pay(String sku) {
        String token = mContext.getPackageName() + "." + sku + "." + (++mOrders);
        String data = new JSONObject(Map.of("orderId", "order." + mOrders, "packageName", mContext.getPackageName(),
                "productId", sku, "purchaseToken", token, "developerPayload", "")).toString();
        mOwned.put(sku, data);
        mTokens.put(token, sku);
        return new Intent().putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", data);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        // Only the purchase data list is returned, unlike the Play Store, which also returns an
        // item list, a signature list and a continuation token; type and continuationToken are
        // ignored here.
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(mOwned.values()));
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        String sku = mTokens.remove(purchaseToken);
        if (sku == null) return RESULT_ITEM_NOT_OWNED;
        mOwned.remove(sku);
        return RESULT_OK;
    }
}

/*
 * Maps each SKU to its Purchase, filled by IabHelper through the package-private addPurchase.
 * getPurchase returns null for a SKU that is not owned.
 */
package org.cocos2dx.cpp.iap;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned in-app purchases, by SKU, as an inventory query found them.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    /** SKU details are not queried from the store, so an inventory holds none. */
    public Object getSkuDetails(String sku) {
        return null;
    }

    void addPurchase(Purchase p) {
        // A second purchase of the same SKU replaces the first.
        mPurchaseMap.put(p.getSku(), p);
    }
}

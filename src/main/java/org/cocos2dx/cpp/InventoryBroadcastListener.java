package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabBroadcastReceiver;
import org.cocos2dx.cpp.utils.Tools;

final class InventoryBroadcastListener implements IabBroadcastReceiver.IabBroadcastListener {

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Tools.LogInfo("IAPServiceLibrary", "Received broadcast notification. Querying inventory.");
        // Every product's status is synced again rather than handling only the changed item.
        IAPServiceLibrary.syncProductsStatus();
    }
}

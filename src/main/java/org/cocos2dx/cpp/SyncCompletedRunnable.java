/*
 * When run, calls IAPServiceLibrary.onProductsSyncCompleted; InventoryQueryListener posts it to
 * the GL thread after each query.
 */
package org.cocos2dx.cpp;

class SyncCompletedRunnable implements Runnable {

    final InventoryQueryListener finishListener;

    SyncCompletedRunnable(InventoryQueryListener listener) {
        finishListener = listener;
    }

    @Override
    public void run() {
        IAPServiceLibrary.onProductsSyncCompleted();
    }
}

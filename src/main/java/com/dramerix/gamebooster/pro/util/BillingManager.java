package com.dramerix.gamebooster.pro.util;

import android.app.Activity;
import android.content.Context;

import billing.PurchaseInfo;

/**
 * The graphics tool's billing helper: it builds the store client with itself as the listener, and
 * the tool asks client which plans are owned.
 */
public class BillingManager implements billing.BillingManager.BillingListener {
    public billing.BillingManager client;

    public void init(Context context, Activity activity) {
        client = new billing.BillingManager(context, "YOUR_PLAY_LICENSE_KEY", this);
        client.initialize();
    }

    @Override
    public void onBillingReady() {
    }

    @Override
    public void onHistoryRestored() {
    }

    @Override
    public void onPurchased(String productId, PurchaseInfo details) {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }
}

// Stand-in for the store's billing service, which can't be had here. The store answers unpaid:
// nothing is bought, and a product is owned only when a test's own call made it so.
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingManager {
    public interface BillingListener {
        void onBillingReady();

        void onHistoryRestored();

        void onPurchased(String productId, PurchaseInfo details);

        void onBillingError(int errorCode, Throwable error);
    }

    // 1: the user did not pay
    private static final int UNPAID = 1;
    // The store's, so they hold across BillingManager objects
    private static final Set<String> ownedProducts = new HashSet<>();
    private final BillingListener listener;

    public BillingManager(Context context, String licenseKey, BillingListener listener) {
        this.listener = listener;
    }

    // For tests only
    public static void setOwned(String productId, boolean owned) {
        if (owned) {
            ownedProducts.add(productId);
        } else {
            ownedProducts.remove(productId);
        }
    }

    public void initialize() {
        listener.onBillingReady();
        // A store with no purchases restores an empty history
        listener.onHistoryRestored();
    }

    public void subscribe(Activity activity, String productId) {
        listener.onBillingError(UNPAID, null);
    }

    public void purchase(Activity activity, String productId) {
        listener.onBillingError(UNPAID, null);
    }

    public boolean isSubscribed(String productId) {
        return ownedProducts.contains(productId);
    }

    public boolean isPurchased(String productId) {
        return ownedProducts.contains(productId);
    }
}

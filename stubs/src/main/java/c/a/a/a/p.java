// Stand-in for Play Billing's PurchasesUpdatedListener.
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface p {
    /** onPurchasesUpdated(BillingResult, List<Purchase>), the list null when nothing was bought */
    void a(g_2 billingResult, List<Purchase> purchases);
}

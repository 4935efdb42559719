// Stand-in for Play Billing's PurchasesResponseListener.
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface o {
    /** onQueryPurchasesResponse(BillingResult, List<Purchase>) */
    void a(g_2 billingResult, List<Purchase> purchases);
}

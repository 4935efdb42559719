// Stand-in for Play Billing's Purchase: a purchased (state 1), not yet acknowledged purchase.
package com.android.billingclient.api;

public class Purchase {
    public final String purchaseToken;

    public Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** getPurchaseState(): 1 PURCHASED */
    public int b() {
        return 1;
    }

    /** getPurchaseToken() */
    public String c() {
        return purchaseToken;
    }

    /** isAcknowledged() */
    public boolean e() {
        return false;
    }
}

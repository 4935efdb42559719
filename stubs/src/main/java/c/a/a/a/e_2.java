// Stand-in for Play Billing's BillingClientStateListener.
package c.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished(BillingResult) */
    void a(g_2 billingResult);

    void onBillingServiceDisconnected();
}

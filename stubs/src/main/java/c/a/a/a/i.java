// Stand-in for Play Billing's ConsumeResponseListener.
package c.a.a.a;

public interface i {
    /** onConsumeResponse(BillingResult, String purchaseToken) */
    void a(g_2 billingResult, String purchaseToken);
}

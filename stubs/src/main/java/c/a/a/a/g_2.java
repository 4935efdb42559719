// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 USER_CANCELED).
package c.a.a.a;

public class g_2 {
    public final int responseCode;

    public g_2(int responseCode) {
        this.responseCode = responseCode;
    }

    /** getResponseCode() */
    public int b() {
        return responseCode;
    }
}

// Stand-in for Play Billing's ConsumeParams and its Builder.
package c.a.a.a;

public class h_2 {
    public final String purchaseToken;

    public h_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** newBuilder() */
    public static a_2 b() {
        return new a_2();
    }

    /** ConsumeParams.Builder */
    public static class a_2 {
        public String purchaseToken;

        /** build() */
        public h_2 a() {
            return new h_2(purchaseToken);
        }

        /** setPurchaseToken(String) */
        public a_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}

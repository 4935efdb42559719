// Stand-in for Play Billing's QueryPurchasesParams and its Builder.
package c.a.a.a;

public class r {
    /** newBuilder() */
    public static a_2 a() {
        return new a_2();
    }

    /** QueryPurchasesParams.Builder */
    public static class a_2 {
        /** build() */
        public r a() {
            return new r();
        }

        /** setProductType(String) */
        public a_2 b(String productType) {
            return this;
        }
    }
}

// Stand-in for Play Billing's ProductDetails: any product costs $0.99 (USD), once.
package c.a.a.a;

public class l {
    public final String productId;

    public l(String productId) {
        this.productId = productId;
    }

    /** getOneTimePurchaseOfferDetails() */
    public a_2 a() {
        return new a_2();
    }

    /** getTitle() */
    public String d() {
        return productId;
    }

    /** ProductDetails.OneTimePurchaseOfferDetails */
    public static class a_2 {
        /** getFormattedPrice() */
        public String a() {
            return "$0.99";
        }

        /** getPriceCurrencyCode() */
        public String b() {
            return "USD";
        }
    }
}

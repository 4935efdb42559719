// Stand-in for Play Billing's ProductDetailsResponseListener.
package c.a.a.a;

import java.util.List;

public interface m {
    /** onProductDetailsResponse(BillingResult, List<ProductDetails>) */
    void a(g_2 billingResult, List<l> productDetailsList);
}

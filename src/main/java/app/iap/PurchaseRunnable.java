/*
 * Launches the purchase flow for one product, using InAppPurchaseManager's static billingClient
 * and the activity of the listener that created it. ProductDetailsListener wraps it in an
 * AfterClickRunnable for the actor and a ButtonClickListener for the button.
 */
package app.iap;

import c.a.a.a.f_2;
import c.a.a.a.l;
import com.google.common.collect.ImmutableList;

public class PurchaseRunnable implements Runnable {
    public final ProductDetailsListener listener;
    public final l itemInfo;


    public PurchaseRunnable(ProductDetailsListener listener, l itemInfo) {
        this.listener = listener;
        this.itemInfo = itemInfo;
    }

    @Override
    public void run() {
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        f_2.b_2.a()
                                .b(itemInfo)
                                .a());

        f_2 billingFlowParams

                = f_2.a()
                .b(productDetailsParamsList)
                .a();

        // The client is read when the runnable runs, so a click after a reconnect uses the rebuilt
        // client.
        InAppPurchaseManager.getBillingClient().d(listener.activity, billingFlowParams);
    }
}

// Stand-in for Play Billing's BillingClient: connects, lists any product, and answers on the main thread; a purchase answers unpaid (user cancelled) unless a test calls succeedNextPurchase(); a paid purchase stays owned until it is consumed.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class c_2 {
    /** BillingResponseCode values: OK and USER_CANCELED. */
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    static boolean nextPurchaseSucceeds;

    /** The store's paid purchases that are not consumed yet; a test may add one left from an earlier run. */
    public static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());

    /** Test hook: the next launchBillingFlow answers OK with one purchased, unacknowledged Purchase. */
    public static void succeedNextPurchase() {
        nextPurchaseSucceeds = true;
    }

    public final p purchasesUpdatedListener;
    public final Handler mainThread = new Handler(Looper.getMainLooper());
    public boolean ready;

    public c_2(p purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** newBuilder(Context) */
    public static a_2 e(Context context) {
        // The context is ignored here, unlike the real BillingClient.Builder, which needs it to
        // build the client.
        return new a_2();
    }

    /** consumeAsync(ConsumeParams, ConsumeResponseListener) */
    public void a(h_2 consumeParams, i listener) {
        owned.removeIf(purchase -> purchase.purchaseToken.equals(consumeParams.purchaseToken));
        mainThread.post(() -> listener.a(new g_2(OK), consumeParams.purchaseToken));
    }

    /** endConnection() */
    public void b() {
        ready = false;
    }

    /** isReady() */
    public boolean c() {
        return ready;
    }

    /** launchBillingFlow(Activity, BillingFlowParams) */
    public g_2 d(Activity activity, f_2 params) {
        final boolean paid = nextPurchaseSucceeds;
        nextPurchaseSucceeds = false;
        mainThread.post(() -> {
            if (paid) {
                Purchase purchase = new Purchase(UUID.randomUUID().toString());
                owned.add(purchase);
                purchasesUpdatedListener.a(new g_2(OK), Collections.singletonList(purchase));
            } else {
                purchasesUpdatedListener.a(new g_2(USER_CANCELED), null);
            }
        });
        return new g_2(OK);
    }

    /** queryProductDetailsAsync(QueryProductDetailsParams, ProductDetailsResponseListener) */
    public void f(q params, m listener) {
        List<l> productDetailsList = new ArrayList<>();
        for (q.b_2 product : params.productList) {
            productDetailsList.add(new l(product.productId));
        }
        mainThread.post(() -> listener.a(new g_2(OK), productDetailsList));
    }

    /** queryPurchasesAsync(QueryPurchasesParams, PurchasesResponseListener): the owned purchases. */
    public void g(r params, o listener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        mainThread.post(() -> listener.a(new g_2(OK), purchases));
    }

    /** startConnection(BillingClientStateListener) */
    public void h(e_2 listener) {
        // Here the connection is ready at once and always answers OK, unlike Play Billing, which
        // connects asynchronously to the Play Store service and can report a failure.
        ready = true;
        mainThread.post(() -> listener.a(new g_2(OK)));
    }

    /** BillingClient.Builder */
    public static class a_2 {
        public p purchasesUpdatedListener;

        /** build() */
        public c_2 a() {
            return new c_2(purchasesUpdatedListener);
        }

        /** enablePendingPurchases() */
        public a_2 b() {
            return this;
        }

        /** setListener(PurchasesUpdatedListener) */
        public a_2 c(p listener) {
            purchasesUpdatedListener = listener;
            return this;
        }
    }
}

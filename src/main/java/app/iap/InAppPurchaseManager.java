/*
 * Connects to Google Play Billing. initBillingClient builds the client with a purchase-update
 * listener and connects it. The two product queries give purchase actors their prices and
 * runnables that launch the purchase flow. Completed purchases are reported to the current
 * purchaseActor and then consumed so they can be bought again. billingClient is a static field
 * shared with the helper classes, and purchaseActor is the actor that receives the next result, so
 * it must be set before a flow starts. Until initBillingClient has run, calls on the null client
 * throw inside their try blocks and are skipped.
 */
package app.iap;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import c.a.a.a.c_2;
import c.a.a.a.e_2;
import c.a.a.a.f_2;
import c.a.a.a.g_2;
import c.a.a.a.l;
import c.a.a.a.m;
import c.a.a.a.o;
import c.a.a.a.p;
import c.a.a.a.q;
import c.a.a.a.r;
import com.google.common.collect.ImmutableList;

import com.android.billingclient.api.Purchase;

import core.sdk.platform.IInAppPurchaseActor;
import core.sdk.platform.IInAppPurchaseController;

import java.util.ArrayList;
import java.util.List;

import sdk.platform.android.BaseAndroidLauncher;

public class InAppPurchaseManager implements IInAppPurchaseController {
    public static InAppPurchaseManager instance;

    public IInAppPurchaseActor purchaseActor;

    public static InAppPurchaseManager getInstance() {
        if (instance == null) {
            instance = new InAppPurchaseManager();
        }

        return instance;
    }

    @Override
    public void getProductDetails(final IInAppPurchaseActor actor) {
        try {
            // Stored so that the purchase-update listener reports this product's result to this
            // actor.
            purchaseActor = actor;
            List<String> productIds = new ArrayList<>();
            // This list only supplies the id passed to actor.init; the query names the product
            // again below.
            productIds.add("purchase_no_ads");
            q queryProductDetailsParams =
                    q.a()
                            .b(ImmutableList.of(
                                    q.b_2.a()
                                            .b("purchase_no_ads")
                                            .c("inapp")
                                            .a()
                            ))
                            .a();
            // Taken before the asynchronous query so that the callback can build views and launch
            // the flow on this activity.
            final Activity activity = BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance);
            billingClient.f(queryProductDetailsParams, new m() {
                @Override
                public void a(g_2 billingResult, List<l> __itemInfoList) {
                    // response code 0: OK
                    if (billingResult.b() == 0) {
                        if (__itemInfoList != null) {
                            TextView text = new TextView(activity);
                            Button btn = new Button(activity);

                            // Only the first returned product is read, which matches the single id
                            // in the query.
                            l itemInfo = __itemInfoList.get(0);
                            // When this value equals "VND", the U+20AB sign is removed from the
                            // price text and " đ" is appended, so "25.000₫" becomes "25.000 đ";
                            // any other value passes the price text through unchanged.
                            if (itemInfo.a().b().equals("VND")) {
                                actor.init(productIds.get(0), itemInfo.a().a().toString().replace("\u20AB", "").concat(" đ"));
                            } else {
                                actor.init(productIds.get(0), itemInfo.a().a());
                            }
                            // Launches the purchase flow for this product on the captured
                            // activity; it is handed to the actor so the actor's own button can
                            // start the purchase.
                            Runnable gg = new Runnable() {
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

                                    billingClient.d(activity, billingFlowParams);

                                }
                            };
                            actor.setRunnableAfterButtonClick(gg);
                            text.setText(itemInfo.d());
                            btn.setText(itemInfo.a().a());
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    gg.run();
                                }
                            });

                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void getProductMoneyPackDetails(final List<String> packIds, final IInAppPurchaseActor[] actors) {
        try {
            ImmutableList prid = ImmutableList.of();
            ArrayList x = new ArrayList();
            // Each pack id becomes one in-app product entry, in the order of packIds.
            for (String s : packIds) {
                x.add(q.b_2.a()
                        .b(s)
                        .c("inapp")
                        .a());
            }
            prid = ImmutableList.copyOf(x);
            q queryProductDetailsParams = q.a()
                    .b(prid).a();
            final Activity activity = BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance);
            // ProductDetailsListener pairs the i-th id and actors[i] with the i-th returned
            // product, so packIds and actors must line up by index.
            billingClient.f(queryProductDetailsParams, new ProductDetailsListener(this, activity, packIds, actors));
        } catch (Exception e) {
        }
    }

    public void initBillingClient() {
        try {
            // Builds a client on the launcher activity with a purchase-update listener and stores
            // it in the static billingClient shared with the helper classes.
            billingClient = c_2.e(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance)).b().c(new p() {
                @Override
                public void a(g_2 billingResult, List<Purchase> list) {
                    // response code 0: OK, 1: user canceled; purchase state 1: purchased
                    if (billingResult.b() == 0 && list != null) {
                        for (Purchase purchase : list) {
                            // Only purchased entries for which e() returns false are reported and
                            // consumed.
                            if (purchase.b() == 1 && !purchase.e()) {
                                // The actor is told of success before the consume request is sent,
                                // and the literal "token" is passed rather than a value from the
                                // purchase.
                                purchaseActor.eventPurchaseComplete("token");
                                consumePurchase(purchase);
                            }
                        }
                    } else if (billingResult.b() == 1) {
                        purchaseActor.eventPurchaseUserCancel();
                    } else {
                        // Any other response code, or code 0 with a null list, is reported as a
                        // failure.
                        purchaseActor.eventPurchaseFail();
                    }
                }
            }).a();

            // The connection is started on every rebuild, including the rebuild that follows a
            // disconnect.
            startBillingConnection();
        } catch (Exception e) {
        }
    }

    public void startBillingConnection() {
        try {
            // The setup-finished method is empty, so a failed setup is not reported; recovery
            // happens only on a disconnect.
            billingClient.h(new e_2() {
                @Override
                public void a(g_2 billingResult) {

                }


                @Override
                public void onBillingServiceDisconnected() {
                    // On a disconnect, the old client gets b() if c() returns true, the reference
                    // is dropped, and a new client is built and connected; this repeats on every
                    // disconnect.
                    if (getBillingClient() != null) {
                        if (getBillingClient().c()) {
                            getBillingClient().b();
                        }
                        setBillingClient(null);
                    }
                    initBillingClient();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Static accessors that let helper classes such as AfterClickRunnable read and change the
     * actor that receives purchase results.
     */
    public static IInAppPurchaseActor getPurchaseActor(InAppPurchaseManager manager) {
        return manager.purchaseActor;
    }

    public static IInAppPurchaseActor setPurchaseActor(InAppPurchaseManager manager, IInAppPurchaseActor purchaseActor) {
        manager.purchaseActor = purchaseActor;
        return purchaseActor;
    }

    /**
     * Static, so all managers and the helper runnables share one client; it is null until
     * initBillingClient succeeds and again briefly during a reconnect.
     */
    public static c_2 billingClient;

    public static c_2 getBillingClient() {
        return billingClient;
    }

    public static c_2 setBillingClient(c_2 billingClient) {
        InAppPurchaseManager.billingClient = billingClient;
        return billingClient;
    }

    /**
     * Only rebuilds the client and reconnects; no purchases are queried here.
     */
    public void queryPurchases() {
        initBillingClient();
    }

    public void consumePurchase(Purchase purchase) {
        try {
            Activity activity = BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance);
            c.a.a.a.h_2.b().b(purchase.c()).a();

            c.a.a.a.h_2 consumeParams =
                    c.a.a.a.h_2.b().b(purchase.c()).a();
            // A successful consume is shown only as a log line and a toast; failures are ignored
            // here, and onResumeInAppPurchase consumes the purchased entries it finds later.
            billingClient.a(
                    consumeParams,
                    (billingResult, outToken) -> {
                        if (billingResult.b() == 0) {
                            Log.d("TestA2d", "Item consumed");
                            Toast.makeText(activity, "Consumed!", Toast.LENGTH_LONG).show();
                        }
                    }
            );
        } catch (Exception e) {
        }
    }

    @Override
    public void onResumeInAppPurchase() {
        try {
            r params =
                    r.a()
                            .b("inapp")
                            .a();
            // Queries owned in-app purchases and consumes every purchased entry for which e()
            // returns false; purchaseActor is not notified on this path.
            billingClient.g(params, new o() {
                @Override
                public void a(
                        g_2 billingResult,
                        List<Purchase> purchaseList) {
                    if (billingResult.b() == 0) {
                        for (Purchase purchase : purchaseList) {
                            if (purchase.b() == 1 && !purchase.e()) {
                                consumePurchase(purchase);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

}

/*
 * Handles the product-details reply for several packs at once. For each requested id, the actor at
 * the same index gets the id, a display price, and an AfterClickRunnable. That runnable launches
 * the product's purchase flow and then routes purchase results to the actor. The manager,
 * activity, ids and actors come from getProductMoneyPackDetails.
 */
package app.iap;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import c.a.a.a.g_2;
import c.a.a.a.l;
import c.a.a.a.m;

import core.sdk.platform.IInAppPurchaseActor;

import java.util.List;

public class ProductDetailsListener implements m {
    public final InAppPurchaseManager outer;
    public final Activity activity;
    public final List productIds;
    public final IInAppPurchaseActor[] actors;

    public ProductDetailsListener(InAppPurchaseManager inAppPurchaseManager, Activity activity, List productIds, IInAppPurchaseActor[] actors) {
        super();
        this.outer = inAppPurchaseManager;
        this.activity = activity;
        this.productIds = productIds;
        this.actors = actors;
    }

    @Override
    public void a(g_2 billingResult, List<l> __itemInfoList) {
        // response code 0: OK
        if (billingResult.b() == 0) {
            if (__itemInfoList != null) {
                TextView text = new TextView(activity);
                Button btn = new Button(activity);
                // Reads the i-th returned product for the i-th id, so the results must match the
                // ids in count and order, and actors needs at least as many entries.
                for (int i = 0; i < productIds.size(); i++) {
                    l itemInfo = __itemInfoList.get(i);
                    System.out.println("itemInfo" + itemInfo);
                    if (itemInfo.a().b().equals("VND")) {
                        actors[i].init((String) productIds.get(i), itemInfo.a().a().toString().replace("\u00A0\u20AB", "").concat(" đ"));
                    } else {
                        actors[i].init((String) productIds.get(i), itemInfo.a().a());
                    }
                    Runnable gg = new PurchaseRunnable(this, itemInfo);
                    // Passing i lets the runnable make actors[i] the manager's purchaseActor after
                    // it launches this product's flow.
                    actors[i].setRunnableAfterButtonClick(new AfterClickRunnable(this, gg, i));
                    text.setText(itemInfo.d());
                    btn.setText(itemInfo.a().a());
                    btn.setOnClickListener(new ButtonClickListener(this, gg));
                }
            }
        }
    }
}

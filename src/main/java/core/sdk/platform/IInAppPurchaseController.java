/*
 * Buttons pass themselves in, and the controller answers through their init and event methods.
 */
package core.sdk.platform;

import java.util.List;

/**
 * Store purchases. Results reach the buttons through IInAppPurchaseActor.
 */
public interface IInAppPurchaseController {
    /**
     * Single-product form of the pack lookup below.
     */
    void getProductDetails(IInAppPurchaseActor actor);

    /**
     * Looks up the products packIds and hands product i, with its price, to actors[i].
     */
    void getProductMoneyPackDetails(List<String> packIds, IInAppPurchaseActor[] actors);

    void onResumeInAppPurchase();
}

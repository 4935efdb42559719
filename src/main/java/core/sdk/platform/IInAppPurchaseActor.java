/*
 * The controller calls init with the looked-up price; then one of the three event methods reports
 * how the purchase ended.
 */
package core.sdk.platform;

/**
 * A purchase button: it gets its product and price, the action that starts the purchase, and the
 * purchase result.
 */
public interface IInAppPurchaseActor {
    void init(String productId, String price);

    void setRunnableAfterButtonClick(Runnable runnable);

    void eventPurchaseComplete(String result);

    void eventPurchaseFail();

    void eventPurchaseUserCancel();
}

/*
 * Runnable handed to a purchase actor: it launches the purchase action, then makes the actor at
 * the stored index the manager's purchaseActor.
 */
package app.iap;

public class AfterClickRunnable implements Runnable {
    public final ProductDetailsListener listener;
    public final Runnable action;
    public final int index;

    public AfterClickRunnable(ProductDetailsListener listener, Runnable action, int index) {
        this.listener = listener;
        this.action = action;
        this.index = index;
    }


    @Override
    public void run() {
        action.run();
        // Purchase updates arrive later through the manager's listener, which reads this field, so
        // they reach the actor whose button was pressed.
        InAppPurchaseManager.setPurchaseActor(listener.outer, listener.actors[index]);
    }
}

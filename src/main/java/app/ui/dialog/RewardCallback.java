/*
 * Declares a no-argument callback, onComplete, that signals a finished reward flow.
 */
package app.ui.dialog;

public interface RewardCallback {
    public void onComplete();
}

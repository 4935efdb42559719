/*
 * Callers can test isAdAvailable first; showOpenAds takes the action to continue with.
 */
package core.sdk.platform;

/**
 * The app-open ad shown while the game loads.
 */
public interface IAppOpenAdsController {
    boolean isAdAvailable();

    /**
     * action runs when the ad is done, shown or not.
     */
    void showOpenAds(Runnable action);
}

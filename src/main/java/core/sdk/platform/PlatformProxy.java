/*
 * Lazily creates one shared proxy. Each init method stores one controller, which stays null until
 * its init runs. initData reads ad pacing through the analytics controller, so initAnalytics must
 * come first, or loadRemoteConfig meets a null controller.
 */
package core.sdk.platform;

/**
 * Holds the platform controllers that the Android activities hand in, for the game code to use.
 */
public class PlatformProxy {
    public static PlatformProxy instance;

    public IAdsController adsController;
    public IAnalyticsController analyticsController;
    public IAppOpenAdsController openAdsController;
    public IInAppPurchaseController inAppPurchaseController;
    public IInAppReviewController inAppReviewController;
    /**
     * Ads pacing. It exists from the start; initData() loads its remote values.
     */
    public AdsRemoteConfigData adsRemoteConfigData = new AdsRemoteConfigData();

    public static PlatformProxy getInstance() {
        if (instance == null) {
            instance = new PlatformProxy();
        }
        return instance;
    }

    /**
     * Each init replaces any controller given before.
     */
    public void initAds(IAdsController adsController) {
        this.adsController = adsController;
    }

    public void initAnalytics(IAnalyticsController analyticsController) {
        this.analyticsController = analyticsController;
    }

    public void initOpenAds(IAppOpenAdsController openAdsController) {
        this.openAdsController = openAdsController;
    }

    public void initInAppPurchase(IInAppPurchaseController inAppPurchaseController) {
        this.inAppPurchaseController = inAppPurchaseController;
    }

    public void initInAppReview(IInAppReviewController inAppReviewController) {
        this.inAppReviewController = inAppReviewController;
    }

    /**
     * Runs at boot, once the analytics controller is registered: reads the remote config values.
     */
    public void initData() {
        // Until this runs, both pacing gaps stay 0 and every pacing check passes.
        adsRemoteConfigData.loadRemoteConfig(analyticsController);
    }
}

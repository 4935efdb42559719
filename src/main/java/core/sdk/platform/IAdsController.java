/*
 * Implemented by the platform and reached through PlatformProxy.adsController; the check methods
 * let callers test before they ask for a show.
 */
package core.sdk.platform;

/**
 * Interstitial, rewarded and banner ads. The force variants skip the pacing checks.
 */
public interface IAdsController {
    /**
     * The interstitial counterpart of checkAdsRewardAvailable.
     */
    boolean checkAdsInterstitialAvailable();

    /**
     * True when a rewarded ad is loaded and may be shown now.
     */
    boolean checkAdsRewardAvailable();

    boolean isNetworkConnected();

    void showInterstitialAds();

    void forceShowInterstitialAds();

    /**
     * rewarded runs once the reward is earned, failed when no ad can be shown.
     */
    void showRewardedAds(Runnable rewarded, Runnable failed);

    /**
     * Takes the same two callbacks as showRewardedAds.
     */
    void forceShowRewardedAds(Runnable rewarded, Runnable failed);

    void hideBannerMenuAd();

    void showBannerMenuAd(Runnable showAdsComplete);

    void hideBannerPlayingAd();

    void showBannerPlayingAd(Runnable showAdsComplete);

    void onResumeBannerAd();

    void onPauseBannerAd();

    void onDestroyBannerAd();
}

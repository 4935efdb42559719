/*
 * Decides whether an ad may show by comparing the time since the last show with the remote
 * minimum. The ads code must call the matching update method after each show, or the gap never
 * starts.
 */
package core.sdk.platform;

/**
 * Ads pacing from remote config: the least time, in milliseconds, between two interstitials
 * ("time_between_interstitial", default 0) and between two rewarded ads
 * ("time_between_rewarded", default 0). The times of the last shows are kept for the session.
 */
public class AdsRemoteConfigData {
    public long timeBetweenInterstitial = 0;
    public long timeBetweenRewarded = 0;
    public long lastInterstitialTime;
    public long lastRewardedTime;

    public void loadRemoteConfig(IAnalyticsController analyticsController) {
        timeBetweenInterstitial = analyticsController.getConfigIntValue("time_between_interstitial", 0);
        timeBetweenRewarded = analyticsController.getConfigIntValue("time_between_rewarded", 0);
    }

    public boolean checkValidToShowInterstitial() {
        // Before any show the last time is 0, so the check passes. With a 30000 gap and a show at
        // T, a check at T + 20000 fails.
        return System.currentTimeMillis() - lastInterstitialTime >= timeBetweenInterstitial;
    }

    public boolean checkValidToShowReward() {
        return System.currentTimeMillis() - lastRewardedTime >= timeBetweenRewarded;
    }

    public void updateWhenShowInterstitial() {
        lastInterstitialTime = System.currentTimeMillis();
    }

    public void updateWhenShowReward() {
        lastRewardedTime = System.currentTimeMillis();
    }
}

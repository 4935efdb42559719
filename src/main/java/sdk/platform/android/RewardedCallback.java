package sdk.platform.android;

import android.util.Log;

import c.e.b.b.a.j;

import app.core.AdClickLimiter;

/**
 * Counterpart of InterstitialCallback for rewarded ads.
 */
public class RewardedCallback extends j {
    public final RewardedLoadCallback loadCallback;

    public RewardedCallback(RewardedLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void b() {
        // Called when ad is dismissed; load the next one.
        Log.d("TAG", "Ad was dismissed");
        // The next rewarded ad is requested only after this one is dismissed.
        loadCallback.adsUtils.requestRewarded(loadCallback.context);
    }

    @Override
    public void c(c.e.b.b.a.a_2 adError) {
        // Called when ad fails to show.
        Log.d("TAG", "Ad Failed");
    }

    @Override
    public void e() {
        // Called when ad is shown.
        Log.d("TAG", "Ad was shown");

        // Set the ad reference to null so you don't show the ad a second time.
        AdsUtils.setRewardedAd(loadCallback.adsUtils, null);
    }

    /**
     * Clicks feed the limiter that gates checkAdsRewardAvailable.
     */
    @Override
    public void a() {
        // Called when a click is recorded for an ad.
        AdClickLimiter.getInstance().incrementRewardedClicks();
    }
}

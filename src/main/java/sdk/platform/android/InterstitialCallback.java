package sdk.platform.android;

import android.util.Log;

import c.e.b.b.a.j;

import app.core.AdClickLimiter;

/**
 * Full-screen callbacks for one interstitial. It reaches AdsUtils and the context through the load
 * callback that created it.
 */
public class InterstitialCallback extends j {
    public final InterstitialLoadCallback loadCallback;

    public InterstitialCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void b() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // A new interstitial is requested only after the previous one is dismissed.
        loadCallback.adsUtils.requestInterstitial(loadCallback.context);
    }

    @Override
    public void c(c.e.b.b.a.a_2 adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * Clearing the field on show stops the same ad from being shown twice. showInterstitial sees
     * null until the reload finishes.
     */
    @Override
    public void e() {
        // Called when fullscreen content is shown.
        AdsUtils.setInterstitialAd(loadCallback.adsUtils, null);
        Log.d("TAG", "The ad was shown.");
    }

    /**
     * Clicks feed the limiter that gates checkAdsInterstitialAvailable.
     */
    @Override
    public void a() {
        // Called when a click is recorded for an ad.
        AdClickLimiter.getInstance().incrementInterstitialClicks();
    }
}

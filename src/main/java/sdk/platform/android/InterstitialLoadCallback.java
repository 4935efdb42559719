/*
 * Receives the result of an interstitial load for AdsUtils. A failure logs and clears the stored
 * ad. A success stores it and attaches an InterstitialCallback that reads adsUtils and context
 * from this object to request the next ad after dismissal.
 */
package sdk.platform.android;

import android.content.Context;
import android.util.Log;

import c.e.b.b.a.f0.a_2;
import c.e.b.b.a.f0.b_2;
import c.e.b.b.a.k;

public class InterstitialLoadCallback extends b_2 {
    public final AdsUtils adsUtils;
    public final Context context;

    public InterstitialLoadCallback(AdsUtils adsUtils, Context context) {
        super();
        this.adsUtils = adsUtils;
        this.context = context;
    }

    @Override
    public void a(k loadAdError) {
        // Handle the error
        Log.i(AdsUtils.getTag(), loadAdError.c());
        // Clearing on failure keeps a stale ad from being shown.
        AdsUtils.setInterstitialAd(adsUtils, null);
    }

    @Override
    public void b(a_2 interstitialAd) {
        AdsUtils.setInterstitialAd(adsUtils, interstitialAd);
        Log.i(AdsUtils.getTag(), "onInterstitialAdLoaded");
                          interstitialAd.c(new InterstitialCallback(this));
    }
}

// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback.
package c.e.b.b.a.f0;

import c.e.b.b.a.k;

public abstract class b_2 {
    /** onAdFailedToLoad(LoadAdError) */
    public abstract void a(k loadAdError);

    /** onAdLoaded(InterstitialAd) */
    public abstract void b(a_2 interstitialAd);
}

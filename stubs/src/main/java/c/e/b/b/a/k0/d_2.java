// Stand-in for Google Mobile Ads' RewardedAdLoadCallback.
package c.e.b.b.a.k0;

import c.e.b.b.a.k;

public abstract class d_2 {
    /** onAdFailedToLoad(LoadAdError) */
    public abstract void a(k loadAdError);

    /** onAdLoaded(RewardedAd) */
    public abstract void b(c_2 rewardedAd);
}

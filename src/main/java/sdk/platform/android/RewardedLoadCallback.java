/*
 * Receives the result of a rewarded load for AdsUtils. A failure clears rewardedAd; a success
 * stores it and attaches a RewardedCallback, which uses this object's adsUtils and context to
 * request the next ad after dismissal.
 */
package sdk.platform.android;

import android.content.Context;
import android.util.Log;

import c.e.b.b.a.k;
import c.e.b.b.a.k0.c_2;
import c.e.b.b.a.k0.d_2;

public class RewardedLoadCallback extends d_2 {

    public final AdsUtils adsUtils;
    public final Context context;

    public RewardedLoadCallback(AdsUtils adsUtils, Context context) {
        super();
        this.adsUtils = adsUtils;
        this.context = context;
    }

    @Override
    public void a(k loadAdError) {
        // Handle the error
        Log.d(AdsUtils.getTag(), loadAdError.c());
        AdsUtils.setRewardedAd(adsUtils, null);
    }

    @Override
    public void b(c_2 rewardedAd) {
        AdsUtils.setRewardedAd(adsUtils, rewardedAd);
        Log.i(AdsUtils.getTag(), "onRewardAdLoaded");

        // Reads the ad back through the getter it just set, so the listener is attached to the
        // stored instance.
        AdsUtils.getRewardedAd(adsUtils).c(new RewardedCallback(this));
        Log.d("TAG", "onAdFailedToLoad");
    }
}

// Stand-in for Google Mobile Ads' RewardedAd: loads at once; show reports shown, the reward, then dismissed.
package c.e.b.b.a.k0;

import android.app.Activity;
import android.content.Context;

import c.e.b.b.a.f_2;
import c.e.b.b.a.j;
import c.e.b.b.a.p;

public class c_2 {
    public j fullScreenContentCallback;

    /** load(Context, String, AdRequest, RewardedAdLoadCallback) */
    public static void b(Context context, String adUnitId, f_2 adRequest, d_2 loadCallback) {
        loadCallback.b(new c_2());
    }

    /** setFullScreenContentCallback(FullScreenContentCallback) */
    public void c(j callback) {
        fullScreenContentCallback = callback;
    }

    /** show(Activity, OnUserEarnedRewardListener) */
    public void d(Activity activity, p rewardListener) {
        fullScreenContentCallback.e();
        rewardListener.a(new b_2());
        fullScreenContentCallback.b();
    }
}

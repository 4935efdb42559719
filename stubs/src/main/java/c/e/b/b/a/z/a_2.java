// Stand-in for Google Mobile Ads' AppOpenAd: loads at once; show reports shown, then dismissed.
package c.e.b.b.a.z;

import android.app.Activity;
import android.content.Context;

import c.e.b.b.a.f_2;
import c.e.b.b.a.j;
import c.e.b.b.a.k;

public class a_2 {
    public j fullScreenContentCallback;

    /** load(Context, String, AdRequest, int orientation, AppOpenAdLoadCallback) */
    public static void b(Context context, String adUnitId, f_2 adRequest, int orientation, a_3 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** setFullScreenContentCallback(FullScreenContentCallback) */
    public void c(j callback) {
        fullScreenContentCallback = callback;
    }

    /** show(Activity) */
    public void d(Activity activity) {
        fullScreenContentCallback.e();
        fullScreenContentCallback.b();
    }

    /** AppOpenAd.AppOpenAdLoadCallback */
    public abstract static class a_3 {
        /** onAdFailedToLoad(LoadAdError) */
        public abstract void a(k loadAdError);

        /** onAdLoaded(AppOpenAd) */
        public abstract void b(a_2 appOpenAd);
    }
}

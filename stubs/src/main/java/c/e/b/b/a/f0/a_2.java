// Stand-in for Google Mobile Ads' InterstitialAd: loads at once; show reports shown, then dismissed.
package c.e.b.b.a.f0;

import android.app.Activity;
import android.content.Context;

import c.e.b.b.a.f_2;
import c.e.b.b.a.j;

public class a_2 {
    public j fullScreenContentCallback;

    /** load(Context, String, AdRequest, InterstitialAdLoadCallback) */
    public static void b(Context context, String adUnitId, f_2 adRequest, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** setFullScreenContentCallback(FullScreenContentCallback) */
    public void c(j callback) {
        fullScreenContentCallback = callback;
    }

    /** show(Activity) */
    public void e(Activity activity) {
        fullScreenContentCallback.e();
        fullScreenContentCallback.b();
    }
}

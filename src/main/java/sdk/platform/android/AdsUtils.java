/*
 * Connects the game's ad calls to the ads SDK. initAds passes a completion callback to
 * MobileAds.a, and that callback requests one interstitial and one rewarded ad. The load callback
 * classes store each result in the interstitialAd and rewardedAd fields through the static
 * setters, and later clear them. The show methods read those fields, gate them on AdClickLimiter
 * and the remote config data held by PlatformProxy, and display on the UI thread against the
 * launcher activity. The banner methods are empty, so banner calls have no effect.
 */
package sdk.platform.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import c.e.b.b.a.d0.b_2;
import c.e.b.b.a.f0.a_2;
import c.e.b.b.a.f_2;
import c.e.b.b.a.k0.c_2;
import c.e.b.b.a.p;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.MobileAds;

import app.core.AdClickLimiter;
import app.core.InstallSourceChecker;

import core.sdk.platform.IAdsController;
import core.sdk.platform.PlatformProxy;

import java.util.Map;

public class AdsUtils extends AndroidApplication implements IAdsController

{
    /**
     * Null until a load succeeds; the load and show callbacks set it back to null. Both show paths
     * test it before anything else.
     */
    public a_2 interstitialAd;

    /**
     * Takes the launcher class's simple name, so this class and the load callbacks (through
     * getTag) log under the launcher's tag, not under AdsUtils.
     */
    public static final String TAG = BaseAndroidLauncher.class.getSimpleName();

    public c_2 rewardedAd;


    public static AdsUtils instance;

    /**
     * The launcher calls this twice, once for initAds and once to register with PlatformProxy, and
     * both calls must get the same object. The object is made with new on the first call.
     */
    public static AdsUtils getInstance() // Static access method.
    {
        if (instance == null) {
            instance = new AdsUtils();
        }
        return instance;
    }

    public boolean isAdsSkipped() {
        return true;
    }

    public void initAds(final Context context) {
        // Only store installs consult isAdsSkipped. Since it returns true, a store install returns
        // here before any ad request, and every other install goes on to the SDK call.
        if (InstallSourceChecker.isInstalledFromStore(context)) {
            if (isAdsSkipped())
                return;
        }

        // No ad is requested until this callback fires, so the ad fields stay null until then.
        MobileAds.a(context, new c.e.b.b.a.d0.c_2() {
            @Override
            public void a(b_2 initializationStatus) {
                Map<String, c.e.b.b.a.d0.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    c.e.b.b.a.d0.a_2 status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.w(),
                            status.x()));
                }

                // Start loading ads here...
                requestInterstitial(context);
                // The two requests run independently; a failure of one leaves the other field
                // unaffected.
                requestRewarded(context);
            }
        });
    }

    ///INTERSTITIAL

    /**
     * Load Interstitial Ads and set AdListener to it
     */
    public void loadInterstitial(final Context context, f_2 adRequest) {
        // Returns before the ad arrives; the result reaches interstitialAd only later, through
        // InterstitialLoadCallback.
        a_2.b(
                context,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialLoadCallback(this, context));
    }

    public static a_2 getInterstitialAd(AdsUtils base) {
        return base.interstitialAd;
    }

    /**
     * Returns the value it stored so a callback can set and use it in one expression.
     */
    public static a_2 setInterstitialAd(AdsUtils base, a_2 interstitialAd) {
        base.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static String getTag() {
        return TAG;
    }

    public void requestInterstitial(final Context context) {
        // A fresh request is built from an empty builder on every load, including reloads after an
        // ad is dismissed.
        f_2 adRequest = new f_2.a_2().c();
        loadInterstitial(context, adRequest);
    }

    public void showInterstitial(boolean forceShow) {
        // forceShow skips the limiter and config checks but never the null check. For example, if
        // the limiter refuses but an ad is loaded, forceShow true still shows it, while with no
        // loaded ad both modes only log.
        if (interstitialAd != null && (checkAdsInterstitialAvailable() || forceShow)) {
            Log.d("TAG", "Will show ad.");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // The field is read when the runnable runs, not when it is checked. The remote
                // config data is updated in the same UI-thread step as the show call.
                interstitialAd.e(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance));
                PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowInterstitial();
                }
            });

        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public boolean checkAdsInterstitialAvailable() {
        // All three must hold: a loaded ad, the click limiter's allowance and the remote config's
        // check.
        boolean canShow= (interstitialAd != null) && (AdClickLimiter.getInstance().isInterstitialAllowed()) && PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowInterstitial();
        return canShow;
    }

    ///RewardAds

    public void loadRewarded(final Context context, f_2 adRequest) {
        // Mirrors the interstitial load; RewardedLoadCallback writes rewardedAd when the result
        // arrives.
        c_2.b(
                context,
                "YOUR_REWARDED_AD_UNIT_ID",
                adRequest,
                new RewardedLoadCallback(this, context));
    }

    public static c_2 getRewardedAd(AdsUtils base) {
        return base.rewardedAd;
    }

    public static c_2 setRewardedAd(AdsUtils base, c_2 rewardedAd) {
        base.rewardedAd = rewardedAd;
        return rewardedAd;
    }

    public void requestRewarded(final Context context) {
        f_2 adRequest = new f_2.a_2().c();
        loadRewarded(context, adRequest);
    }

    public void showRewarded(final Runnable runnableReward, final Runnable runnableFail, boolean forceShow) {
        if (rewardedAd != null && (checkAdsRewardAvailable() || forceShow)) {
            // The activity is resolved on the caller's thread, before the runnable is posted, and
            // depends on BaseAndroidLauncher.instance being set.
            final Activity activity = BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // runnableReward runs only from this listener, after the remote config data is
                    // updated; closing or failing the ad does not call either runnable.
                    rewardedAd.d(activity, new p() {
                        @Override
                        public void a(c.e.b.b.a.k0.b_2 item) {
                            Log.d("TAG", "The user earned the reward.");
                            PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowReward();
                            runnableReward.run();
                        }
                    });
                }
            });

        } else {
            // The failure runnable is also posted to the UI thread, so callers receive either
            // outcome on the same thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runnableFail.run();
                }
            });

            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    @Override
    public boolean checkAdsRewardAvailable() {
        boolean canShow= (rewardedAd != null) && AdClickLimiter.getInstance().isRewardedAllowed() && PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowReward();
        return canShow;
    }

    @Override
    public boolean isNetworkConnected() {
        // Reads the connectivity service from the launcher activity. A null active network counts
        // as disconnected.
        ConnectivityManager cm = (ConnectivityManager) BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    @Override
    public void showInterstitialAds() {
        showInterstitial(false);
    }

    @Override
    public void forceShowInterstitialAds() {
        // The force variants differ from the plain ones only in the forceShow flag passed through.
        showInterstitial(true);
    }

    @Override
    public void showRewardedAds(Runnable rewarded, Runnable failed) {
        showRewarded(rewarded, failed, false);
    }

    @Override
    public void forceShowRewardedAds(Runnable rewarded, Runnable failed) {
        showRewarded(rewarded, failed, true);
    }

    /**
     * The banner hooks from here down are deliberately empty.
     */
    @Override
    public void hideBannerMenuAd() {
    }

    @Override
    public void showBannerMenuAd(Runnable showAdsComplete) {
    }

    @Override
    public void hideBannerPlayingAd() {
    }

    @Override
    public void showBannerPlayingAd(Runnable showAdsComplete) {
    }

    @Override
    public void onResumeBannerAd() {
    }

    @Override
    public void onPauseBannerAd() {
    }

    @Override
    public void onDestroyBannerAd() {
    }
}

/*
 * Loads and shows one full-screen app-open ad at a time. initialize starts the SDK and requests
 * the first ad. showAd and showOpenAds display that ad if one is ready. After the ad is dismissed
 * or fails to show, the reference is cleared and a new load begins. The fields appOpenAd,
 * isLoadingAd, isShowingAd and loadTime are the shared state: a load is skipped while one is in
 * flight or while a fresh ad is held, and an ad older than four hours counts as unavailable. The
 * caller's completion callback always runs, whether or not an ad was shown.
 */
package app.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import c.e.b.b.a.d0.b_2;
import c.e.b.b.a.d0.c_2;
import c.e.b.b.a.f_2;
import c.e.b.b.a.j;
import c.e.b.b.a.k;

import com.google.android.gms.ads.MobileAds;

import core.sdk.platform.IAppOpenAdsController;

import java.util.Date;

import sdk.platform.android.BaseAndroidLauncher;
import sdk.platform.android.admob.AppOpenAdsUtils;

public class AppOpenAdManager implements IAppOpenAdsController {
    public static AppOpenAdManager instance;

    @Override
    public boolean isAdAvailable() {
        // An ad counts only if it is held and was loaded under four hours ago; one loaded five
        // hours back gives false, so loadAd will fetch a replacement.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void showOpenAds(final Runnable action) {
        // showAd is posted to the launcher activity's UI thread, and action runs once the ad is
        // dismissed, fails to show, or is skipped.
        BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppOpenAdManager.this.showAd(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), new AppOpenAdsUtils.Callback() {
                    @Override
                    public void onDone() {
                        action.run();
                    }
                });
            }
        });

    }

    /**
     * Holds the single loaded ad, or null when none is held; it is set by the load-success method
     * and cleared after dismissal or a show failure.
     */
    public c.e.b.b.a.z.a_2 appOpenAd = null;
    /**
     * Guards against a second request while one is pending; it is cleared by both the failure and
     * the success method of the load listener.
     */
    public boolean isLoadingAd = false;
    /**
     * Blocks a second show while one is on screen; it is set just before the show call and cleared
     * when the ad is dismissed or fails to show.
     */
    public boolean isShowingAd = false;

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    public long loadTime = 0;

    /**
     * Lazy singleton without synchronization; the instance field is public and can also be
     * assigned directly.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }

        return instance;
    }

    public void initialize(Context context) {
        // The SDK starts with an empty completion listener, and the first ad is requested at once
        // without waiting for that listener.
        MobileAds.a(context, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        });

        loadAd(context);


    }

    /** Request an ad. */
    public void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        // Set before the request so that calls made while it is pending return early at the guard
        // above.
        isLoadingAd = true;
        // The listener's first method handles a failure and the second stores the returned ad
        // along with its load time.
        c.e.b.b.a.z.a_2.b(
                context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new f_2.a_2().c(), 1,
                new c.e.b.b.a.z.a_2.a_3() {
                    @Override
                    public void a(k loadAdError) {
                        // Clearing the flag without storing an ad lets a later loadAd or showAd
                        // retry.
                        isLoadingAd = false;
                        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.c());
                    }

                    @Override
                    public void b(c.e.b.b.a.z.a_2 ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // Recorded in epoch milliseconds for the four-hour freshness check.
                        loadTime = (new Date()).getTime();

                        Log.d("AppOpenAdManager", "onAdLoaded.");
                    }
                });
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable(Activity activity) {
        // Passes a callback that does nothing, so the caller gets no notice when the ad finishes.
        showAd(activity, new AppOpenAdsUtils.Callback() {
            @Override
            public void onDone() {

            }
        });
    }

    public void showAd(Activity activity, AppOpenAdsUtils.Callback callback) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            // The callback still fires, so the caller's pending action is not left waiting.
            callback.onDone();
            return;
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            callback.onDone();
            // The load is started after the callback, so the caller carries on at once while a new
            // ad loads; loadAd itself skips if a load is already running.
            loadAd(activity);
            return;
        }

        Log.d("AppOpenAdManager", "Will show ad.");

        // The listener is registered before the ad is shown; its handlers clear the ad and the
        // flag, run the callback and preload the next ad.
        appOpenAd.c(
                new j() {
                    @Override
                    public void b() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        // Resetting the flag lets a later showAd go ahead.
                        isShowingAd = false;

                        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");

                        callback.onDone();
                        loadAd(activity);
                    }

                    @Override
                    public void c(c.e.b.b.a.a_2 adError) {
                        // Same cleanup as dismissal, so an ad that failed to show is dropped and a
                        // new one is requested.
                        appOpenAd = null;
                        isShowingAd = false;

                        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.c());

                        callback.onDone();
                        loadAd(activity);
                    }

                    @Override
                    public void e() {
                        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                    }
                });
        // Set before the show call so that any showAd made while the ad is on screen returns
        // early.
        isShowingAd = true;
        appOpenAd.d(activity);
    }

    /** Utility method to check if ad was loaded less than n hours ago. */
    public final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With loadTime still 0 (no ad loaded yet), the difference is the whole epoch time, which
        // is far above any hour limit, so the check gives false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // For example, numHours 4 gives a limit of 14,400,000 ms; a load 3 hours ago gives
        // 10,800,000 ms, which is below the limit, so the result is true.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}

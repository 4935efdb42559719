/*
 * Launches the Android activity under Robolectric and checks the platform side: the controllers
 * PlatformProxy is given, consent, back and stop handling, when app-open, interstitial and
 * rewarded ads show, the daily ad click limits, config values with their defaults, the in-app
 * review, leftover purchases and Play Games sign-in. @Before clears the singletons and static test
 * state so every test behaves like a new process, and @After undoes the flags a test may set. idle
 * runs what was posted to the main looper, so callbacks that arrive through Handler posts have run
 * before a test checks their result.
 */
package sdk.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.GameDriver;
import app.ads.InterstitialAds;
import app.ads.appopen.AppOpenAdManager;
import app.core.AdClickLimiter;
import app.core.FirebaseAnalyticsController;
import app.game.MainGame;
import app.game.match.BotRoster;
import app.iap.InAppPurchaseManager;
import app.menu.GameScreen;
import app.menu.LoadingScreen;
import app.menu.MainMenuScreen;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.cardgame.skipbo.AndroidLauncher;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.classes.Util;
import core.sdk.platform.IAppOpenAdsController;
import core.sdk.platform.PlatformProxy;

import game.ui.popups.RatingDialog;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static app.GameDriver.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Android start and the platform services, through the stand-ins (a sideload, as under any test). */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Before
    public void freshProcess() {
        // Nulling the singletons makes each getInstance build a fresh object, so values left in
        // static fields by an earlier test cannot leak in.
        PlatformProxy.instance = null;
        AppOpenAdManager.instance = null;
        AdClickLimiter.instance = null;
        c.e.b.b.c.a.h.a_2.account = null;
        c.e.d.d0.j.clear();
        FirebaseAnalytics.events.clear();
        // Every data source gets a 1000 ms length and no preparation delay; without a MediaInfo,
        // ShadowMediaPlayer rejects the source when the game loads its sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void clearStandIns() {
        // Both are static, so a required flag or an owned purchase set by one test would otherwise
        // reach the next.
        c.e.b.d.c_2.setRequired(false);
        c.a.a.a.c_2.owned.clear();
    }

    private static void idle() {
        // c_2 answers through a Handler on the main looper, so its callbacks run only when this is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameActivityHandsOnItsControllersAsksForConsentAndBuildsTheGameView() {
        GameDriver driver = GameDriver.launch();
        PlatformProxy proxy = PlatformProxy.getInstance();
        // Each controller is the same singleton the app exposes, so code reaching it through
        // PlatformProxy and code calling getInstance share state.
        assertSame(AppOpenAdManager.getInstance(), proxy.openAdsController);
        assertSame(AdsUtils.getInstance(), proxy.adsController);
        assertTrue(proxy.adsController.isNetworkConnected());
        assertSame(FirebaseAnalyticsController.getInstance(), proxy.analyticsController);
        assertSame(InAppReviewUtils.getInstance(), proxy.inAppReviewController);
        assertSame(InAppPurchaseManager.getInstance(), proxy.inAppPurchaseController);

        BaseAndroidLauncher launcher = (BaseAndroidLauncher) driver.activity;
        assertNotNull(launcher.consentForm);
        assertEquals(1, launcher.consentInformation.c());
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // The libGDX view is the first child of the content's first child, not the content view
        // itself, so the launcher wraps it in its own layout.
        assertSame(driver.graphics.getView(), layout.getChildAt(0));
    }

    @Test
    public void consentFormShowsAgainAfterADismissalWhileConsentIsStillRequired() {
        c.e.b.d.c_2.setRequired(true);
        BaseAndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals(1, c.e.b.d.b_2.shownCount);
        // The form is shown once at setup; a dismissal with false shows it again (count 2), while
        // a later one with true does not, leaving 2.
        c.e.b.d.b_2.dismiss(false);
        assertEquals(2, c.e.b.d.b_2.shownCount);
        c.e.b.d.b_2.dismiss(true);
        assertEquals(3, launcher.consentInformation.c());
        assertEquals(2, c.e.b.d.b_2.shownCount);
    }

    @Test
    public void backAsksToExitAndYesLogsAndMovesTheAppToTheBack() {
        GameDriver driver = GameDriver.launch();
        Activity activity = driver.activity;
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title must be the localized text for Notify_Title_Exit.
        assertEquals(Util.locale.get("Notify_Title_Exit"), shadowOf(dialog).getTitle().toString());
        // The neutral button only closes the dialog: the task stays in front.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // idle lets any work the click posted finish before the checks.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(FirebaseAnalytics.events.contains("back_btn_navigator_time"));
        // The second event's name ends with the current BotRoster.handCount.
        assertTrue(FirebaseAnalytics.events.contains("back_btn_navigator_at_" + BotRoster.handCount));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // The app only goes to the back; the activity is not finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stoppingLogsItsEvents() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertFalse(FirebaseAnalytics.events.contains("home_btn_navigator_time"));
        // Neither event is logged until pause and stop run.
        controller.pause().stop();
        assertTrue(FirebaseAnalytics.events.contains("home_btn_navigator_time"));
        assertTrue(FirebaseAnalytics.events.contains("home_btn_navigator_at_" + BotRoster.handCount));
    }

    @Test
    public void loadingScreenShowsTheReadyAppOpenAdThenGoesOn() {
        // The driver wraps an activity that is already set up, so the app-open ad has loaded
        // before the first frame.
        GameDriver driver = new GameDriver(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        Object ad = AppOpenAdManager.getInstance().appOpenAd;
        assertNotNull(ad);
        driver.frame();
        LoadingScreen loading = (LoadingScreen) screen();
        driver.until(() -> screen() != loading, 5);
        assertTrue(loading.adShown);
        // The manager no longer holds the ad object that was shown.
        assertNotSame(ad, AppOpenAdManager.getInstance().appOpenAd);
    }

    @Test
    public void loadingScreenGoesOnWithoutAnAdWhenTheWaitRunsOut() {
        // The wait limit is set so the screen gives up within the two seconds waited below.
        c.e.d.d0.j.put("max_time_wait_open_ads", "300");
        GameDriver driver = new GameDriver(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        // An ad loaded more than four hours ago is no longer shown.
        AppOpenAdManager.getInstance().loadTime = 0;
        driver.frame();
        LoadingScreen loading = (LoadingScreen) screen();
        // The wait is measured on the wall clock.
        driver.untilRealTime(() -> screen() != loading, 2);
        assertFalse(loading.adShown);
    }

    @Test
    public void loadingScreenGoesOnWhenTheAppOpenAdFailsToShow() {
        c.e.d.d0.j.put("max_time_wait_open_ads", "300");
        GameDriver driver = new GameDriver(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        // A controller that reports an ad ready but throws from showOpenAds; the test passes only
        // if the loading screen still moves on within two seconds.
        PlatformProxy.getInstance().openAdsController = new IAppOpenAdsController() {
            public boolean isAdAvailable() {
                return true;
            }

            public void showOpenAds(Runnable action) {
                throw new IllegalStateException("the ad failed to show");
            }
        };
        driver.frame();
        LoadingScreen loading = (LoadingScreen) screen();
        driver.untilRealTime(() -> screen() != loading, 2);
    }

    @Test
    public void aSideloadLoadsNoAdsSoNoneShowsAndARewardedAdFails() {
        GameDriver.launchHome();
        // No ads are loaded, so both ad fields stay null.
        assertNull(AdsUtils.getInstance().interstitialAd);
        assertNull(AdsUtils.getInstance().rewardedAd);

        boolean[] ran = new boolean[2];
        // The first callback is the success path and the second the failure path; only the second
        // must run.
        PlatformProxy.getInstance().adsController.showRewardedAds(() -> ran[0] = true, () -> ran[1] = true);
        idle();
        assertFalse(ran[0]);
        assertTrue(ran[1]);

        InterstitialAds.showInterstitial();
        InterstitialAds.forceShowInterstitial();
        // Neither call stamps lastInterstitialTime, which stays 0 as no interstitial was shown.
        assertEquals(0, PlatformProxy.getInstance().adsRemoteConfigData.lastInterstitialTime);
    }

    @Test
    public void interstitialsComeAfterTheFirstHandThenAfterTheRemoteInterval() throws InterruptedException {
        c.e.d.d0.j.put("value_interstitial", "200");
        GameDriver.launchHome();
        MainGame.getInstance().goPlaying();
        GameScreen match = (GameScreen) screen();
        // Each time it asks for an ad, the screen restarts the interval's clock.
        BotRoster.startTime = 0L;
        BotRoster.handCount = 1;
        // With handCount 1 an ad is asked for, which stamps startTime.
        match.showInterstitialIfDue();
        long asked = BotRoster.startTime;
        assertTrue(asked > 0);
        BotRoster.handCount = 2;
        // Straight after, hand 2 asks for nothing because the interval has not passed, so
        // startTime is unchanged.
        match.showInterstitialIfDue();
        assertEquals(asked, (long) BotRoster.startTime);
        Thread.sleep(250);
        // After a 250 ms sleep the interval has passed and startTime moves forward.
        match.showInterstitialIfDue();
        assertTrue(BotRoster.startTime > asked);
        asked = BotRoster.startTime;
        // A double reward taken on the result dialog skips the next one.
        match.adsDisabled = true;
        Thread.sleep(250);
        // Even past the interval, adsDisabled keeps startTime where it was.
        match.showInterstitialIfDue();
        assertEquals(asked, (long) BotRoster.startTime);
    }

    @Test
    public void adClickLimitsHoldForTheDayAndResetOnTheNext() {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        c.e.d.d0.j.put("max_rewardedclicked_perday", "3");
        AdClickLimiter limiter = AdClickLimiter.getInstance();
        for (int i = 0; i < 3; i++) limiter.incrementRewardedClicks();
        // Three clicks reach the limit of 3 for rewarded ads, while interstitials keep their own
        // count and stay allowed.
        assertFalse(limiter.isRewardedAllowed());
        assertTrue(limiter.isInterstitialAllowed());

        AdClickLimiter.instance = null;
        // A new limiter reads the count the first one saved, so a relaunch on the same day keeps
        // it.
        limiter = AdClickLimiter.getInstance();
        assertFalse("a relaunch on the same day keeps the count", limiter.isRewardedAllowed());

        // A lastResetDate one day back, saved, makes the next limiter see a new day and reset the
        // count.
        limiter.lastResetDate = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        limiter.save();
        AdClickLimiter.instance = null;
        assertTrue("a new day resets the count", AdClickLimiter.getInstance().isRewardedAllowed());
    }

    @Test
    public void remoteConfigValuesFallBackToTheirDefaults() {
        FirebaseAnalyticsController controller = FirebaseAnalyticsController.getInstance();
        controller.init(RuntimeEnvironment.getApplication());
        c.e.d.d0.j.put("number", "12");
        c.e.d.d0.j.put("word", "abc");
        c.e.d.d0.j.put("blank", "");
        // getConfigIntValue parses "12" as 12 and falls back to the default 5 for text that is not
        // a number and for an empty string.
        assertEquals(12, controller.getConfigIntValue("number", 5));
        assertEquals(5, controller.getConfigIntValue("word", 5));
        assertEquals(5, controller.getConfigIntValue("blank", 5));
        // A key never put gives the default string.
        assertEquals("hide", controller.getConfigStringValue("missing", "hide"));
    }

    @Test
    public void aHighRatingOpensTheInAppReviewInsteadOfTheStorePage() {
        GameDriver driver = GameDriver.launchHome();
        // The counter is read first so the check below counts only this tap.
        int launched = c.e.b.c.a.h.a_2.launched;
        // The review info is already fetched during launch, before the dialog needs it.
        assertNotNull(InAppReviewUtils.getInstance().reviewInfo);
        Group stage = ((MainMenuScreen) screen()).stage.getRoot();
        RatingDialog rating = new RatingDialog(null);
        stage.addActor(rating);
        rating.show();
        driver.frames(1);
        // Tapping the fifth star, index 4, gives the high rating.
        driver.tap(rating.stars.get(4));
        assertEquals(launched + 1, c.e.b.c.a.h.a_2.launched);
        // No started activity means no store page was opened.
        assertNull(shadowOf(driver.activity).getNextStartedActivity());
    }

    @Test
    public void resumeConsumesAPurchaseLeftUnconsumed() {
        // A paid purchase already in c_2's owned list when the app starts, as from an earlier run.
        c.a.a.a.c_2.owned.add(new Purchase("left-over"));
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        idle();
        // The list is empty only if consumeAsync removed the purchase by its token; the toast
        // shows the consume answer reached the app.
        assertTrue(c.a.a.a.c_2.owned.isEmpty());
        assertEquals("Consumed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playGamesSignsInSilentlyAndThroughTheSignInIntent() {
        BaseAndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle();
        // The launcher is signed in silently at setup, with the display name Player.
        assertTrue(launcher.isSignedIn());
        assertEquals("Player", launcher.getDisplayName());

        // The account field and display name are cleared first, so the checks after the result
        // show that the intent path signed the launcher in again.
        c.e.b.b.c.a.h.a_2.account = null;
        launcher.displayName = "";
        launcher.startSignInIntent();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        // 9001 is the request code the launcher starts the sign-in intent with.
        assertEquals(9001, request.requestCode);
        // Delivering RESULT_OK runs the launcher's result handling as if the player had signed in.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(launcher.isSignedIn());
        assertEquals("Player", launcher.getDisplayName());
    }
}

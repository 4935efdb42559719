/*
 * Main game activity. onCreate stores itself in the static instance that the ad, sign-in and
 * review helpers resolve through getActivity. It then sets up each platform singleton and
 * registers it with PlatformProxy, builds the sign-in client, places the game view and starts the
 * consent request. Later lifecycle hooks depend on that setup: onResume refreshes purchases and
 * signs in silently with the client built here. onStop and the exit dialog each send analytics
 * events tagged with the current hand count.
 */
package sdk.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import c.e.b.d.b_2;
import c.e.b.d.c_2;
import c.e.b.d.d_2;
import c.e.b.d.e_2;
import c.e.b.d.f_2;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.ads.appopen.AppOpenAdManager;
import app.core.FirebaseAnalyticsController;
import app.game.MainGame;
import app.game.match.BotRoster;
import app.iap.InAppPurchaseManager;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class BaseAndroidLauncher extends GooglePlayServicesUtils {
    /**
     * Holds the last form delivered to loadConsentForm's success callback; null until then.
     */
    public b_2 consentForm;
    /**
     * Assigned in requestConsentUpdate; loadConsentForm reads it, so it must not run before that
     * assignment.
     */
    public c_2 consentInformation;

    public static BaseAndroidLauncher instance;

    /**
     * Walks down ContextWrapper base contexts until it reaches an Activity. For example, a theme
     * wrapper around this activity returns the activity. The Activity check comes first because an
     * Activity is itself a ContextWrapper. A null context, or a chain ending in a non-wrapper
     * context, gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    private void loadConsentForm() {
        // Both outcomes arrive asynchronously. The failure listener is empty, so a form that fails
        // to load is neither retried nor reported.
        f_2.b(this,
                new f_2.b_2() {
                    @Override
                    public void a(b_2 consentForm) {
                        // The form is stored before the status check, so it is kept even when it
                        // is not shown.
                        BaseAndroidLauncher.this.consentForm = consentForm;
                        // 2: consent is required
                        if (BaseAndroidLauncher.this.consentInformation.c()
                                == 2) {
                            consentForm.a(
                                    BaseAndroidLauncher.this,
                                    new b_2.a_2() {
                                        @Override
                                        public void a(e_2 formError) {
                                            // The value returned here is discarded, so this line
                                            // changes nothing by itself.
                                            BaseAndroidLauncher.this.consentInformation.c();

                                            // Get a new consent.
                                            loadConsentForm();
                                        }
                                    });
                        }
                    }
                },
                new f_2.a_2() {
                    @Override
                    public void b(e_2 formError) {
                    }
                });
    }

// Set tag for under age of consent. false means users are not under age
// of consent.
    public void requestConsentUpdate() {
        d_2 params = new d_2
                .a_2()
                .b(false)
                .a();

        // Assigned before the update starts so the callbacks below can read it.
        consentInformation = f_2.a(this);
        consentInformation.b(
                this,
                params,
                new c_2.b_2() {
                    @Override
                    public void a() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (BaseAndroidLauncher.this.consentInformation.a()) {
                            // Both branches call loadConsentForm, so a form is loaded whichever
                            // way a() answers.
                            BaseAndroidLauncher.this.loadConsentForm();
                        } else {
                            BaseAndroidLauncher.this.loadConsentForm();
                        }
                    }
                },
                new c_2.a_2() {
                    @Override
                    public void a(e_2 requestConsentError) {
                        // Consent gathering failed.
                    }
                });
    }

    @Override
    public void onBackPressed() {
        try {
            // Any exception while building or showing the dialog is caught and ignored; the back
            // press then does nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog ad = builder.create();

            ad.setTitle(Util.locale.get("Notify_Title_Exit"));

            ad.setMessage(Util.locale.get("Notify_Description_Exit"));

            ad.setButton(AlertDialog.BUTTON_NEUTRAL, Util.locale.get("Notify_Btn_Cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }

            });

            ad.setButton(AlertDialog.BUTTON_POSITIVE, Util.locale.get("Notify_Btn_Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    String currentTime = Util.getCurrentTimeStamp();
                    Log.i("Time", "BanDangThoatRa: " + currentTime);

                    // Both events go through PlatformProxy's analyticsController, which must
                    // already be registered, as onCreate does.
                    PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("back_btn_navigator_time", "Time: " + currentTime);
                    int handCount = BotRoster.handCount;
                    // The event name embeds the count; with handCount 7 it is
                    // "back_btn_navigator_at_7".
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("back_btn_navigator_at_" + handCount);
                    // Sends the task to the background instead of finishing the activity, so the
                    // game state stays in memory.
                    moveTaskToBack(true);

                }
            });
            ad.show();

        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because every helper initialized below, and later calls into them, find the
        // activity through this field.
        instance = BaseAndroidLauncher.this;

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // Each singleton is initialized and then handed to PlatformProxy, so later code reaching
        // it through the proxy sees the same object.
        AppOpenAdManager.getInstance().initialize(this);
        PlatformProxy.getInstance().initOpenAds(AppOpenAdManager.getInstance());

        AdsUtils.getInstance().initAds(this);
        PlatformProxy.getInstance().initAds(AdsUtils.getInstance());

        FirebaseAnalyticsController.getInstance().init(getApplicationContext());
        PlatformProxy.getInstance().initAnalytics(FirebaseAnalyticsController.getInstance());

        InAppReviewUtils.getInstance().initInAppReview(getApplicationContext());
        PlatformProxy.getInstance().initInAppReview(InAppReviewUtils.getInstance());

        InAppPurchaseManager.getInstance().queryPurchases();
        PlatformProxy.getInstance().initInAppPurchase(InAppPurchaseManager.getInstance());

        // Built here because onResume, which runs after onCreate, calls signInSilently and needs
        // this client.
        signInClient = c.e.b.b.c.a.h.a_2.a(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        View gameView = initializeForView(new MainGame(), config);
        // code phần view của AndroidApplication

        // Place the game view at the bottom of the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With MATCH_PARENT width and WRAP_CONTENT height, these rules pin the game view to the
        // bottom of the screen, centered horizontally.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameView.setLayoutParams(params);
        layout.addView(gameView);

        // Starts after the helpers are set up and before the content view is attached; its results
        // arrive asynchronously.
        requestConsentUpdate();

        // Hook the layout to the activity
        setContentView(layout);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing 0 for both animations turns off the transition when the activity is paused.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so purchases are checked again each time the
        // app comes back.
        InAppPurchaseManager.getInstance().onResumeInAppPurchase();
        signInSilently();
    }


    @Override
    public void onStop() {
        String currentTime = Util.getCurrentTimeStamp();
        Log.i("Time", "BanDangNhanHomeBtn: " + currentTime);

        PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("home_btn_navigator_time", "Time: " + currentTime);
        int handCount = BotRoster.handCount;
        System.out.println("Naylagi");
        System.out.println(handCount);
        // Mirrors the back-exit tracking with the "home_btn_navigator_at_" prefix and is sent
        // before super.onStop.
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("home_btn_navigator_at_" + handCount);
        super.onStop();
    }
}

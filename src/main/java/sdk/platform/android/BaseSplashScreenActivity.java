/*
 * Shows a splash layout, sets up the open-ads and analytics singletons and registers them with
 * PlatformProxy, then after a delay starts AndroidLauncher with a fade and finishes itself. The
 * delay in milliseconds comes from the analytics config lookup, with 2500 passed alongside the
 * key, so analytics must be registered before the timer is posted.
 */
package sdk.platform.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.cardgame.skipbo.AndroidLauncher;

import app.ads.appopen.AppOpenAdManager;
import app.core.FirebaseAnalyticsController;

import core.sdk.platform.PlatformProxy;

import game.skip.bo.R;

public class BaseSplashScreenActivity extends AppCompatActivity {

    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_splashscreen);

        AppOpenAdManager.getInstance().initialize(this);
        PlatformProxy.getInstance().initOpenAds(AppOpenAdManager.getInstance());

        FirebaseAnalyticsController.getInstance().init(getApplicationContext());
        PlatformProxy.getInstance().initAnalytics(FirebaseAnalyticsController.getInstance());

        handler = new Handler();
        // finish() removes the splash from the back stack, so Back from the game cannot return to
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(BaseSplashScreenActivity.this, AndroidLauncher.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }, PlatformProxy.getInstance().analyticsController.getConfigIntValue("time_display_splashscreen", 2500));
        
    }
}

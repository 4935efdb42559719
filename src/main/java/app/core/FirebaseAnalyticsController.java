/*
 * Wraps Firebase Analytics event logging and a remoteConfig object behind IAnalyticsController.
 * init should run first: it gets the analytics instance, sets up remoteConfig and starts an
 * asynchronous task whose outcome is only logged. Config reads go through getConfigStringValue,
 * and getConfigIntValue parses on top of it. Every read falls back to the caller's default when
 * the value is empty or an exception is thrown. Each track method builds a Bundle and logs an
 * event, swallowing any exception, so a call made before init logs nothing.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import c.e.d.d0.j;
import c.e.d.d0.o;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.sdk.platform.IAnalyticsController;

public class FirebaseAnalyticsController implements IAnalyticsController {

    public static FirebaseAnalyticsController instance;
    public FirebaseAnalytics firebaseAnalytics;
    public j remoteConfig;

    public static FirebaseAnalyticsController getInstance() {
        if (instance == null) {
            instance = new FirebaseAnalyticsController();
        }

        return instance;
    }

    /**
     * Analytics is set up before remoteConfig, and each step catches its own exceptions, so a
     * failure in one does not stop the other.
     */
    public void init(Context context) {
        initFirebaseAnalytics(context);
        initRemoteConfig();
    }

    public void initFirebaseAnalytics(Context context) {
        try {
            // If this fails, firebaseAnalytics stays null, and every track method then fails
            // inside its try block and logs nothing.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
        }
    }

    public void initRemoteConfig() {
        try {
            this.remoteConfig = j.d();
            o configSettings = new o.b_2()
                    .d(0L)
                    .c();
            this.remoteConfig.q(configSettings);
            // The completion listener only logs whether values changed; a read made before the
            // task completes gets whatever remoteConfig returns at that moment.
            this.remoteConfig.c().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult().booleanValue();
                        Log.d("TAG", "Config params updated: " + updated);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getConfigIntValue(String name, int defaultValue) {
        try {
            // An empty default is passed so that a missing value can be detected and replaced by
            // defaultValue.
            String value = getConfigStringValue(name, "");
            if(value.equals("")){
                return defaultValue;
            }
            System.out.println("Taviro" + value);
            // Non-numeric text such as "2.5" throws NumberFormatException, which is caught below,
            // and defaultValue is returned.
            return Integer.parseInt(value);
        }catch(Exception exception){
            return defaultValue;
        }
    }

    @Override
    public String getConfigStringValue(String name, String defaultValue) {
        String value = defaultValue;
        try {
            // If remoteConfig is null because init never ran or failed, this throws and the
            // default is returned.
            value = this.remoteConfig.f(name);
            Log.i("remoteConfig", "name=" + name + " v=" + value);
            // An empty result also maps to the default; a null result would throw at equals and be
            // caught, which also gives the default.
            if (value.equals("")) {
                value = defaultValue;
            }
        } catch (Exception ex) {
            value = defaultValue;
        }
        return value;
    }

    @Override
    public void trackCustomEvent(String name) {
        try {
            Bundle bundle = new Bundle();
            firebaseAnalytics.logEvent(name, bundle);
            Log.i("event", name);
        } catch (Exception ex) {
        }
    }

    @Override
    public void trackCustomEventWithData(String name, String level, String score) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("currentUserDataLevel", level);
            bundle.putString("currentUserDataScore", score);
            firebaseAnalytics.logEvent(name, bundle);
        } catch (Exception ex) {
        }
    }

    @Override
    public void trackEventLevelInfo(String name, int level) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            // The level is appended to the event name, so each level is logged as a separate
            // event; for example, name "start" with level 3 is logged as "start_3".
            firebaseAnalytics.logEvent(name + "_" + level, bundle);
        } catch (Exception ex) {
        }
    }

    @Override
    public void trackEventScoreInfo(String name, int score) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("score", score);
            // Same as trackEventLevelInfo but with the score; for example, "end" with 120 is
            // logged as "end_120".
            firebaseAnalytics.logEvent(name + "_" + score, bundle);
        } catch (Exception ex) {
        }
    }

    @Override
    public void trackEventStateLevel(String name, int level) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            // Unlike trackEventLevelInfo, the name is kept as given and the level goes only into
            // the bundle.
            firebaseAnalytics.logEvent(name, bundle);
        } catch (Exception ex) {
        }
    }

    @Override
    public void trackEventStateLevelScore(String name, int level, int score) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            bundle.putInt("score", score);
            firebaseAnalytics.logEvent(name, bundle);
        } catch (Exception ex) {
        }
    }

    @Override
    public void trackEventStateValue(String name, int state) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("stateValue", state);
            firebaseAnalytics.logEvent(name, bundle);
        } catch (Exception ex) {
        }
    }

    @Override
    public void trackEventTimeBtnNavigator(String name, String time) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("time", time);
            firebaseAnalytics.logEvent(name, bundle);
        } catch (Exception ex) {
        }
    }

}

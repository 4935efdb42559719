/*
 * Caps interstitial and rewarded ad clicks per calendar day and keeps the counters in DataStorage.
 * getInstance loads the stored state, resets the counts if the stored reset date is a different
 * day, applies the remote-config limits and saves. Callers then check the is...Allowed methods and
 * call the increment methods, each of which saves at once.
 */
package app.core;

import core.DataStorage;
import core.sdk.platform.PlatformProxy;

import java.util.Date;

public class AdClickLimiter {
    public static AdClickLimiter instance;
    public int rewardedClicks = 0;
    public int maxRewardedPerDay = 2;

    public Date lastResetDate = new Date();

    public int interstitialClicks = 0;
    public int maxInterstitialPerDay = 2;

    public static AdClickLimiter getInstance(){
        if(instance == null) {
            instance = new AdClickLimiter();
            // The newly built object is replaced by the stored one, so the stored values are the
            // ones in effect.
            instance = DataStorage.loadData(AdClickLimiter.class);
            // Compares the two dates as yyyy-mm-dd strings in local time, so the reset happens on
            // the first access of a new day rather than 24 hours after the last reset.
            if(!new java.sql.Date(instance.lastResetDate.getTime()).toString().equals(new java.sql.Date(System.currentTimeMillis()).toString())){
                instance.resetCounters();
            }
            // The remote limits are applied after the reset because resetCounters sets both maxima
            // back to 2.
            instance.loadRemoteConfig();
            instance.save();
        }

        return instance;
    }
    public boolean isInterstitialAllowed() {
        // With a maximum of 2, counts 0 and 1 are allowed and a count of 2 is refused.
        return interstitialClicks < maxInterstitialPerDay;
    }

    public boolean isRewardedAllowed(){
        return rewardedClicks < maxRewardedPerDay;
    }

    public void incrementInterstitialClicks(){
        interstitialClicks++;
        save();
    }

    public final void resetCounters(){
        rewardedClicks = 0;
        maxRewardedPerDay = 2;
        lastResetDate = new Date();

        interstitialClicks = 0;
        maxInterstitialPerDay = 2;
    }

    public void incrementRewardedClicks(){
        rewardedClicks++;
        save();
    }

    public final void save() {
        DataStorage.saveData(this, AdClickLimiter.class);
    }

    public void loadRemoteConfig(){
        // Passes 2 as the default for each key, matching the value used in resetCounters.
        maxInterstitialPerDay = PlatformProxy.getInstance().analyticsController.getConfigIntValue("max_intersclicked_perday", 2);
        maxRewardedPerDay = PlatformProxy.getInstance().analyticsController.getConfigIntValue("max_rewardedclicked_perday", 2);
    }
}

/*
 * Tracks the daily gift with days kept as date strings. updateDay must run before a claim on each
 * new day (GameData.load calls it at boot) so that loginStreak and isClaimRewardToday match today;
 * claimReward then records the day. Every change writes the whole object to preferences at once.
 */
package com.game.data;

import core.DataStorage;

import java.sql.Date;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The daily gift: one claim per calendar day (local yyyy-mm-dd). loginStreak is the gift day,
 * 1 to 7: it moves on by one on the day after a claim, wraps to 1 after day 7 and goes back to 1
 * when a day passes without a claim.
 */
public class DailyRewardData {
    public boolean isClaimRewardToday = false;
    public Integer loginStreak = 1;
    /**
     * The gift days claimed in the current 7-day run.
     */
    public int[] claimedReward = new int[0];
    public String lastClaimDate = null;
    public String lastLoginDate = null;

    /**
     * Moves the gift on to today's date, once per day.
     */
    public void updateDay() {
        // Comparing these strings compares calendar days, so a second call on the same day returns
        // at once and saves nothing.
        String today = new Date(System.currentTimeMillis()).toString();
        if (today.equals(lastLoginDate)) {
            return;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        if (new Date(yesterday.getTimeInMillis()).toString().equals(lastClaimDate)) {
            // Only a claim made yesterday continues the run; a login yesterday without a claim
            // resets it. For example, 3 becomes 4, and 7 becomes 1.
            loginStreak = loginStreak % 7 + 1;
        } else {
            loginStreak = 1;
        }
        // A new run starts with no claimed days, whether it wrapped after day 7 or was broken.
        if (loginStreak == 1) {
            claimedReward = new int[0];
        }
        isClaimRewardToday = false;
        lastLoginDate = today;
        save();
    }

    public void claimReward() {
        isClaimRewardToday = true;
        lastClaimDate = new Date(System.currentTimeMillis()).toString();
        // Appends today's gift day by copying the array into one that is one slot longer, e.g. [1,
        // 2] becomes [1, 2, 3] on day 3.
        claimedReward = Arrays.copyOf(claimedReward, claimedReward.length + 1);
        claimedReward[claimedReward.length - 1] = loginStreak;
        save();
    }

    public void save() {
        DataStorage.saveData(this, DailyRewardData.class);
    }
}

/*
 * Every field is read through intValue in its initializer, so an object holds the config as it was
 * when the object was built; GameData.load builds one at boot. The platform's analytics controller
 * must be set up before then. Fields typed long, double or Integer hold int config values, widened
 * or boxed.
 */
package com.game.data;

import core.sdk.platform.PlatformProxy;

/**
 * Values from remote config, read once at load; each falls back to the default given here.
 */
public class RemoteConfigData {
    /**
     * A stake needs a wallet of stake times this, e.g. 5 × 100 = 500.
     */
    public int MULTIPLIER_BET_MONEY_TO_START = intValue("multiplier_bet_money_to_start", 5);
    /**
     * Bot thinking time in ms; the slow one gets up to 500 ms more at random.
     */
    public long BOT_THINKING_MODE_FAST = intValue("bot_thinking_mode_fast", 300);
    /**
     * The default 1000 ms is the base for the slow mode, before the random extra.
     */
    public long BOT_THINKING_MODE_SLOW = intValue("bot_thinking_mode_slow", 1000);

    /**
     * The n-th online reward pays base × n, one every countdown ms, until the counter passes the
     * maximum.
     */
    public int ONLINE_REWARD_BASE_MONEY = intValue("online_reward_base_money", 100);
    /**
     * The default 600000 ms is ten minutes between online rewards.
     */
    public long ONLINE_REWARD_COUNTDOWN = intValue("online_reward_countdown", 600000);
    public int ONLINE_REWARD_MAX_COUNTER = intValue("online_reward_max_counter", 5);
    public int ONLINE_REWARD_MULTIPLIER = intValue("online_reward_multiplier", 2);

    /**
     * Days 3 and 7 pay diamonds, the others coins.
     */
    public Integer DAILY_REWARD_DAY_1 = intValue("daily_reward_day_1", 500);
    /**
     * DAILY_REWARD_DAY_n pairs with gift day n, the loginStreak value in DailyRewardData.
     */
    public Integer DAILY_REWARD_DAY_2 = intValue("daily_reward_day_2", 1000);
    public Integer DAILY_REWARD_DAY_3 = intValue("daily_reward_day_3", 10);
    public Integer DAILY_REWARD_DAY_4 = intValue("daily_reward_day_4", 2000);
    public Integer DAILY_REWARD_DAY_5 = intValue("daily_reward_day_5", 3000);
    public Integer DAILY_REWARD_DAY_6 = intValue("daily_reward_day_6", 5000);
    public Integer DAILY_REWARD_DAY_7 = intValue("daily_reward_day_7", 30);

    /**
     * Read as an int and widened to double.
     */
    public double NOT_ENOUGH_MONEY_REWARD = intValue("not_enough_money_reward", 500);
    public int NOT_ENOUGH_MONEY_REWARD_MULTIPLIER = intValue("not_enough_money_reward_multiplier", 3);

    /**
     * Diamonds per rewarded ad in the shop.
     */
    public double FREE_DIAMOND_PER_DAY = intValue("free_diamond_per_day", 20);
    /**
     * Background tickets per rewarded ad.
     */
    public int TICKET_PER_ADS = intValue("ticket_per_ads", 1);

    /**
     * Static, so the field initializers above and LuckySpinnerRemoteData can call it without an
     * instance.
     */
    public static int intValue(String name, int defaultValue) {
        return PlatformProxy.getInstance().analyticsController.getConfigIntValue(name, defaultValue);
    }
}

/*
 * Counts the online rewards taken and stamps the time of the last one; getReward does both and
 * saves. The amounts and the wait between rewards come from RemoteConfigData.
 */
package com.game.data;

import core.DataStorage;

/**
 * The timed online reward: how many were taken and when the last one was.
 */
public class OnlineRewardData {
    public int getRewardCounter = 0;
    /**
     * Epoch milliseconds; 0 makes the first reward ready at once.
     */
    public long lastTimeToGetReward = 0L;

    public void getReward() {
        getRewardCounter++;
        lastTimeToGetReward = System.currentTimeMillis();
        save();
    }

    public void save() {
        DataStorage.saveData(this, OnlineRewardData.class);
    }
}

/*
 * Stores the spin counter and the time of the last spin. updateSpin sets both together from the
 * caller's values and saves at once.
 */
package com.game.data;

import core.DataStorage;

public class LuckySpinnerData {
    /**
     * Epoch milliseconds of the last spin; 0 means none yet.
     */
    public long lastSpinTime = 0L;
    public long spinCounter = 0L;

    public void updateSpin(long spinCounter, long lastSpinTime) {
        this.spinCounter = spinCounter;
        this.lastSpinTime = lastSpinTime;
        save();
    }

    public void save() {
        DataStorage.saveData(this, LuckySpinnerData.class);
    }
}

/*
 * Holds the player's settings and the last match setup. Each setter changes its fields and saves
 * the whole object at once, so callers don't call save() themselves. The sound and mode flags are
 * turned on and off by separate methods rather than by one setter.
 */
package com.game.data;

import core.DataStorage;

public class SettingsData {
    public boolean isCompleteTutorial = false;
    public boolean isBackgroundSoundOn = true;
    public boolean isEffectSoundOn = true;
    public boolean isFastMode = false;
    /**
     * The last stake played; null until the first match.
     */
    public Double betMoney = null;
    /**
     * Four seats until updatePlayingData stores another count.
     */
    public Integer playerCount = 4;
    /**
     * The last number of stock cards per seat.
     */
    public Integer stockPileSize = 5;

    public void completeTutorial() {
        isCompleteTutorial = true;
        save();
    }

    public void turnOnBackgroundSound() {
        isBackgroundSoundOn = true;
        save();
    }

    public void turnOffBackgroundSound() {
        isBackgroundSoundOn = false;
        save();
    }

    public void turnOnEffectSound() {
        isEffectSoundOn = true;
        save();
    }

    public void turnOffEffectSound() {
        isEffectSoundOn = false;
        save();
    }

    public void turnOnFastMode() {
        isFastMode = true;
        save();
    }

    public void turnOffFastMode() {
        isFastMode = false;
        save();
    }

    /**
     * The three values are stored and saved in one write; a null argument is stored as null.
     */
    public void updatePlayingData(Double betMoney, Integer playerCount, Integer stockPileSize) {
        this.betMoney = betMoney;
        this.playerCount = playerCount;
        this.stockPileSize = stockPileSize;
        save();
    }

    public void save() {
        DataStorage.saveData(this, SettingsData.class);
    }
}

/*
 * Two counters, each raised by one per ad and saved at once; nothing in this class resets them.
 */
package com.game.data;

import core.DataStorage;

/**
 * Counts of the rewarded ads watched in the shop.
 */
public class ShopData {
    public int freeDiamondCounter = 0;
    public int viewVideoUnlockBackgroundCounter = 0;

    public void getFreeDiamond() {
        freeDiamondCounter++;
        save();
    }

    public void viewVideoUnlockBackground() {
        viewVideoUnlockBackgroundCounter++;
        save();
    }

    public void save() {
        DataStorage.saveData(this, ShopData.class);
    }
}

/*
 * Keeps the bot list that the game reads by index, loading it from preferences or from the bundled
 * JSON file when no bots are stored yet. Wallet changes stay in memory until saveToFile writes the
 * whole list back under this class's key.
 */
package com.game.data;

import com.badlogic.gdx.Gdx;

import core.DataStorage;
import core.classes.Util;

import java.util.ArrayList;

/**
 * The stored bots. The first run reads them from data/bots.json; after that they are the saved
 * copy, wallets included.
 */
public class ArrBotData {
    public ArrayList<BotData> bots = new ArrayList<>();

    public static ArrBotData load() {
        ArrBotData data = DataStorage.loadData(ArrBotData.class);
        // DataStorage.loadData gives a new object with an empty list when nothing is stored, so an
        // empty list is the cue to read the bundled file instead.
        if (data.bots.isEmpty()) {
            data = Util.getJsonConfig().fromJson(ArrBotData.class, Gdx.files.internal("data/bots.json"));
        }
        return data;
    }

    public int size() {
        return bots.size();
    }

    public BotData get(int index) {
        return bots.get(index);
    }

    /**
     * Sets the wallet of the bot with this ID; generated guests are not stored and are skipped.
     */
    public void updateBotWallet(String id, Double newWallet) {
        // Every bot whose ID matches is updated; an ID with no match leaves the list as it was,
        // and nothing is saved here.
        for (BotData bot : bots) {
            if (bot.ID.equals(id)) {
                bot.wallet = newWallet;
            }
        }
    }

    public void saveToFile() {
        DataStorage.saveData(this, ArrBotData.class);
    }
}

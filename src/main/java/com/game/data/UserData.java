/*
 * The player's profile, wallet, diamonds and win record. Every change saves the whole object at
 * once. Each new object gets a new random UUID, so the ID only stays the same from run to run once
 * it has been saved.
 */
package com.game.data;

import core.DataStorage;

import java.util.UUID;

public class UserData {
    public String ID = UUID.randomUUID().toString();
    public String name = "You";
    /**
     * Starts at 1000, enough for the smallest stake (50) times the default
     * MULTIPLIER_BET_MONEY_TO_START (5).
     */
    public Double wallet = 1000d;
    public Integer diamonds = 0;
    public Integer gamePlayed = 0;
    public Integer gameWon = 0;
    public Integer winningStreak = 0;
    /**
     * Percent chance (0 to 100) that a refill of the player's hand draws a card that plays.
     */
    public Integer priorityRate = 30;

    /**
     * A negative amount takes money away; e.g. a wallet of 1000 with -250 gives 750.
     */
    public void changeWallet(double amount) {
        wallet += amount;
        save();
    }

    /**
     * Sets the wallet to a new total, e.g. the wallet at the start of a match plus its winnings.
     */
    public void updateWallet(Double newWallet) {
        wallet = newWallet;
        save();
    }

    public void changeDiamonds(int amount) {
        diamonds += amount;
        save();
    }

    public void updateName(String newName) {
        name = newName;
        save();
    }

    /**
     * Both results count the game; a loss sets winningStreak back to 0, so the streak counts the
     * wins since the last loss.
     */
    public void winTheGame() {
        gamePlayed++;
        gameWon++;
        winningStreak++;
        save();
    }

    public void loseTheGame() {
        gamePlayed++;
        winningStreak = 0;
        save();
    }

    public void save() {
        DataStorage.saveData(this, UserData.class);
    }
}

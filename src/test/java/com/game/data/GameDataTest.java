/*
 * Changes the wallet, name, owned and equipped frame and effect-sound setting through one
 * GameData, then launches the app again and checks that a new GameData instance reads every value
 * back, with the same user ID.
 */
package com.game.data;

import app.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

/** The game's data: what play changes survives a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    @Test
    public void whatTheJobsChangeSurvivesARestart() {
        GameDriver.launch();
        GameData first = GameData.getInstance();
        first.userData.changeWallet(250);
        first.userData.updateName("Ann");
        first.userItemsData.addNewFrame("4");
        first.userItemsData.equipFrame("4");
        first.settingsData.turnOffEffectSound();
        // The wallet is read after changeWallet instead of assumed to be 250, so the check holds
        // whatever the starting balance was.
        double wallet = first.userData.wallet;

        GameDriver.launch();
        GameData again = GameData.getInstance();
        // A different instance proves the checks below read values that were stored and loaded
        // again, not the same object.
        assertNotSame(first, again);
        assertEquals(wallet, again.userData.wallet, 0);
        assertEquals("Ann", again.userData.name);
        assertEquals(first.userData.ID, again.userData.ID);
        assertEquals("4", again.userItemsData.frameEquipped);
        assertFalse(again.settingsData.isEffectSoundOn);
    }
}

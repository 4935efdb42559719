package com.game.data;

import app.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The game's data: first-run defaults, remote values, and what survives a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    @Test
    public void aFirstRunStartsFromTheDefaultsTheScreensAssume() {
        c.e.d.d0.j.put("multiplier_bet_money_to_start", "7");
        GameDriver.launch();
        GameData data = GameData.getInstance();
        assertEquals("1", data.userItemsData.frameEquipped);
        assertEquals("1", data.userItemsData.backCardEquipped);
        assertEquals("bg1", data.userItemsData.backgroundEquipped);
        assertTrue(data.userItemsData.backgrounds.containsAll(java.util.Arrays.asList("bg1", "bg2", "bg3")));
        assertEquals(1, data.dailyRewardData.loginStreak.intValue());
        assertFalse(data.settingsData.isCompleteTutorial);
        assertEquals(7, data.remoteConfigData.MULTIPLIER_BET_MONEY_TO_START);
        assertTrue(data.userData.wallet >= 50 * 7);
    }

    @Test
    public void whatTheJobsChangeSurvivesARestart() {
        GameDriver.launch();
        GameData first = GameData.getInstance();
        first.userData.changeWallet(250);
        first.userData.updateName("Ann");
        first.userItemsData.addNewFrame("4");
        first.userItemsData.equipFrame("4");
        first.settingsData.turnOffEffectSound();
        double wallet = first.userData.wallet;

        GameDriver.launch();
        GameData again = GameData.getInstance();
        assertNotSame(first, again);
        assertEquals(wallet, again.userData.wallet, 0);
        assertEquals("Ann", again.userData.name);
        assertEquals(first.userData.ID, again.userData.ID);
        assertEquals("4", again.userItemsData.frameEquipped);
        assertFalse(again.settingsData.isEffectSoundOn);
    }
}

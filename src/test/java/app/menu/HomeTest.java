/*
 * Checks the home screen and everything it leads to: the daily gift and its streak, the no-ads
 * offer, Play into the tutorial or select mode, stakes and the not-enough-money dialog, the
 * profile, settings and language, the online reward, the lucky spinner and more-games. Each test
 * launches the app with saved class-name/JSON pairs through GameDriver, taps actors and advances
 * frames. It then reads the live GameData singleton, the copy saved by DataStorage, and the labels
 * on screen. Values under keys such as btn_online are put into c.e.d.d0.j before launch, and that
 * map and the recorded FirebaseAnalytics events are cleared before every test.
 */
package app.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.GameDriver;
import app.game.MainGame;
import app.game.match.BotRoster;
import app.ui.dialog.RewardPopup2;
import app.ui.menu.OnlineRewardWidget;
import app.ui.purchase.dialog.PurchaseDialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.DailyRewardData;
import com.game.data.GameData;
import com.game.data.LanguageData;
import com.game.data.SettingsData;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.DataStorage;
import core.classes.Util;
import core.sdk.luckyspinner.GroupLuckySpinner;
import core.sdk.luckyspinner.GroupMoneyTag;
import game.ui.dialog.BetSelectDialog;
import game.ui.dialog.NotEnoughMoneyDialog;

import java.sql.Date;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static app.GameDriver.find;
import static app.GameDriver.label;
import static app.GameDriver.quiet;
import static app.GameDriver.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and its dialogs, from the app's start (the tutorial already done). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The date string of the day before today, in java.sql.Date's yyyy-mm-dd form, used for saved
     * login and claim dates.
     */
    static final String YESTERDAY = day(-1);

    GameDriver driver;

    @Before
    public void freshProcess() {
        // Statics outlive a test in the Robolectric sandbox; a new process starts without them.
        c.e.d.d0.j.clear();
        FirebaseAnalytics.events.clear();
    }

    /**
     * Shifts today by offset days, so -2 gives the day before yesterday.
     */
    static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new Date(day.getTimeInMillis()).toString();
    }

    /** Starts the app with the given saved class-name/JSON pairs and waits for the home screen. */
    MainMenuScreen launchHome(String... saved) {
        driver = GameDriver.launchHome(saved);
        return (MainMenuScreen) screen();
    }

    static GameData data() {
        return GameData.getInstance();
    }

    /** How many actions run on the actor and its children. */
    static int actions(Group group) {
        // Counts the group's own actions and its direct children's only, not those of deeper
        // descendants.
        int count = group.getActions().size;
        for (Actor child : group.getChildren()) count += child.getActions().size;
        return count;
    }

    static boolean shown(Actor actor) {
        // An actor counts as shown only if it and every ancestor are visible and it is on a stage,
        // so a hidden dialog hides its buttons too.
        for (Actor a = actor; a != null; a = a.getParent()) if (!a.isVisible()) return false;
        return actor.getStage() != null;
    }

    @Test
    public void entryShowsTheWalletBarAndTheDailyGiftWhichPaysTodaysCoinsAndOnceClaimedTheNoAdsOffer() {
        // With no saved data the player is "You" with 1K coins and no diamonds, and the daily gift
        // opens on its own.
        MainMenuScreen home = launchHome();
        assertEquals("You", home.playerCard.nameLabel.getText().toString());
        assertEquals("1K", home.playerCard.walletLabel.getText().toString());
        assertEquals("0", home.playerCard.diamondLabel.getText().toString());
        assertTrue(shown(home.dailyGiftDialog.claimButton));
        assertNull(find(home.stage.getRoot(), PurchaseDialog.class));

        // The claim opens a reward popup whose own claim pays today's gift: 1000 + 500 = 1500
        // coins, shown as 1.5K.
        driver.tap(home.dailyGiftDialog.claimButton);
        RewardPopup2 popup = find(home.dailyGiftDialog, RewardPopup2.class);
        assertFalse("a sideload is refused rewarded ads", popup.adsButton.isVisible());
        driver.tap(popup.claimButton);
        driver.frames(3);
        assertEquals(1500, data().userData.wallet, 0);
        assertEquals("1.5K", home.playerCard.walletLabel.getText().toString());
        assertTrue(data().dailyRewardData.isClaimRewardToday);
        assertFalse(home.dailyGiftDialog.isVisible());

        // After the claim, the daily button still reopens the dialog, and it can be closed again.
        driver.tap(home.dailyButton);
        assertTrue(shown(home.dailyGiftDialog.closeButton));
        driver.tap(home.dailyGiftDialog.closeButton);
        driver.frames(0.5f);
        assertFalse(home.dailyGiftDialog.isVisible());

        // The next start the same day opens on the no-ads offer instead (closing it keeps it away: ShopTest).
        home = launchHome();
        assertFalse(home.dailyGiftDialog.isVisible());
        assertTrue(shown(find(home.stage.getRoot(), PurchaseDialog.class)));
    }

    @Test
    public void dailyStreakMovesOnAfterAClaimWrapsAfterDaySevenAndResetsAfterAMissedDay() {
        // A streak of 2 with the last claim yesterday makes today day 3, whose reward is 10
        // diamonds.
        MainMenuScreen home = launchHome(DailyRewardData.class.getName(),
                "{loginStreak:2,claimedReward:[1,2],lastLoginDate:\"" + YESTERDAY + "\",lastClaimDate:\"" + YESTERDAY + "\"}");
        assertNotNull(label(home.dailyGiftDialog, "Days in a row: 3"));
        driver.tap(home.dailyGiftDialog.claimButton);
        driver.tap(find(home.dailyGiftDialog, RewardPopup2.class).claimButton);
        driver.frames(3);
        assertEquals(10, (int) data().userData.diamonds);
        assertEquals("10", home.playerCard.diamondLabel.getText().toString());

        DailyRewardData daily = data().dailyRewardData;
        daily.updateDay();
        assertTrue("the same day keeps the claim", daily.isClaimRewardToday);
        // A streak of 7 claimed yesterday wraps to day 1 and empties the list of claimed days.
        daily.loginStreak = 7;
        daily.lastClaimDate = daily.lastLoginDate = YESTERDAY;
        daily.updateDay();
        assertEquals(1, (int) daily.loginStreak);
        assertEquals(0, daily.claimedReward.length);
        // A last claim two days back, with a login yesterday, misses a day, so the streak resets
        // to 1 and today is unclaimed.
        daily.loginStreak = 4;
        daily.lastClaimDate = day(-2);
        daily.lastLoginDate = YESTERDAY;
        daily.updateDay();
        assertEquals(1, (int) daily.loginStreak);
        assertFalse(daily.isClaimRewardToday);
    }

    @Test
    public void playOpensTheTutorialUntilItIsDoneThenSelectMode() {
        MainMenuScreen home = launchHome(quiet());
        // The flag is changed only in memory, so Play leads to the tutorial without a relaunch.
        data().settingsData.isCompleteTutorial = false;
        driver.tap(home.playButton);
        assertTrue(screen() instanceof TutorialScreen);
        data().settingsData.isCompleteTutorial = true;
        MainGame.getInstance().goHomeScreen();
        driver.frames(0.5f);
        driver.tap(((MainMenuScreen) screen()).playButton);
        assertTrue(screen() instanceof SelectModeScreen);
        assertTrue(FirebaseAnalytics.events.contains("btn_offline"));
    }

    @Test
    public void startWithoutATapPlaysTheSavedStakeAndStockSize() {
        // The statics are set to other values first, so the asserts show that the values come from
        // the saved settings and not from an earlier test.
        BotRoster.betBase = 0.0;
        BotRoster.stockPileSize = 5;
        MainMenuScreen home = launchHome(quiet(SettingsData.class.getName(), "{isCompleteTutorial:true,betMoney:100,stockPileSize:10}"));
        driver.tap(home.playButton);
        SelectModeScreen select = (SelectModeScreen) screen();
        assertEquals(Arrays.asList(50d, 100d, 500d), select.betSelectDialog.betOptions);
        // Child 1 of a stake or stock button is its selected mark: the 100 stake and the ten-card
        // stock.
        assertTrue(select.betSelectDialog.coinButtons.get(1).getChild(1).isVisible());
        assertTrue(select.playerSelectDialog.stockButtons.get(1).getChild(1).isVisible());
        driver.tap(select.startButton);
        assertTrue(screen() instanceof GameScreen);
        assertEquals(100, BotRoster.betBase, 0);
        assertEquals(10, (int) BotRoster.stockPileSize);
        // Start writes the chosen stake and stock size back to the settings, both in memory and
        // saved.
        assertEquals(100, data().settingsData.betMoney, 0);
        assertEquals(10, (int) DataStorage.loadData(SettingsData.class).stockPileSize);
    }

    @Test
    public void aStakeTooHighShowsAToastAndAnEmptyWalletGetsFreeCoins() {
        // A value put into remote config replaces the default minimum of five stakes.
        c.e.d.d0.j.put("multiplier_bet_money_to_start", "7");
        MainMenuScreen home = launchHome(quiet());
        driver.tap(home.playButton);
        SelectModeScreen select = (SelectModeScreen) screen();
        driver.tap(select.betSelectDialog.coinButtons.get(2));
        // With seven stakes needed, the 500 stake needs 7 x 500 = 3.5K, more than the 1000 wallet,
        // so the stake stays at 50.
        assertNotNull(label(select.stage.getRoot(), "Coins needed to start: 3.5K"));
        assertEquals(50, BotRoster.betBase, 0);

        // 200 is less than 7 x 50 = 350, so Start opens the dialog instead of a match.
        data().userData.wallet = 200d;
        driver.tap(select.startButton);
        assertTrue(screen() instanceof SelectModeScreen);
        NotEnoughMoneyDialog dialog = select.notEnoughMoneyDialog;
        assertTrue(shown(dialog));
        assertFalse("a sideload is refused rewarded ads", dialog.adsButton.isVisible());
        // a quick second tap
        driver.tap(dialog.freeButton, 0);
        // Both taps together pay 500 only once: 200 + 500 = 700, which covers the 350 needed for
        // the 50 stake.
        driver.tap(dialog.freeButton);
        driver.frames(3);
        assertEquals(700, data().userData.wallet, 0);
        assertEquals("700", select.walletBar.walletLabel.getText().toString());
        driver.tap(select.startButton);
        assertTrue(screen() instanceof GameScreen);
    }

    @Test
    public void offeredStakesFollowTheWallet() {
        launchHome(quiet());
        // Each row is a wallet followed by the three stakes it is offered; for example 25000 gives
        // 100, 500 and 5000.
        double[][] cases = {{1000, 50, 100, 500}, {25000, 100, 500, 5000}, {125000, 500, 5000, 25000}, {1e9, 1e6, 5e6, 1e7}};
        for (double[] c : cases) {
            data().userData.wallet = c[0];
            assertEquals("wallet " + c[0], Arrays.asList(c[1], c[2], c[3]), new BetSelectDialog(null).betOptions);
        }
        BotRoster.betBase = 50d;
        MainGame.getInstance().goPlaying();
        driver.frame();
        GameScreen game = (GameScreen) screen();
        // Each row is a wallet and the stake selectAffordableBet then leaves in betBase: 30000
        // gets 5000, and 249 still gets 50 though five stakes need 250.
        double[][] affordable = {{30000, 5000}, {249, 50}, {5e7, 1e7}};
        for (double[] c : affordable) {
            data().userData.wallet = c[0];
            game.selectAffordableBet();
            assertEquals("wallet " + c[0], c[1], BotRoster.betBase, 0);
        }
    }

    @Test
    public void profileRenamesIgnoringAnEmptyNameAndPicksAnAvatar() {
        MainMenuScreen home = launchHome(quiet());
        driver.tap(home.playerCard.avatar);
        ResultScreen profile = (ResultScreen) screen();
        driver.tap(profile.editButton);
        assertTrue(profile.popup.isVisible());
        // Child 3 of the profile popup is its confirm button.
        Actor confirm = profile.popup.getChild(3);
        driver.tap(confirm);
        assertTrue("an empty name is ignored", profile.popup.isVisible());

        // The name field opens an Android input dialog; Robolectric sets its text and presses its
        // OK button.
        driver.tap(profile.popup.nameField);
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("Alice");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frames(0.2f);
        driver.tap(confirm);
        assertFalse(profile.popup.isVisible());
        assertEquals("Alice", profile.nameLabel.getText().toString());
        assertEquals("Alice", DataStorage.loadData(com.game.data.UserData.class).name);

        // Avatar button 2 equips avatar "3", and the check mark moves under that button.
        driver.tap(profile.equip.avatarButtons.get(2).getChild(0));
        assertEquals("3", data().userItemsData.avatarEquipped);
        assertSame(profile.equip.avatarButtons.get(2), profile.equip.check.getParent());
        driver.tap(profile.closeButton);
        assertEquals("Alice", ((MainMenuScreen) screen()).playerCard.nameLabel.getText().toString());
    }

    @Test
    public void settingsSaveTheSoundsAndRebuildHomeInTheChosenLanguage() {
        MainMenuScreen home = launchHome(quiet());
        driver.tap(home.settingButton);
        app.ui.menu.SettingsDialog settings = home.settingDialog;
        // Tapping an on group turns that sound off, saves at once and takes the on group off the
        // dialog, leaving the off group in its place.
        driver.tap(settings.backgroundOnGroup);
        driver.tap(settings.effectOnGroup);
        SettingsData saved = DataStorage.loadData(SettingsData.class);
        assertFalse(saved.isBackgroundSoundOn);
        assertFalse(saved.isEffectSoundOn);
        assertNull(settings.backgroundOnGroup.getParent());
        driver.tap(settings.backgroundOffGroup);
        assertTrue(DataStorage.loadData(SettingsData.class).isBackgroundSoundOn);

        driver.tap(settings.languageGroup);
        assertTrue(shown(settings.languageDialog));
        // Picking French saves "fr"; closing the dialog then rebuilds home as a new screen in
        // French.
        driver.tap(label(settings.languageDialog, "Français"));
        assertEquals("fr", DataStorage.loadData(LanguageData.class).selectedLanguageCode);
        driver.tap(settings.languageDialog.closeGroup);
        MainMenuScreen rebuilt = (MainMenuScreen) screen();
        assertFalse(rebuilt == home);
        assertNotNull(label(rebuilt.stage.getRoot(), "Boutique"));
    }

    @Test
    public void onlineRewardPaysAndStopsTheGiftShake() {
        MainMenuScreen home = launchHome(quiet());
        // While a reward is ready the gift button runs shake actions.
        assertTrue("the gift button shakes while a reward is ready", actions(home.giftButton) > 0);
        driver.tap(home.giftButton);
        OnlineRewardWidget widget = find(home.stage.getRoot(), OnlineRewardWidget.class);
        assertEquals("+100", widget.coinLabel.getText().toString());
        assertFalse("a sideload is refused rewarded ads", widget.adsButton.isVisible());
        // a quick second tap
        driver.tap(widget.claimButton, 0);
        // Both taps together pay the 100 only once, taking the wallet from 1000 to 1100.
        driver.tap(widget.claimButton);
        driver.frames(3);
        assertEquals(1100, data().userData.wallet, 0);
        assertEquals(1, data().onlineRewardData.getRewardCounter);
        assertTrue(FirebaseAnalytics.events.contains("get_online_reward"));
        assertEquals("the shake stops", 0, actions(home.giftButton));
    }

    @Test
    public void onlineRewardCountsDownToTheNextOneAndStopsPastTheCap() {
        MainMenuScreen home = launchHome(quiet("com.game.data.OnlineRewardData", "{getRewardCounter:5}"));
        // One minute after the last reward the countdown reads 8:5x, so the wait for the sixth
        // reward is ten minutes; untilRealTime waits on the wall clock that the countdown follows.
        data().onlineRewardData.lastTimeToGetReward = System.currentTimeMillis() - 60_000;
        driver.tap(home.giftButton);
        OnlineRewardWidget widget = find(home.stage.getRoot(), OnlineRewardWidget.class);
        assertEquals("Next reward in", widget.nextRewardLabel.getText().toString());
        driver.untilRealTime(() -> widget.countdownLabel.getText().toString().matches("8:5\\d"), 5);

        // Nine more minutes back makes ten in all, so the sixth reward becomes ready and pays
        // +600.
        data().onlineRewardData.lastTimeToGetReward -= 540_000;
        driver.untilRealTime(() -> widget.coinLabel != null, 5);
        assertEquals("+600", widget.coinLabel.getText().toString());
        driver.tap(widget.claimButton);
        driver.frames(1);
        assertEquals(6, data().onlineRewardData.getRewardCounter);
        assertEquals("past the cap the gift button takes no taps", 0, home.giftButton.getListeners().size);
        MainGame.getInstance().goHomeScreen();
        driver.frames(0.5f);
        assertEquals("nor on a home screen built past it", 0, ((MainMenuScreen) screen()).giftButton.getListeners().size);
    }

    @Test
    public void luckySpinnerPaysThePrizeUnderThePointerOnceThenCoolsDown() {
        // Eight prizes are set, so the popup's amount can be matched against a tag's label.
        c.e.d.d0.j.put("lucky_spinner_list_item_money", "2000,6000,100000,20000,10000,200000,1000,4000");
        MainMenuScreen home = launchHome(quiet());
        driver.tap(home.spinButton);
        GroupLuckySpinner spinner = home.luckySpinner;
        assertTrue(shown(spinner.btnSpin));
        driver.tap(spinner.btnSpin);
        driver.until(() -> find(spinner, RewardPopup2.class) != null, 12);
        driver.frames(0.5f);
        RewardPopup2 popup = find(spinner, RewardPopup2.class);

        // The prize under the pointer is taken to be the tag whose label centre sits highest on
        // the stage.
        Label top = null;
        float topY = -1e9f;
        for (Actor tag : spinner.groupSpinner.getChildren()) {
            if (!(tag instanceof GroupMoneyTag)) continue;
            Label label = find((Group) tag, Label.class);
            float y = label.localToStageCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2)).y;
            if (y > topY) {
                topY = y;
                top = label;
            }
        }
        // Both sides are compared in the short money form that the tags show.
        assertEquals(top.getText().toString(), Util.convertMoneyToShortString(popup.rewardAmount));
        assertFalse("a sideload is refused rewarded ads", popup.adsButton.isVisible());
        // a quick second tap
        driver.tap(popup.claimButton, 0);
        driver.tap(popup.claimButton);
        driver.frames(3);
        assertEquals(1000 + popup.rewardAmount, data().userData.wallet, 0);
        assertFalse(spinner.isVisible());

        driver.tap(home.spinButton);
        assertFalse(spinner.btnSpin.isVisible());
        // The cooldown is about a minute, so the countdown reads 1:00 or 0:5x.
        assertTrue(spinner.lblWaitTimeCountDown.getText().toString().matches("0:5\\d|1:00"));
        MainGame.getInstance().goHomeScreen();
        driver.frame();
        GroupLuckySpinner rebuilt = ((MainMenuScreen) screen()).luckySpinner;
        assertFalse("the cooldown is saved", rebuilt.btnSpin.isVisible());
        // Moving the saved spin time back a minute ends the cooldown on the next frame.
        rebuilt.lastSpinTime -= 60_000;
        driver.frame();
        assertTrue(rebuilt.btnSpin.isVisible());
    }

    @Test
    public void moreGamesTheOnlineButtonAndTheFloatingMessage() {
        MainMenuScreen home = launchHome(quiet());
        driver.tap(home.moreGameButton);
        assertTrue(shown(home.moreGameDialog.closeButton));
        assertNotNull(label(home.moreGameDialog, "Coming soon"));
        driver.tap(home.moreGameDialog.closeButton);
        driver.frames(0.5f);
        assertFalse(home.moreGameDialog.isVisible());

        driver.tap(home.onlineButton);
        Label message = label(home.stage.getRoot(), "Coming soon");
        assertNotNull("the online button is off by default and says so", message);
        driver.frames(3);
        assertNull("the message goes away", message.getStage());

        // With btn_online set to 1, the rebuilt home's online button logs its event when tapped.
        c.e.d.d0.j.put("btn_online", "1");
        MainGame.getInstance().goHomeScreen();
        driver.frames(0.5f);
        // Events are cleared here so the check sees only what the tap logs.
        FirebaseAnalytics.events.clear();
        driver.tap(((MainMenuScreen) screen()).onlineButton);
        assertTrue(FirebaseAnalytics.events.contains("btn_online"));
    }
}

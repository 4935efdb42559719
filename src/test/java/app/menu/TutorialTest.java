/*
 * Drives the app from a fresh launch with GameDriver and reads screen state and game statics
 * directly to check each tutorial step. The first test plays the whole guided hand. The language
 * dialog stores the chosen code, then each tap on the touch layer or card drag moves
 * TutorialScreen.step on, and the checks after each action test which slots and cards that step
 * enables or highlights. The other tests reach the screen by either route through openTutorial or
 * howToPlay. The hand and play helpers find cards by rank and drop them on the one building pile
 * the tutorial opens.
 */
package app.menu;

import app.GameDriver;
import app.game.Layout;
import app.game.match.BotRoster;
import app.game.match.GameTable;
import app.game.match.SolitaireCard;
import app.ui.dialog.LanguageDialog;
import app.ui.dialog.LanguageOption;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.GameData;
import com.game.data.LanguageData;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.DataStorage;
import core.classes.Util;

import game.round.VictoryScreen;
import game.ui.popups.BuildingCard;
import game.ui.popups.FannedCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.GameDriver.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first run: language choice, the guided tutorial hand, its settings, skip and end overlay. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Test
    public void firstRunChoosesALanguageThenTheTutorialHandIsPlayedToItsEndOverlayAndIntoAMatch() {
        GameDriver d = GameDriver.launch();
        d.until(() -> screen() instanceof BackgroundDialogScreen, 10);
        LanguageDialog dialog = ((BackgroundDialogScreen) screen()).dialog;
        // There are six language options and index 3 is the French one, so tapping its tag image
        // must show only that option's selected ring and store "fr".
        assertEquals(6, dialog.optionsGroup.getChildren().size);
        LanguageOption french = (LanguageOption) dialog.optionsGroup.getChild(3);
        d.tap(french.tagImage);
        for (Actor option : dialog.optionsGroup.getChildren()) {
            assertEquals(option == french, ((LanguageOption) option).selectedRing.isVisible());
        }
        assertEquals("fr", DataStorage.loadData(LanguageData.class).selectedLanguageCode);

        d.tap(dialog.closeGroup);
        d.until(() -> screen() instanceof TutorialScreen, 5);
        TutorialScreen t = (TutorialScreen) screen();
        // Waits for the deal to reach step 1, whose hint must be the French text for tutorialStep1
        // because the locale switched with the stored code.
        d.until(() -> t.step == 1, 10);
        assertEquals("fr", Util.locale.getLocale().getLanguage());
        assertEquals(Util.getTextLocale("tutorialStep1"), t.tutorialHint.messageLabel.getText().toString());
        assertTrue(t.tutorialHint.isVisible());
        assertTrue(FirebaseAnalytics.events.contains("start_tutorial"));

        // The hand is played step by step to its end overlay and into a match.
        assertEquals(4, GameTable.columns.length);
        // The player's discard piles stay shut until the tutorial points at them.
        for (FannedCard slot : GameTable.columns[0].nameBox.cards) assertFalse(slot.enabled);

        // Steps 1 to 3 move on with a tap anywhere on the touch layer; step 2 shows the hint
        // arrow.
        d.tap(t.touchLayer);
        assertEquals(2, (int) t.step);
        assertTrue(t.tutorialHint.arrow.isVisible());
        // Counted before the tap so the next check can show that the step-3 tap adds exactly one
        // actor to the player's stock group.
        int stockChildren = GameTable.columns[0].stockGroup.getChildren().size;
        d.tap(t.touchLayer);
        assertEquals(3, (int) t.step);
        assertEquals(stockChildren + 1, GameTable.columns[0].stockGroup.getChildren().size);
        for (BuildingCard slot : GameTable.board.cards) assertTrue(slot.border.isVisible());
        d.tap(t.touchLayer);
        assertEquals(4, (int) t.step);
        // At step 4 only building slot index 2 stays enabled and bordered, the same pile play()
        // always drops on.
        for (BuildingCard slot : GameTable.board.cards) {
            assertEquals(slot.index == 2, slot.enabled);
            assertEquals(slot.index == 2, slot.border.isVisible());
        }
        assertTrue(hand(1).highlightImage.isVisible());

        // Playing the 1 leads to step 5, which highlights both the 2 and the 3; the step stays 5
        // after the 2 and reaches 6 only after the 3.
        play(d, hand(1));
        assertEquals(5, (int) t.step);
        assertTrue(hand(2).highlightImage.isVisible() && hand(3).highlightImage.isVisible());
        play(d, hand(2));
        assertEquals(5, (int) t.step);
        play(d, hand(3));
        assertEquals(6, (int) t.step);
        d.tap(t.touchLayer);
        assertEquals(7, (int) t.step);
        assertTrue(hand(10).highlightImage.isVisible() && hand(12).highlightImage.isVisible());
        // The fourth discard slot of the player's column is the one step 7 opens for the
        // highlighted 10.
        FannedCard discard = GameTable.columns[0].nameBox.cards.get(3);
        assertTrue(discard.enabled && discard.border.isVisible());

        // Dropping the 10 puts one card in that discard and clears the 12's highlight as well.
        d.drag(hand(10), discard.position.x, discard.position.y);
        assertEquals(1, discard.cardStack.count());
        assertFalse(hand(12).highlightImage.isVisible());
        // The bots play (the first one the 4), each waiting half a second of clock time, and the turn comes back.
        d.untilRealTime(() -> t.step == 8, 60);
        assertEquals(4, (int) GameTable.board.cards.get(2).getValue());
        // Once the turn comes back at step 8, that discard is shut again.
        assertFalse(discard.enabled);

        // Three plays of the local player's top card: the first two bring steps 9 and 10, and
        // after the third the column is marked the winner.
        play(d, GameTable.columns[0].localPlayer.getTop());
        assertEquals(9, (int) t.step);
        play(d, GameTable.columns[0].localPlayer.getTop());
        assertEquals(10, (int) t.step);
        play(d, GameTable.columns[0].localPlayer.getTop());
        assertTrue(GameTable.columns[0].isWinner);
        d.frames(1f);
        // The end overlay is the last actor on the tutorial stage; on the first run it has no quit
        // button.
        VictoryScreen overlay = (VictoryScreen) t.stage.getActors().peek();
        assertNull(overlay.quitButton);

        // Enjoy leads into a match, marks the tutorial done and sets the bots' base bet to the
        // first of the layout's bet amounts.
        d.tap(overlay.enjoyButton);
        d.frames(0.5f);
        assertTrue(screen() instanceof GameScreen);
        assertTrue(GameData.getInstance().settingsData.isCompleteTutorial);
        assertEquals(Layout.betAmounts.get(0), BotRoster.betBase);
    }

    @Test
    public void skipStartsAMatchOnTheFirstRunAndGoesHomeAfterHowToPlay() {
        GameDriver d = GameDriver.launch();
        TutorialScreen t = openTutorial(d);
        // On the first run, skipping goes straight into a match and still records the tutorial as
        // done.
        d.tap(t.skipButton);
        d.frames(0.5f);
        assertTrue(screen() instanceof GameScreen);
        // This saved flag is what sends the next launch home instead of into the tutorial.
        assertTrue(GameData.getInstance().settingsData.isCompleteTutorial);

        // The next start goes home, where "how to play" opens the tutorial again.
        d = GameDriver.launch();
        TutorialScreen again = howToPlay(d);
        d.tap(again.skipButton);
        d.frames(0.5f);
        assertTrue(screen() instanceof MainMenuScreen);

        // Its end overlay now leads home too.
        TutorialScreen third = howToPlay(d);
        // The overlay is added directly rather than by playing the hand; once the tutorial is done
        // it offers quit and no enjoy button.
        third.addTutorialOverlay();
        VictoryScreen overlay = (VictoryScreen) third.stage.getActors().peek();
        assertNull(overlay.enjoyButton);
        // One second passes before the tap, as in the first test before its overlay is read.
        d.frames(1f);
        d.tap(overlay.quitButton);
        d.frames(0.5f);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void theSettingsFreezeTheTableAndClosingThemResumesIt() {
        GameDriver d = GameDriver.launch();
        TutorialScreen t = openTutorial(d);
        // Opening the settings pauses the bots, and the background toggle writes straight to the
        // settings data.
        d.tap(t.settingButton);
        assertTrue(BotRoster.paused);
        assertTrue(t.settingsPopup.isVisible());
        d.tap(t.settingsPopup.backgroundOnGroup);
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        // The deal does not move on while the settings are open.
        d.frames(3f);
        assertEquals(0, (int) t.step);

        // Closing clears the pause, after which the deal reaches step 1 by itself.
        d.tap(t.settingsPopup.closeButton);
        assertFalse(BotRoster.paused);
        d.until(() -> t.step == 1, 10);
    }

    /** From the first start through the language dialog, closed at once, into the tutorial. */
    private static TutorialScreen openTutorial(GameDriver d) {
        d.until(() -> screen() instanceof BackgroundDialogScreen, 10);
        d.frames(0.5f);
        d.tap(((BackgroundDialogScreen) screen()).dialog.closeGroup);
        d.until(() -> screen() instanceof TutorialScreen, 5);
        return (TutorialScreen) screen();
    }

    /** From the home screen through its settings' "how to play" row. */
    private static TutorialScreen howToPlay(GameDriver d) {
        d.until(() -> screen() instanceof MainMenuScreen, 10);
        MainMenuScreen home = (MainMenuScreen) screen();
        d.frames(1f);
        // The daily gift dialog that opens on home is hidden before the settings taps, with a
        // second of frames on each side.
        home.dailyGiftDialog.hide();
        d.frames(1f);
        d.tap(home.settingButton);
        d.tap(home.settingDialog.howToPlayGroup);
        d.until(() -> screen() instanceof TutorialScreen, 5);
        return (TutorialScreen) screen();
    }

    /**
     * Returns the first card of the given rank among the local player's seats; a missing rank
     * fails the test with an AssertionError that names it.
     */
    private static SolitaireCard hand(int rank) {
        for (SolitaireCard c : GameTable.columns[0].seats.getCards()) if (c.rank == rank) return c;
        throw new AssertionError("no " + rank + " in hand");
    }

    /** Drags the card onto the building pile the tutorial opened (the third). */
    private static void play(GameDriver d, SolitaireCard card) {
        // Building pile index 2 is the only one enabled from step 4 on; the one second of frames
        // after the drop lets the step change land before the caller checks it.
        Vector2 p = GameTable.board.cards.get(2).position;
        d.drag(card, p.x, p.y);
        d.frames(1f);
    }
}

/*
 * Plays matches against bots through the real UI: each test launches the app with saved user and
 * settings JSON and taps through select mode to a GameScreen. It then moves cards by drags, or by
 * setting ranks and pile contents directly, and checks winnings, the saved wallet and the saved
 * bot data. Table state is read from statics on GameTable (columns, the building board, the
 * shuffler deck, the current column) and BotRoster (stake, chosen bots, pause), and from
 * gameLogic.phase, where the tests wait on 3 for play and 6 for the result. Helpers wait for
 * myMove before the player acts, so every drag is made only on a settled turn.
 */
package app.game.match;

import app.GameDriver;
import app.game.Assets;
import app.menu.GameScreen;
import app.menu.MainMenuScreen;
import app.menu.SelectModeScreen;
import app.shop.ui.ShopDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.game.data.ArrBotData;
import com.game.data.BotData;
import com.game.data.UserData;

import core.DataStorage;
import core.sdk.emoji.ActorEmoji;
import game.ui.popups.BuildingCard;
import game.ui.popups.FannedCard;
import game.ui.popups.RatingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.GameDriver.region;
import static app.GameDriver.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A match against the bots, started from the select-mode screen and played by drags. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    GameDriver d;
    GameScreen g;

    /**
     * Starts the app for a returning player (tutorial done, fast bots, today's gift and offer seen)
     * whose saved user data is the given JSON, taps Play, the stake and stock-size choices and
     * Start. Bots wait BOT_THINKING_MODE_FAST by the clock, which stands still here: 0 ms.
     */
    void startMatch(String user, int stakeIndex, int stockIndex) {
        c.e.d.d0.j.put("bot_thinking_mode_fast", "0");
        // The settings mark the tutorial done, so Play leads to select mode rather than the
        // tutorial, and they turn fast bots on.
        d = GameDriver.launchHome(GameDriver.quiet(UserData.class.getName(), user,
                "com.game.data.SettingsData", "{isCompleteTutorial:true,isFastMode:true}"));
        chooseAndStart(stakeIndex, stockIndex);
    }

    /** From home: Play, the stake and stock-size choices, Start, then the player's first turn. */
    void chooseAndStart(int stakeIndex, int stockIndex) {
        d.tap(((MainMenuScreen) screen()).playButton);
        d.until(() -> screen() instanceof SelectModeScreen, 5);
        SelectModeScreen select = (SelectModeScreen) screen();
        // Indexes count from the lowest offered stake; with a 1000 wallet the offers are 50, 100
        // and 500, so index 1 is a 100 stake.
        d.tap(select.betSelectDialog.coinButtons.get(stakeIndex));
        // Stock index 0 deals five stock cards and index 1 ten, as the tests below assert.
        d.tap(select.playerSelectDialog.stockButtons.get(stockIndex));
        d.tap(select.startButton);
        d.until(() -> screen() instanceof GameScreen, 5);
        g = (GameScreen) screen();
        waitForMyTurn();
    }

    void waitForMyTurn() {
        // The bound is wide because every bot takes its turn before the player's comes back.
        d.until(() -> g.gameLogic.phase == 3 && myMove(), 60);
    }

    /** The player's turn with the input unlocked, a hand (an emptied one is refilled) and no hand or stock card still moving. */
    boolean myMove() {
        // Column 0 is always the player's seat, and the content layer set to childrenOnly is what
        // these tests read as input unlocked.
        if (GameTable.currentColumn != 0 || g.contentLayer.getTouchable() != Touchable.childrenOnly) return false;
        SeatActor me = GameTable.columns[0];
        // seats holds the hand; any hand card still running an action or not yet draggable means a
        // deal or a refill is still under way.
        for (SolitaireCard c : me.seats.cards) if (c.hasActions() || !c.dragEnabled) return false;
        // localPlayer is the stock; an empty stock passes, otherwise its top card must have
        // stopped moving.
        return me.seats.count() > 0 && (me.localPlayer.count() == 0 || !me.localPlayer.getTop().hasActions());
    }

    SeatActor seat(int i) {
        return GameTable.columns[i];
    }

    BuildingCard slot(int i) {
        return GameTable.board.cards.get(i);
    }

    /** The hand card on top of the others (the last one laid out). */
    SolitaireCard handCard() {
        return seat(0).seats.getTop();
    }

    void play(SolitaireCard card, BuildingCard slot) {
        d.drag(card, slot.position.x, slot.position.y);
    }

    void discard(SolitaireCard card, int pile) {
        // nameBox holds the seat's discard piles as FannedCards, and pile picks one of them by
        // index.
        FannedCard target = seat(0).nameBox.cards.get(pile);
        d.drag(card, target.position.x, target.position.y);
    }

    /** Leaves the seat one stock card, a 1, so that its next play on an empty slot wins. */
    void oneStockCardLeft(SeatActor seat) {
        while (seat.localPlayer.count() > 1) GameTable.shuffler.addCard(seat.localPlayer.cards.remove(0));
        // Every card but the last goes back into the shuffler deck, so the one left is the top; as
        // a 1 it fits any empty slot, whose value is 0.
        seat.localPlayer.getTop().setRank(1);
    }

    void waitForResult() {
        // The two extra frames let the result build before its dialog and the saved data are read.
        d.until(() -> g.gameLogic.phase == 6, 10);
        d.frames(2f);
    }

    Actor emojiShown(int seatIndex) {
        // Each seat has its own emoji container; the emoji shown is the first child of its show
        // group, and null means none is showing.
        Group show = g.gameLogic.emojiManager.emojiContainers.get(seatIndex).groupActorEmojiShow;
        return show.hasChildren() ? show.getChild(0) : null;
    }

    boolean showsEmoji(int seatIndex, String name) {
        // Emojis are matched by the name of their art region, not by actor type.
        return name.equals(region(emojiShown(seatIndex)));
    }

    @Test
    public void matchPlayedByDragsToAWinnerWhoTakesTheStake() {
        // A 1000 wallet at stake index 1 gives a 100 stake, and with no games played the table
        // seats two: the player and one bot.
        startMatch("{gamePlayed:0,wallet:1000}", 1, 0);
        assertEquals(2, GameTable.columns.length);
        assertEquals(100.0, BotRoster.betBase, 0);
        assertEquals("100", g.topBar.amountLabel.getText().toString());
        String botId = seat(1).playerId;
        for (SeatActor s : GameTable.columns) {
            assertEquals(5, s.localPlayer.count());
            assertEquals(5, s.seats.count());
        }
        // The player's stock is dealt a 1-4 on top of a 5-8, the top face up.
        SolitaireCard top = seat(0).localPlayer.getTop();
        // With five stock cards the top is at index 4, so index 3 is the card just under it.
        assertTrue(top.rank <= 4 && seat(0).localPlayer.getRankAt(3) >= 5 && seat(0).localPlayer.getRankAt(3) <= 8);
        assertTrue(top.faceImage.hasParent() && top.dragEnabled);
        // Each pass is one player turn, and the bots play while the loop waits for myMove; the
        // loop stops once the phase leaves 3.
        for (int turn = 0; g.gameLogic.phase == 3; turn++) {
            assertTrue("no winner after 40 turns", turn < 40);
            playTurn();
            d.until(() -> g.gameLogic.phase != 3 || myMove(), 60);
        }
        SeatActor winner = seat(0).isWinner ? seat(0) : seat(1), loser = winner == seat(0) ? seat(1) : seat(0);
        assertTrue(winner.isWinner && !loser.isWinner);
        assertTrue(showsEmoji(winner.seatIndex, ActorEmoji.EmojiBossMask) && showsEmoji(loser.seatIndex, ActorEmoji.EmojiCry));
        waitForResult();
        assertEquals(0, winner.localPlayer.count());
        // With two seats the winner takes the loser's whole stake: +100 and -100.
        assertEquals(100.0, winner.winnings, 0);
        assertEquals(-100.0, loser.winnings, 0);
        // The saved wallet is the starting 1000 plus the player's winnings, so 1100 on a win and
        // 900 on a loss.
        assertEquals(1000 + seat(0).winnings, DataStorage.loadData(UserData.class).wallet, 0);
        for (BotData bot : DataStorage.loadData(ArrBotData.class).bots) {
            // The bot's saved wallet must equal its table bet plus its winnings.
            if (bot.ID.equals(botId)) assertEquals(seat(1).currentBet + seat(1).winnings, bot.wallet, 0);
        }

        // Replay: the second game seats three, the same bots first.
        GameScreen first = g;
        // In the game-over button group, child 4 is the replay button.
        d.tap(g.gameOverDialog.buttonGroup.getChild(4));
        // first is kept in its own variable so the condition compares against the old screen while
        // g is replaced.
        d.until(() -> screen() != first, 5);
        g = (GameScreen) screen();
        waitForMyTurn();
        // The second game seats three, and seat 1 is still the bot from the first game.
        assertEquals(3, GameTable.columns.length);
        assertEquals(botId, seat(1).playerId);
    }

    /** Plays every card that fits (stock top first, wilds only from the stock), then discards. */
    void playTurn() {
        SeatActor me = seat(0);
        // At most 30 plays are tried in one turn, so a drag that never lands cannot loop forever.
        for (int tries = 0; tries < 30; tries++) {
            List<SolitaireCard> options = new ArrayList<>();
            // The stock top is always option 0; it is tried first and is the only card allowed to
            // count as a wild (king).
            options.add(me.localPlayer.getTop());
            // After the stock top come the top card of each non-empty discard pile, then every
            // hand card.
            for (FannedCard f : me.nameBox.cards) if (f.cardStack.count() > 0) options.add(f.cardStack.getTop());
            options.addAll(me.seats.cards);
            SolitaireCard card = null;
            BuildingCard target = null;
            for (SolitaireCard c : options) {
                for (BuildingCard s : GameTable.board.cards) {
                    // A card fits a slot whose value is one below its rank: a 4 onto a slot at 3,
                    // or a 1 onto an empty slot at 0. card == null keeps the first match found.
                    if (card == null && (s.getValue() + 1 == c.rank || c.king && c == options.get(0))) {
                        card = c;
                        target = s;
                    }
                }
            }
            if (card == null) break;
            play(card, target);
            d.until(() -> g.gameLogic.phase != 3 || myMove(), 20);
            // The play may have ended the match, in which case there is no turn left to discard
            // in.
            if (g.gameLogic.phase != 3) return;
        }
        // Once nothing fits, the top hand card goes onto discard pile 0, which ends the turn.
        discard(handCard(), 0);
    }

    @Test
    public void aTwoSeatMatchStartsWhenOneStoredBotCoversTheStake() {
        // Only one stored bot has 5 x 10M: the table still gets its bots.
        startMatch("{gamePlayed:0,wallet:100000000}", 2, 0);
        // Index 2 is the highest stake offered to this wallet, here 10M.
        assertEquals(1e7, BotRoster.betBase, 0);
        assertEquals(2, GameTable.columns.length);
        // Three bots are still chosen for the roster, though only one sits at a two-seat table;
        // the first of them takes seat 1.
        assertEquals(3, BotRoster.selectedBots.size());
        assertEquals(BotRoster.selectedBots.get(0).ID, seat(1).playerId);
    }

    @Test
    public void aNewStakeAfterAQuitIsDealtThreeDistinctBotsWhoCoverIt() {
        // Two games played gives a four-seat table, and index 0 is the lowest stake this wallet is
        // offered.
        startMatch("{gamePlayed:2,wallet:2600000}", 0, 0);
        d.tap(g.topBar.settingsButton);
        // Back from the in-match settings opens the pause menu, and its quit button returns home.
        d.tap(g.settingsDialog.backButtonGroup);
        d.tap(g.pauseMenu.quitButton);
        d.until(() -> screen() instanceof MainMenuScreen, 5);
        // 500K: only two stored bots hold 5 x 500K, so the third is a guest
        chooseAndStart(2, 0);
        assertEquals(5e5, BotRoster.betBase, 0);
        Set<String> ids = new HashSet<>();
        for (BotData bot : BotRoster.selectedBots) {
            ids.add(bot.ID);
            // Guests have IDs starting with "fake" and skip the wallet rule; stored bots must hold
            // five stakes, 5 x 500K = 2.5M.
            assertTrue(bot.ID, bot.ID.startsWith("fake") || bot.wallet >= 5 * 5e5);
        }
        assertEquals(3, ids.size());
        // Seats 1 to 3 are the bots, each one of the three distinct chosen IDs.
        for (int i = 1; i < 4; i++) assertTrue(ids.contains(seat(i).playerId));
    }

    @Test
    public void aSecondWinAsksForARatingAndTheResultLeadsToTheShopAndTheMenu() {
        // One game played gives three seats, one earlier win makes this the second, and stock
        // index 1 deals ten stock cards.
        startMatch("{gamePlayed:1,gameWon:1,wallet:1000}", 0, 1);
        assertEquals(3, GameTable.columns.length);
        assertEquals(50.0, BotRoster.betBase, 0);
        for (SeatActor s : GameTable.columns) assertEquals(10, s.localPlayer.count());
        oneStockCardLeft(seat(0));
        // The last stock card, a 1, goes onto empty slot 0, which empties the stock and wins.
        play(seat(0).localPlayer.getTop(), slot(0));
        waitForResult();
        assertTrue(seat(0).isWinner);
        // At three seats and a 50 stake the winner takes 50 from each other seat, 100 in all, so
        // the wallet goes from 1000 to 1100.
        assertEquals(100.0, seat(0).winnings, 0);
        assertEquals(1100.0, DataStorage.loadData(UserData.class).wallet, 0);

        RatingDialog rating = GameDriver.find(g.stage.getRoot(), RatingDialog.class);
        assertTrue(rating.isVisible());
        d.tap(rating.continueButton);
        d.frames(1f);
        assertFalse(rating.isVisible());

        Group buttons = g.gameOverDialog.buttonGroup;
        assertFalse("the double-reward ad is refused to a sideloaded copy", buttons.getChild(0).isVisible());
        // Child 2 opens the shop on the match's own stage; child 3 leads back to select mode.
        d.tap(buttons.getChild(2));
        assertTrue(g.shopDialog instanceof ShopDialog && g.shopDialog.isVisible());
        assertSame(g.stage, g.shopDialog.getStage());
        d.tap(g.shopDialog.closeButton);
        assertFalse(g.shopDialog.isVisible());
        d.tap(buttons.getChild(3));
        assertTrue(screen() instanceof SelectModeScreen);
    }

    @Test
    public void aBotThatEmptiesItsStockTakesTheStakeFromEverySeat() {
        // Two games played and stake index 1 give four seats at a 100 stake.
        startMatch("{gamePlayed:2,wallet:1000}", 1, 0);
        assertEquals(4, GameTable.columns.length);
        oneStockCardLeft(seat(2));
        // The player's discard passes the turn to the bots, and the bot in seat 2 wins on its
        // first play.
        discard(handCard(), 0);
        waitForResult();
        assertTrue(seat(2).isWinner);
        List<BotData> saved = DataStorage.loadData(ArrBotData.class).bots;
        for (SeatActor s : GameTable.columns) {
            // At four seats and a 100 stake the winner gets 3 x 100 = 300 and each other seat
            // loses 100, so the player ends at 1000 - 100 = 900.
            assertEquals(s == seat(2) ? 300.0 : -100.0, s.winnings, 0);
            for (BotData bot : saved) if (bot.ID.equals(s.playerId)) assertEquals(s.currentBet + s.winnings, bot.wallet, 0);
        }
        assertEquals(900.0, DataStorage.loadData(UserData.class).wallet, 0);
        assertFalse(g.gameOverDialog.won);
        // On the loss dialog, child 1 returns to the menu.
        d.tap(g.gameOverDialog.buttonGroup.getChild(1));
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void inMatchSettingsHoldTheTableTurnOffSoundsAndFastBotsAndGoBackToTheQuitDialog() {
        startMatch("{gamePlayed:0,wallet:1000}", 0, 0);
        d.tap(g.topBar.settingsButton);
        // Opening the in-match settings also pauses the bots.
        assertTrue(g.settingsDialog.isVisible() && BotRoster.paused);
        SolitaireCard card = handCard();
        // A 1 would fit empty slot 0, so if the card stays in the hand, the drag was blocked
        // rather than refused as a wrong card.
        card.setRank(1);
        play(card, slot(0));
        assertSame("the dim takes the drag", seat(0).seats, card.pile);
        // Each toggle is saved at once, as the reload from DataStorage below shows.
        d.tap(g.settingsDialog.backgroundSoundGroup);
        d.tap(g.settingsDialog.effectSoundGroup);
        d.tap(g.settingsDialog.fastModeGroup);
        assertFalse(Assets.backgroundMusic.isPlaying());
        com.game.data.SettingsData settings = DataStorage.loadData(com.game.data.SettingsData.class);
        assertTrue(!settings.isBackgroundSoundOn && !settings.isEffectSoundOn && !settings.isFastMode);
        assertNotNull(GameDriver.label(g.settingsDialog.fastModeGroup, "Fast bots: off"));
        // Back from the in-match settings leads to the pause menu, not straight to the table.
        d.tap(g.settingsDialog.backButtonGroup);
        assertFalse(g.settingsDialog.isVisible());
        assertTrue(g.pauseMenu.isVisible());
        d.tap(g.pauseMenu.continueButton);
        // Continue hides the menu and lifts the bots' pause.
        assertFalse(g.pauseMenu.isVisible() || BotRoster.paused);
        d.tap(g.topBar.settingsButton);
        d.tap(g.settingsDialog.backButtonGroup);
        d.tap(g.pauseMenu.quitButton);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void shuffleAndUndoAreNotOfferedWithoutARewardedAd() {
        startMatch("{gamePlayed:0,wallet:1000}", 0, 0);
        assertFalse(g.gameLogic.shuffleButton.isVisible());
        handCard().setRank(1);
        // A 1 on empty slot 0 is a legal play, after which undo would first have something to take
        // back.
        play(handCard(), slot(0));
        waitForMyTurn();
        assertFalse(g.gameLogic.undoButton.isVisible());
        List<SolitaireCard> hand = new ArrayList<>(seat(0).seats.cards);
        // The handler is called directly; no reward arrives, so the message shows and the hand
        // keeps its order, which the list equality compares.
        g.onShuffleAdAccepted();
        d.frames(0.5f);
        assertNotNull(GameDriver.label(g.contentLayer, "Watch the whole video to get the reward."));
        assertEquals(hand, seat(0).seats.cards);
    }

    @Test
    public void buildingPilesTakeTheNextRankOrAWildAndAFullPileGoesBackIntoTheDeck() {
        startMatch("{gamePlayed:0,wallet:1000}", 0, 0);
        SolitaireCard card = handCard();
        float x = card.getX(), y = card.getY();
        // A 2 cannot go on an empty slot (value 0 takes only a 1), so the card returns to its old
        // place in the hand and the slot stays at 0.
        card.setRank(2);
        play(card, slot(0));
        d.frames(0.5f);
        assertSame(seat(0).seats, card.pile);
        assertEquals(0, (int) slot(0).getValue());
        assertEquals(x, card.getX(), 0.01f);
        assertEquals(y, card.getY(), 0.01f);

        // Made a 1, the same card fits, which leaves four cards in the hand.
        card.setRank(1);
        play(card, slot(0));
        waitForMyTurn();
        assertSame(slot(0).cardModel, card.pile);
        assertEquals(4, seat(0).seats.count());

        SolitaireCard wild = handCard();
        // A 13 is the wild: played on slot 0 at 1, it takes the value 2, and its face shows a 2.
        wild.setRank(13);
        play(wild, slot(0));
        waitForMyTurn();
        assertEquals(2, (int) slot(0).getValue());
        assertEquals("2", region(wild.faceImage));
        handCard().setRank(3);
        play(handCard(), slot(0));
        waitForMyTurn();
        assertEquals(3, (int) slot(0).getValue());

        SolitaireCard stockTop = seat(0).localPlayer.getTop();
        // The stock top as a 1 fits empty slot 1, and the next stock card becomes draggable.
        stockTop.setRank(1);
        play(stockTop, slot(1));
        waitForMyTurn();
        assertSame(slot(1).cardModel, stockTop.pile);
        assertTrue(seat(0).localPlayer.getTop().dragEnabled);

        List<SolitaireCard> pile = new ArrayList<>();
        // Eleven deck cards are put onto slot 2 directly, without rank checks, so the pile stands
        // at 11.
        for (int i = 0; i < 11; i++) slot(2).cardModel.addCard(GameTable.shuffler.popTop());
        pile.addAll(slot(2).cardModel.cards);
        int deck = GameTable.shuffler.count();
        // A 12 completes the pile; all twelve cards go back into the shuffler deck and the slot
        // returns to 0.
        handCard().setRank(12);
        pile.add(handCard());
        play(handCard(), slot(2));
        waitForMyTurn();
        assertEquals(0, (int) slot(2).getValue());
        assertEquals(deck + 12, GameTable.shuffler.count());
        assertTrue(GameTable.shuffler.cards.containsAll(pile));
    }

    @Test
    public void aBotDrawingNothingPlayableSwapsAPlayableStockCardIntoItsDrawAndLosesNoCard() {
        startMatch("{gamePlayed:0,wallet:1000}", 0, 0);
        // From its third turn, a bot's first draw looks for a card that fits the empty piles (a 1) or a wild.
        GameTable.currentColumn = 1;
        SeatActor bot = seat(1);
        bot.turnCount = 2;
        // Every deck and stock card is made a 7, so no draw fits the empty piles; the one 1 sits
        // at index 0 of the bot's stock.
        for (SolitaireCard c : GameTable.shuffler.cards) c.setRank(7);
        for (SolitaireCard c : bot.localPlayer.cards) c.setRank(7);
        SolitaireCard buried = bot.localPlayer.getCard(0);
        buried.setRank(1);
        int deck = GameTable.shuffler.count();
        // The draw takes one card from the deck, and since a 7 fits nothing it trades ranks with
        // the stock's 1: the bot gets a 1 and the stock keeps its count, holding the 7.
        SolitaireCard drawn = g.gameLogic.pickBotCard(0);
        assertEquals(deck - 1, GameTable.shuffler.count());
        assertFalse(bot.localPlayer.cards.contains(drawn));
        assertEquals(1, (int) drawn.rank);
        assertEquals("the drawn card's rank goes into the stock", 7, (int) buried.rank);

        // With no 1 in the stock either, the drawn card is dealt as it is.
        drawn = g.gameLogic.pickBotCard(0);
        assertEquals(deck - 2, GameTable.shuffler.count());
        assertEquals(7, (int) drawn.rank);
        assertFalse(GameTable.shuffler.cards.contains(drawn));
    }

    @Test
    public void aDiscardEndsTheTurnTheBotsPlayAndTheDiscardTopPlaysLater() {
        startMatch("{gamePlayed:0,wallet:1000}", 0, 0);
        // a stock of 12s, which the bot cannot empty in the one turn it gets here
        for (SolitaireCard c : seat(1).localPlayer.cards) c.setRank(12);
        SolitaireCard stockTop = seat(0).localPlayer.getTop();
        // The stock top is dragged to a discard pile, where it is not allowed.
        discard(stockTop, 0);
        assertSame("only hand cards are discarded", seat(0).localPlayer, stockTop.pile);
        SolitaireCard card = handCard();
        // A hand card goes onto discard pile 0 and passes the turn to column 1 at once.
        discard(card, 0);
        assertSame(seat(0).nameBox.cards.get(0).cardStack, card.pile);
        assertEquals(1, (int) GameTable.currentColumn);
        waitForMyTurn();
        int botDiscards = 0;
        for (FannedCard f : seat(1).nameBox.cards) botDiscards += f.cardStack.count();
        assertEquals("the bot ended its turn by a discard", 1, botDiscards);
        // The hand is back to five cards at the start of the player's next turn.
        assertEquals(5, seat(0).seats.count());
        assertTrue(card.dragEnabled);
        // The discarded card, still draggable from the top of its pile, is given the rank slot 4
        // needs and is played from there.
        card.setRank(slot(4).getValue() + 1);
        play(card, slot(4));
        waitForMyTurn();
        assertSame(slot(4).cardModel, card.pile);
    }
}

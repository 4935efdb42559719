package app.game.match;

import app.game.Assets;
import app.game.ButtonSounds;
import app.menu.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.UserData;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.platform.PlatformProxy;
import game.ui.popups.BuildingPile;
import game.ui.popups.EmojiManager;

import java.util.Collections;
import java.util.List;

public class MatchScreen extends GameTable {
    public Integer pendingIndex;
    public Integer nextIndex;
    public EmojiManager emojiManager;
    public Long lastActionTime;
    public Integer priorityRate;
    public Integer phase;
    public Group shuffleButton;
    public Group undoButton;
    public Image shuffleIcon;
    public Image undoIcon;
    public GameScreen host;
    /**
     * This is a static boxed Boolean, so it is shared by every MatchScreen. setup assigns it
     * before any read, because unboxing a null in autoPlayBot would throw.
     */
    public static Boolean inputLocked;
    public boolean undoAvailable;
    public boolean stackSettled;
    public boolean pileDisturbed;

    // constructor
    public MatchScreen(GameScreen host) {
        // init variable
        this.host = host;

        // choose player count by games played
        int playedCount = GameData.getInstance().userData.gamePlayed;
        // Sets the table size from games played: 2 players on the first game, 3 on the second, 4
        // after that.
        if (playedCount == 0) {
            BotRoster.setPlayerCount(2);
        }
        else if (playedCount == 1) {
            BotRoster.setPlayerCount(3);
        }
        else {
            BotRoster.setPlayerCount(4);
        }

        // start setup
        setPhase(0);
    }

    // create player
    public void createPlayers() {
        // get player seat position
        Vector2[] seatPositionArray = BotRoster.getSeatPositions();

        // get all bots
        List<BotData> unselectedBots = BotRoster.getSelectedBots();

        // create player one
        UserData userData = GameData.getInstance().userData;
        // The user always sits in column 0 with seat index 0, and the name is cut to 6 characters.
        columns[0] = new BotSeat(
                userData.ID,
                Util.getShortStringByLength(userData.name, 6),
                GameData.getInstance().userItemsData.avatarEquipped,
                GameData.getInstance().userItemsData.frameEquipped,
                userData.wallet,
                seatPositionArray[0],
                0
        );
        host.dialogLayer.addActor(columns[0]);

        // other remaining
        for (int i = 0; i < BotRoster.playerCount - 1; i++) {
            columns[i + 1] = new SeatActor(
                    unselectedBots.get(i).ID,
                    unselectedBots.get(i).name,
                    unselectedBots.get(i).avatar,
                    unselectedBots.get(i).frame,
                    unselectedBots.get(i).wallet,
                    seatPositionArray[i + 1],
                    i + 1
            );
            host.dialogLayer.addActor(columns[i + 1]);
        }
    }

    // check if the current hand is empty
    public boolean isCurrentStackEmpty() {
        return columns[currentColumn].seats.count() == 0;
    }

    // check turn
    public void checkTurn() {
        // Phase 1 waits for every seat to be ready, and phase 3 drives turns. Seats are updated in
        // every phase.
        switch (phase) {
            case 1:
                advanceWhenReady();
                break;

            case 3:
                runTurn();
                break;
        }

        for (SeatActor column : columns) {
            column.checkTurn();
        }
    }

    // dim undo icon and disable undo
    public void dimUndoIcon() {
        // Opaque gray tint (0x555555FF). undoAvailable is cleared with it, so the undo click
        // handler ignores taps while dimmed.
        undoIcon.setColor(new Color(0x55555500 + 0xFF));
        undoAvailable = false;
    }

    // refill hand
    public void refillHand() {
        // check empty space
        int emptySpace = 5 - columns[currentColumn].seats.count();
        // Caps how many rank-13 cards a sequence draw may add. Examples: 5 empty slots give 2, 3
        // or 1 give 1, and 0 gives 0. A rank-13 card that comes from popTop is counted the same
        // way.
        int specialLimit = (int) Math.ceil(emptySpace / 3.0);

        // take card for hand
        boolean canAddSpecialCard = true;
        int specialCardCount = 0;
        // When the seat holds 5 or more cards, emptySpace is zero or negative and nothing is
        // drawn.
        for (int i = 0; i < emptySpace; i++) {
            // iteration var
            SolitaireCard newCard;

            // check chance
            if (currentColumn == BotRoster.seatOffset && rollSpecialChance()) {
                // add card
                newCard = pickSequenceCard(canAddSpecialCard);

                // check special limit
                if (newCard.rank == 13) {
                    specialCardCount++;
                    if (specialCardCount == specialLimit) {
                        canAddSpecialCard = false;
                    }
                }
            }
            else {
                newCard = pickBotCard(i);
            }

            // show card
            if (currentColumn == BotRoster.seatOffset) {
                newCard.show();
            }

            // refill hand card
            columns[currentColumn].dealCard(newCard, false);
        }

        // refill positioning
        columns[currentColumn].layoutSeats();
    }

    // show undo icon
    public void showUndoIcon() {
        // check undo visibility
        if (!undoButton.isVisible() && GUI.checkRewardAvailable()) {
            undoButton.setVisible(true);
        }

        // reset icon and property
        undoIcon.setColor(Color.WHITE);
        undoAvailable = true;
    }

    // run turn
    public void runTurn() {
        if (currentColumn == BotRoster.seatOffset) {
            // set table mode
            playerTurn();
        }
        else {
            // set table mode
            autoPlayBot();
        }
    }

    // advance turn index
    public int advanceTurnIndex() {
        nextIndex = currentColumn + 1;
        // Wraps back to seat 0. With 3 players, seat 2 goes to 0. The result is also kept in
        // nextIndex.
        if (nextIndex > BotRoster.playerCount - 1) {
            nextIndex = 0;
        }
        return nextIndex;
    }

    // take a card that fill with range
    public SolitaireCard pickSequenceCard(boolean enableDrawSpecial) {
        // get top rank
        Integer bottomRank = columns[currentColumn].localPlayer.getTopRank();

        // get all rank under that index
        List<Integer> topValues = board.collectValuesBelow(bottomRank);

        // loop through all top value
        if (topValues.size() != 0) {
            for (Integer topValue : topValues) {
                // check wrap range
                if (topValue + 1 == bottomRank) {
                    continue;
                }

                // get list of range
                List<Integer> indexBetween = columns[currentColumn].indicesBetween(topValue, bottomRank);

                // take correct card
                if (indexBetween.size() < bottomRank - topValue - 1) {
                    for (SolitaireCard card : shuffler.getCards()) {
                        // take sequence card
                        if (card.rank > topValue && card.rank < bottomRank && !indexBetween.contains(card.rank)) {
                            shuffler.removeCard(card);
                            return card;
                        }

                        // take special card
                        if (card.rank == 13 && enableDrawSpecial) {
                            shuffler.removeCard(card);
                            return card;
                        }
                    }
                }
            }
        }

        // take random card
        return shuffler.popTop();
    }

    // take card for bot hand
    public SolitaireCard pickBotCard(int index) {
        // take card for bot hand
        if (columns[currentColumn].turnCount >= 2 && index == 0) {
            // get top value
            List<Integer> topValues = board.getTopValues();

            // get special card
            for (int i = topValues.size() - 1; i >= 0; i--) {
                // take a card in shuffler
                for (SolitaireCard card : shuffler.getCards()) {
                    // Looks through board values from the last one back. It takes the first deck
                    // card one rank above that value, or any rank 13.
                    if (card.rank == topValues.get(i) + 1 || card.rank == 13) {
                        shuffler.removeCard(card);
                        return card;
                    }
                }
            }

            // hand value correction
            if (columns[currentColumn].localPlayer.count() >= 2) {
                // POP OUT ONE
                SolitaireCard popedCard = shuffler.popTop();

                for (int i = topValues.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < columns[currentColumn].localPlayer.count() - 2; j++) {
                        // get card
                        SolitaireCard stockCard = columns[currentColumn].localPlayer.getCard(j);

                        // take special card
                        if (stockCard.rank == topValues.get(i) + 1 || stockCard.rank == 13) {
                            Integer temp = popedCard.rank;
                            popedCard.setRank(columns[currentColumn].localPlayer.getRankAt(j));
                            columns[currentColumn].localPlayer.getCard(j).setRank(temp);
                            return popedCard;
                        }
                    }
                }
                return popedCard;
            }
        }

        // take a random card
        return shuffler.popTop();
    }

    // take a card of particular value
    public SolitaireCard takeCardOfValue(Integer value) {
        // take card that match value
        for (SolitaireCard card : shuffler.getCards()) {
            // Takes the first card of that rank in deck order. When none is left, a plain top card
            // is returned instead, so the rank is not guaranteed.
            if (card.rank == value) {
                shuffler.removeCard(card);
                return card;
            }
        }

        // return a random card
        return shuffler.popTop();
    }

    // finish player
    public void finishPlayer() {
        columns[currentColumn].isWinner = true;
        setPhase(4);
    }

    // start game
    public void startGame() {
        // reset game
        currentColumn = 0;
        // Bot delays are measured from this time.
        lastActionTime = System.currentTimeMillis();

        // highlight the first player
        columns[currentColumn].fadeInEffect();
        columns[currentColumn].updateAll();

        // check if ad is available
        if (GUI.checkRewardAvailable()) {
            shuffleButton.setVisible(true);
        }
    }

    // show result screen
    public void showResultScreen() {
        host.showAchievement();
    }

    // recover a card
    public void grantRewardCard() {
        // prepare table
        dimUndoIcon();

        // set input mode
        host.contentLayer.setTouchable(Touchable.enabled);

        // regain the card
        SolitaireCard rewardCard = board.getSelectedSlot().decrementAndDraw();
        savedState.pile.addCard(rewardCard);
        rewardCard.restoreState(savedState);
        columns[currentColumn].updateAll();

        // unlock input after a delay
        host.dialogLayer.addAction(Actions.sequence(
                Actions.delay(0.25f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // unlock to allow input
                        host.contentLayer.setTouchable(Touchable.childrenOnly);
                    }
                })
        ));
    }

    // finish turn
    public void finishTurn() {
        // refill hand if needed
        float duration = 0;
        if (columns[currentColumn].seats.count() < 5) {
            // Computed before refillHand changes the count. At 0.25 s per missing card, 3 missing
            // cards wait 0.75 s before the player's cards are enabled.
            duration = (5 - columns[currentColumn].seats.count()) * 0.25f;
            refillHand();
        }

        // enable player cards after the refill
        host.contentLayer.addAction(Actions.sequence(
                Actions.delay(duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // clean up for player turn
                        if (currentColumn == BotRoster.seatOffset) {
                            columns[currentColumn].seats.enableAll();
                            columns[currentColumn].localPlayer.revealTop();

                            // clean name box
                            columns[currentColumn].nameBox.updateCards();
                        }
                    }
                })
        ));
    }

    // finish round
    public void finishRound() {
        // lock control
        host.contentLayer.setTouchable(Touchable.enabled);

        // play sound fx
        if (columns[BotRoster.seatOffset].isWinner) {
            ButtonSounds.playMusic(Assets.winSound);
        }
        else {
            ButtonSounds.playMusic(Assets.loseSound);
        }

        // tally result
        applyRoundScores();

        // reveal all card
        revealAllHands();

        // refresh winAmount, count won/lost game
        settleRound();

        // show result after a delay
        host.contentLayer.addAction(Actions.sequence(Actions.delay(2.5f), new RunnableAction() {
            @Override
            public void run() {
                // Moves to the result screen 2.5 s after the round ends, leaving time for the
                // sounds and revealed hands.
                setPhase(6);
            }
        }));

        // refresh emoji
        emojiManager.refreshEmojis();
    }

    // apply round scores
    public void applyRoundScores() {
        // compute each seat's winnings
        for (SeatActor column : columns) {
            // winner take all
            if (column.isWinner) {
                // The winner collects betBase from each other seat and every other seat pays
                // betBase. Example: betBase 100 with 4 players gives the winner +300 and the three
                // others -100 each. finishPlayer marks only the current seat, so the round sums to
                // zero.
                column.winnings = BotRoster.betBase * (BotRoster.playerCount - 1);
            }
            // looser pays
            else {
                column.winnings = -BotRoster.betBase;
            }

            // update betAmount
            column.betAmount += column.winnings;
        }
    }

    // settle round
    public void settleRound() {
        // count game
        int currentGamePlayed = GameData.getInstance().userData.gamePlayed;

        for (SeatActor column : columns) {
            // update bot score and outcome
            if (column.seatIndex != BotRoster.seatOffset) {
                // Bot wallets are looked up by playerId. They are written once to file after the
                // loop.
                GameData.getInstance().arrBotData.updateBotWallet(column.playerId, column.betAmount);
            }

            // update player score and outcome
            else {
                // update wallet
                GameData.getInstance().userData.updateWallet(column.betAmount);
                LeaderboardService.updateCurrentUserScore(GameData.getInstance().userData.wallet, LeaderboardConfig.GAME_LEADERBOARD_COINS);
                LeaderboardService.updateCurrentUserScore(GameData.getInstance().userData.diamonds.doubleValue(), LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS);

                // record player stat
                if (column.isWinner) {
                    GameData.getInstance().userData.winTheGame();
                    BotRoster.recordResult(true);

                    // track
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("game_win_at_" + currentGamePlayed);
                }
                else {
                    GameData.getInstance().userData.loseTheGame();
                    BotRoster.recordResult(false);

                    // track
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("game_lose_at_" + currentGamePlayed);
                }
            }
        }

        // save bot score and outcome
        GameData.getInstance().arrBotData.saveToFile();
    }

    // reveal all hands
    public void revealAllHands() {
        // loop through lane
        for (SeatActor column : columns) {
            column.showResult(true);
        }
    }

    // deal initial cards
    public void dealInitialCards() {
        // special gift (2 special card 5-8 & 1-4)
        for (int i = 0; i < BotRoster.stockPileSize; i++) {
            // check if need to place a special card
            SolitaireCard card;
            // The last two stock cards are forced: the second to last is drawn from 5 to 8 and the
            // last from 1 to 4. Each is only the nearest available match. With a stockPileSize of 1,
            // only the 1 to 4 card is forced.
            if (i == BotRoster.stockPileSize - 2) {
                card = takeCardOfValue(Util.getRandomNumberInRange(5, 8));
            }
            else if (i == BotRoster.stockPileSize - 1) {
                card = takeCardOfValue(Util.getRandomNumberInRange(1, 4));
            }
            else {
                card = shuffler.popTop();
            }

            // place card on  player seat
            columns[BotRoster.seatOffset].dealCard(card, true);
            card.placeAt(columns[BotRoster.seatOffset].stockPosition.x, columns[BotRoster.seatOffset].stockPosition.y);
        }

        // other gift
        for (int i = 1; i < BotRoster.playerCount; i++) {
            for (int j = 0; j < BotRoster.stockPileSize; j++) {
                SolitaireCard behindCard = shuffler.popTop();
                columns[i].dealCard(behindCard, true);
                behindCard.placeAt(columns[i].stockPosition.x, columns[i].stockPosition.y);
            }
        }


        // pick a hand slot that gets a low or special card (first games only)
        int specialDealIndex = -1;
        // Only the first three games get a boosted hand slot. Otherwise the index stays -1 and no
        // swap happens.
        if (GameData.getInstance().userData.gamePlayed < 3) {
            specialDealIndex = Util.getRandomNumberInRange(0, 4);
        }

        // init hand
        for (int i = 0; i < 5; i++) {
            // swapping card to replace for a special
            if (specialDealIndex > -1 && specialDealIndex == i) {
                for (int j = 0; j < shuffler.count(); j++) {
                    if (shuffler.getRankAt(j) == 13 || shuffler.getRankAt(j) == 1) {
                        // Moves the first rank-13 or rank-1 card to the last index, where the next
                        // popTop is expected to take it. If there is no such card, the slot gets
                        // the plain top card.
                        Collections.swap(shuffler.getCards(), shuffler.count() - 1, j);
                        break;
                    }
                }
            }

            // add card for seat
            SolitaireCard newCard = shuffler.popTop();
            columns[BotRoster.seatOffset].dealCard(newCard, false);
            newCard.placeAtWithDepth(columns[BotRoster.seatOffset].handPosition.x, columns[BotRoster.seatOffset].handPosition.y, true);
        }
        for (int i = 1; i < BotRoster.playerCount; i++) {
            for (int j = 0; j < 5; j++) {
                SolitaireCard adversaryCard = shuffler.popTop();
                columns[i].dealCard(adversaryCard, false);
                adversaryCard.placeAt(columns[i].handPosition.x, columns[i].handPosition.y);
            }
        }

        // move the chip in
        for (SeatActor column : columns) {
            // Each seat then runs its own start. advanceWhenReady holds phase 1 until every seat
            // reports phase 3.
            column.startTurn();
        }
    }

    // set phase
    public void setPhase(int newPhase) {
        // init var
        phase = newPhase;

        // set the turn
        switch (phase) {
            // init game
            case 0:
                setup();
                break;

            // deal initial cards
            case 1:
                // put card out for player
                dealInitialCards();
                break;

            // begin turn
            case 3:
                // start the game
                startGame();
                break;

            // finish round
            case 4:
                // execute finish
                finishRound();
                break;

            // show result screen
            case 6:
                // show result
                showResultScreen();
                break;
        }
    }

    // return the player's hand to the deck and deal a new one
    public void dealRound() {
        // remove shuffle button
        shuffleButton.remove();

        // set role for player 1 (the main player)
        // - put his stack to the deck
        // - deal new card back
        host.contentLayer.setTouchable(Touchable.enabled);
        List<SolitaireCard> allCards = columns[BotRoster.seatOffset].seats.takeAll();
        int count = allCards.size();

        // collect cards back onto the deck
        for (int i = count - 1; i >= 0; i--) {
            SolitaireCard card = allCards.get(i);
            card.disableDrag();
            shuffler.addCard(card);
            // The last card in the list animates first, 0.1 s apart. Five cards get delays of 0,
            // 0.1, 0.2, 0.3 and 0.4 s.
            card.playDealAnimation((count - 1 - i) * 0.1f);
        }

        // shuffle card
        shuffler.shuffle();

        // deal a new hand after a delay
        host.contentLayer.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // init special gift (feature)
                        int specialDealIndex = Util.getRandomNumberInRange(0, 4);

                        // init hand
                        for (int i = 0; i < 5; i++) {
                            // swapping card to replace for a special
                            if (specialDealIndex > -1 && specialDealIndex == i) {
                                for (int j = 0; j < shuffler.count(); j++) {
                                    if (shuffler.getRankAt(j) == 13 || shuffler.getRankAt(j) <= 3) {
                                        Collections.swap(shuffler.getCards(), shuffler.count() - 1, j);
                                        break;
                                    }
                                }
                            }

                            // add card for seat
                            SolitaireCard newCard = shuffler.popTop();
                            columns[BotRoster.seatOffset].dealCard(newCard, false);
                        }

                        // layout hand
                        columns[BotRoster.seatOffset].layoutSeats();

                        // unlock input after dealing
                        host.contentLayer.addAction(Actions.sequence(
                                Actions.delay(1.25f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // unlock input and refresh seat
                                        host.contentLayer.setTouchable(Touchable.childrenOnly);
                                        columns[currentColumn].updateAll();
                                    }
                                })
                        ));
                    }
                })
        ));
    }

    // shuffle (ad)
    public void showShuffleAd() {
        // The first runnable runs on a rewarded view and the second on an ad failure. An exception
        // thrown by the call shows a different message.
        try {
            // trigger ad
            PlatformProxy.getInstance().adsController.showRewardedAds(
                    new Runnable() {
                        @Override
                        public void run() {
                            // continue shuffle pile
                            dealRound();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // show message to user
                            host.showFloatingMessage(Util.locale.get("adFailMessage"));
                        }
                    }
            );
        }
        catch (Exception e) {
            // show message to user
            host.showFloatingMessage(Util.locale.get("adCanNotLoadMessage"));
        }
    }

    // undo (ad)
    public void showUndoAd() {
        try {
            // trigger ad
            PlatformProxy.getInstance().adsController.showRewardedAds(
                    new Runnable() {
                        @Override
                        public void run() {
                            // grant reward
                            grantRewardCard();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // show message to user
                            host.showFloatingMessage(Util.locale.get("adFailMessage"));
                        }
                    }
            );
        }
        catch (Exception e) {
            // show message to user
            host.showFloatingMessage(Util.locale.get("adCanNotLoadMessage"));
        }
    }

    // autoplay bot
    public void autoPlayBot() {
        // wait timer
        long botDelay;
        if (GameData.getInstance().settingsData.isFastMode) {
            botDelay = GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_FAST;
        }
        else {
            // The random extra is drawn again on every call, so the wait is not fixed per turn.
            // With a slow setting of 1000 the threshold moves between 1000 and 1500 ms from one
            // check to the next.
            botDelay = GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_SLOW + (long) (Math.random() * 500);
        }

        // wait a few second
        if (System.currentTimeMillis() >= lastActionTime + botDelay && !inputLocked) {
            // trigger lock
            inputLocked = true;

            // pick a card to play
            SolitaireCard nextCard = columns[currentColumn].nextCandidate();
            if (nextCard != null) {
                dropOnPile(nextCard);
            }
            else {
                columns[currentColumn].discardRandomCard();
            }
        }
    }

    // sitting turn manager
    public void advanceWhenReady() {
        for (SeatActor column : columns) {
            // Returns until every seat has reached phase 3. The last seat to get there triggers
            // setPhase(3).
            if (column.phase != 3) {
                return;
            }
        }

        // Manager fire up
        setPhase(3);
    }

    // hook for the player's own turn (no-op)
    public void playerTurn() {

    }

    // MENU //
    public void createShuffleButton() {
        // create button
        shuffleButton = new Group();
        // Shuffle and undo share the same spot, offset from the player's chip origin with align 1.
        // Both start hidden.
        shuffleButton.setPosition(
                columns[BotRoster.seatOffset].handPosition.x - 90,
                columns[BotRoster.seatOffset].handPosition.y - 60,
                1
        );
        shuffleButton.setVisible(false);
        host.dialogLayer.addActor(shuffleButton);

        // create shuffle icon
        shuffleIcon = GUI.createImage(Assets.playingAtlas.findRegion("shuffle"));
        shuffleButton.addActor(shuffleIcon);

        // add click effect
        ButtonSounds.addClickEffect(shuffleButton, new RunnableAction() {
            @Override
            public void run() {
                // track
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shuffle");

                // show ads screen
                host.showRewardAd();
            }
        });
    }

    // create undo button
    public void createUndoButton() {
        // create button
        undoButton = new Group();
        undoButton.setPosition(
                columns[BotRoster.seatOffset].handPosition.x - 90,
                columns[BotRoster.seatOffset].handPosition.y - 60,
                1
        );
        undoButton.setVisible(false);
        host.dialogLayer.addActor(undoButton);

        // create undo icon
        undoIcon = GUI.createImage(Assets.playingAtlas.findRegion("undo"));
        undoButton.addActor(undoIcon);

        // set icon style
        dimUndoIcon();

        // add click effect
        ButtonSounds.addClickEffect(undoButton, new RunnableAction() {
            @Override
            public void run() {
                // continue only if still available
                if (undoAvailable) {
                    // track
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_undo");

                    // show ads screen
                    host.showBonusAd();
                }
            }
        });
    }

    // create table
    public void createTable() {
        // create table
        board = new BuildingPile();
        host.popupLayer.addActor(board);
    }

    // create deck
    public void createDeck() {
        // init basic card
        int type = 12;
        for (int i = 0; i < type; i++) {
            for (int j = 1; j <= 12; j++) {
                SolitaireCard newCard = new SolitaireCard(j);
                shuffler.addCard(newCard);
            }
        }

        // init special card
        type = 18;
        for (int i = 0; i < type; i++) {
            SolitaireCard newCard = new SolitaireCard(13);
            shuffler.addCard(newCard);
        }

        // shuffle the deck
        shuffler.shuffle();

        // add new card to the scene
        for (SolitaireCard card : shuffler.getCards()) {
            host.dialogLayer.addActor(card);
        }
    }

    // create emoji manager
    public void createEmojiManager() {
        emojiManager = new EmojiManager(this, host.contentLayer);
    }

    @Override
    public void nextTurn() {
        // reset old seat
        emojiManager.maybeShowAngryEmoji(currentColumn);
        // Counts the action on the seat that is leaving before the turn moves on.
        columns[currentColumn].incrementActions();
        columns[currentColumn].fadeOutEffect();

        // update current
        currentColumn = advanceTurnIndex();
        columns[currentColumn].fadeInEffect();

        // lock input during the transition
        inputLocked = true;

        // start the next turn after a delay
        host.contentLayer.addAction(Actions.sequence(
                Actions.delay(0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // free to take action again
                        inputLocked = false;

                        // set turn manager
                        lastActionTime = System.currentTimeMillis();

                        // kick start turn
                        finishTurn();

                        // enable undo button on player hand
                        if (currentColumn == BotRoster.seatOffset && GUI.checkRewardAvailable()) {
                            // The undo button shows at the start of the player's turn, but dimmed.
                            // It lights up only through showUndoIcon after a qualifying move.
                            undoButton.setVisible(true);
                            dimUndoIcon();
                        }
                    }
                })
        ));
    }

    @Override
    public void onCardPlayed() {
        // maybe show emoji
        emojiManager.maybeShowRandomEmoji(currentColumn);

        // finish the player when their stock is empty
        if (columns[currentColumn].localPlayer.count() == 0) {
            finishPlayer();
        }
        else {
            // reset turn count in player seat
            columns[currentColumn].resetActions();

            // collect all card on pile
            float duration = 0;
            // A completed pile goes back into the deck and is reshuffled. The next step waits 1.5
            // s for the return animation.
            if (board.selectCompletedSlot()) {
                pileDisturbed = true;
                host.contentLayer.setTouchable(Touchable.enabled);

                List<SolitaireCard> allCards = board.getSelectedCards();

                // bring pile cards to front
                for (SolitaireCard card : allCards) {
                    card.toFront();
                }

                // put new card back to shuffler
                for (int i = allCards.size() - 1; i >= 0; i--) {
                    shuffler.addCard(allCards.get(i));
                    allCards.get(i).playDealAnimation((allCards.size() - 1 - i) * 0.1f);
                }

                // shuffle the deck
                shuffler.shuffle();
                duration = 1.5f;
            }
            else {
                pileDisturbed = false;
            }

            // check if current stack is empty
            host.contentLayer.addAction(Actions.sequence(
                Actions.delay(duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // check hand
                        float duration = 0;
                        if (isCurrentStackEmpty()) {
                            // update status
                            stackSettled = true;

                            // update replenish timer
                            duration = 1.25f;

                            // refill card
                            refillHand();
                        }
                        else {
                            stackSettled = false;
                        }

                        host.dialogLayer.addAction(Actions.sequence(
                            Actions.delay(duration),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // reset count down time & free to take action
                                    if (currentColumn != BotRoster.seatOffset) {
                                        lastActionTime = System.currentTimeMillis();
                                        inputLocked = false;
                                    }

                                    // show bonus ad on player hand
                                    else {
                                        // show ad button
                                        if (!pileDisturbed && (lastMoveType == TYPE_PLAY && !stackSettled || lastMoveType == TYPE_POST)) {
                                            showUndoIcon();
                                        }

                                        // enable all card
                                        columns[currentColumn].seats.enableAll();
                                    }

                                    // unlock control
                                    host.contentLayer.setTouchable(Touchable.childrenOnly);
                                }
                            })
                        ));
                    }
                })
            ));
        }
    }

    public boolean rollSpecialChance() {
        // Example: a priorityRate of 30 passes on draws of 0 to 30. setup must load priorityRate
        // first, since unboxing a null here would throw.
        return Util.getRandomNumberInRange(0, 100) <= priorityRate;
    }

    @Override
    public void setup() {
        // call local setup
        super.setup();

        // reset player turn
        nextIndex = -1;
        // -1 in nextIndex means no next seat has been computed yet.
        pendingIndex = 0;

        // get user current specialRollRate
        priorityRate = GameData.getInstance().userData.priorityRate;

        // unblock
        busy = inputLocked = false;
        stackSettled = false;
        undoAvailable = false;

        // create element
        createPlayers();

        // create table
        createDeck();
        createTable();
        createShuffleButton();
        createUndoButton();
        createEmojiManager();

        // add action
        setPhase(1);
    }

    @Override
    public void onEnd() {
        // unlock touch
        host.contentLayer.setTouchable(Touchable.enabled);

        // hide button
        if (shuffleButton.hasParent()) shuffleButton.remove();
        dimUndoIcon();
    }

    @Override
    public void onReturn() {
        // hide button
        if (shuffleButton.hasParent()) shuffleButton.remove();
        // Undo is hidden only when it is the player's turn. On a bot's turn its visibility is left
        // unchanged.
        if (currentColumn == BotRoster.seatOffset) undoButton.setVisible(false);
    }
}

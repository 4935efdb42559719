/*
 * Runs a scripted four-seat card round for the tutorial view, using GameTable's columns, board and
 * shuffler. The constructor's setState(0) runs setup, which builds the seats, a fixed 30-card deck
 * and the board, then goes straight to state 1, which deals. update() then polls checkReady until
 * every seat reports phase 3, after which state 3 starts play. Each frame, handleTurn lets a bot
 * seat pick on a 500 ms timer while the human seat waits for input. After each play, onCardPlayed
 * clears a completed pile and refills an empty hand, and nextTurn fades seats and moves the turn
 * on. When a seat empties its hand, state 4 plays the result music and shows the tutorial overlay.
 */
package game.round;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.Assets;
import app.game.ButtonSounds;
import app.game.match.BotRoster;
import app.game.match.BotSeat;
import app.game.match.GameTable;
import app.game.match.SeatActor;
import app.game.match.SolitaireCard;
import game.ui.popups.BuildingPile;
import app.menu.TutorialScreen;

import com.game.data.GameData;

import java.util.Collections;
import java.util.List;

/**
 * Drives one round for a fixed four-seat table. The static inputLocked flag is shared by every instance,
 * so setup() clears it for each new round.
 */
public class RoundScreen extends GameTable {
    public static Boolean inputLocked;
    /**
     * Values used: 0 setup, 1 dealing and waiting for readiness, 3 play, 4 finished. setState only
     * records any other value.
     */
    public Integer state;
    public TutorialScreen view;
    /**
     * Millisecond timestamp from which tryPick measures its 500 ms wait.
     */
    public Long lastTime;
    public Integer index;
    public RoundScreen(TutorialScreen t) {
        view = t;
        // nextIndex wraps on BotRoster.playerCount, so the count is fixed before setup runs.
        BotRoster.setPlayerCount(4);
        setState(0);
    }
    public void onIdle() {}
    @Override
    public void nextTurn() {
        if (currentColumn==BotRoster.seatOffset) {
            view.hideTutorialHint();
        }
        columns[currentColumn].fadeOutEffect();
        currentColumn = nextIndex();
        endTurn();
    }
    @Override
    public void onCardPlayed() {
        // The tutorial advances unless the selected slot's value is 2 or 4.
        if (board.getSelectedSlot().getValue()!=2&&board.getSelectedSlot().getValue()!=4) {
            view.advanceStep();
        }
        // A seat with no cards left wins at once, and no refill or unlock is scheduled.
        if (columns[currentColumn].localPlayer.count()==0) {
            finishPlayer();
        } else {
            float t = 0f;
            if (board.selectCompletedSlot()) {
                view.touchLayer.setTouchable(Touchable.enabled);
                t = 1.5f;
                List<SolitaireCard> l = board.getSelectedCards();
                for (SolitaireCard x : l) {
                    x.toFront();
                }
                // Cards go back into the shuffler from last to first, with staggered animations.
                // With three cards, index 2 starts at 0 s, index 1 at 0.1 s and index 0 at 0.2 s.
                for (var i = l.size() - 1; i >= 0; i--) {
                    shuffler.addCard(l.get(i));
                    float d = (l.size()-1-i) * 0.1f;
                    l.get(i).playDealAnimation(d);
                }
                shuffler.shuffle();
            }
            view.touchLayer.addAction(Actions.sequence(Actions.delay(t), Actions.run(new Runnable() {
                public void run() {
                    float L = 0f;
                    // Here the hand is refilled only when it is completely empty, unlike refill(),
                    // which tops it up whenever it holds fewer than five.
                    if (isSlotEmpty()) {
                        L = 0.2f;
                        fillSlots();
                    }
                    view.contentLayer.addAction(Actions.sequence(Actions.delay(L), Actions.run(new Runnable() {
                        public void run() {
                            if (currentColumn==BotRoster.seatOffset) {
                                columns[currentColumn].seats.enableAll();
                            } else {
                                // For a bot seat, restarting the clock and clearing inputLocked lets
                                // tryPick() act again after its 500 ms wait.
                                lastTime = System.currentTimeMillis();
                                inputLocked = false;
                            }
                        }
                    })));
                }
            })));
        }
    }
    @Override
    public void setup() {
        super.setup();
        this.index = -1;
        // The chained assignment clears both busy and the shared static flag.
        busy = RoundScreen.inputLocked = false;
        this.createPlayers();
        this.createDeck();
        this.createTable();
        // Deals only after players, deck and board exist, because dealInitialCards draws from the
        // shuffler into the columns.
        this.setState(1);
    }
    public void setState(int t) {
        this.state = t;
        switch (t) {
            case 0:
                setup();
                break;
            case 1:
                dealInitialCards();
                break;
            case 3:
                startGame();
                break;
            case 4:
                finishGame();
                break;
        }
    }
    public void refill() {
        float l = 0f;

        // Tops the current hand up to five. For example, with 3 cards fillSlots draws 2 and the
        // next step waits 0.2 s.
        if (columns[currentColumn].seats.count()<5) {
            l = 0.2f;
            fillSlots();
        }
        view.touchLayer.addAction(Actions.sequence(Actions.delay(l), Actions.run(new Runnable() {
            public void run() {
                if (currentColumn==BotRoster.seatOffset) {
                    view.beginFinalStep();
                }
                columns[currentColumn].updateStatus();
            }
        })));
    }
    public void finishGame() {
        view.touchLayer.setTouchable(Touchable.enabled);
        if (columns[BotRoster.seatOffset].isWinner) {
            ButtonSounds.playMusic(Assets.winSound);
        } else {
            ButtonSounds.playMusic(Assets.loseSound);
        }
        disableAll();

        view.touchLayer.addAction(Actions.sequence(Actions.delay(0.5f), new RunnableAction() {
            public void run() {
                view.addTutorialOverlay();
            }
        }));
    }
    public void fillSlots() {
        // Only the human seat's drawn cards are turned face up.
        int a = 5 - columns[currentColumn].seats.count();
        for (int  i = 0; i<a;i++) {
            SolitaireCard c = shuffler.popTop();
            if (currentColumn==BotRoster.seatOffset) {
                c.show();
            }
            columns[currentColumn].dealCard(c, false);
        }
        columns[currentColumn].layoutSeats();
    }
    public int nextIndex() {
        index = currentColumn + 1;
        // Wraps past the last seat. With four players, seat 3 gives 4, which is greater than 3, so
        // the turn goes to 0.
        if (index > BotRoster.playerCount-1) {
            index = 0;
        }
        return index;
    }
    public void finishPlayer() {
        columns[currentColumn].isWinner = true;
        setState(4);
    }
    public void createDeck() {
        // The deck is not shuffled, so every round deals the same cards. With four seats the
        // opening deal uses 4×5 hand cards, 3 stock cards for the human seat and 1 for each of the
        // three bots, 26 in all, leaving 4 in the shuffler.
        var list = new Integer[]{
            1, 10, 3, 2, 12,7,13,5,4,8,
            9, 10, 11, 11, 7, 8, 9, 10, 11, 3,
            7, 8, 9, 10, 11, 2, 2, 8, 9, 3
        };
        for (var i = 0; i < 30; i++) {
            SolitaireCard t = new SolitaireCard(list[i]);
            shuffler.addCard(t);
            view.contentLayer.addActor(t);
        }
        Collections.reverse(shuffler.getCards());
    }
    public void createTable() {
        board = new BuildingPile();
        view.backLayer.addActor(board);
    }

    public void createPlayers() {
        var p = BotRoster.getSeatPositions();
        var b = BotRoster.getSelectedBots();
        var g = GameData.getInstance();
        // Seat 0 is built from the local user's GameData. Each selected bot takes the next seat,
        // with seatIndex i+1 and position p[i+1].
        columns[0] = new BotSeat(
                g.userData.ID,
                g.userData.name,
                g.userItemsData.avatarEquipped,
                g.userItemsData.frameEquipped,
                g.userData.wallet,
                p[0],
                0
        );
        view.contentLayer.addActor(columns[0]);
        for (var i = 0; i < b.size(); i++) {
            columns[i+1] = new SeatActor(b.get(i).ID,b.get(i).name,b.get(i).avatar,b.get(i).frame, b.get(i).wallet, p[i+1], i+1);
            view.contentLayer.addActor(columns[i+1]);
        }
    }

    public boolean isSlotEmpty() {
        return columns[currentColumn].seats.count()==0;
    }
    public void endTurn() {
        columns[currentColumn].fadeInEffect();
        // Setting inputLocked stops tryPick() from firing during the 0.3 s seat change.
        inputLocked = true;
        // After 0.3 s the lock is released, the 500 ms bot clock restarts and the new seat's hand
        // is topped up.
        view.touchLayer.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
            public void run() {
                inputLocked=false;
                lastTime = System.currentTimeMillis();
                refill();
            }
        })));

    }
    public void disableAll() {
        for (var c:columns) {
            c.showResult(false);
        }
    }
    public void dealInitialCards() {
        for (var t:columns) {
            //deal player chips
            for (var i = 0; i<5;i++) {
                SolitaireCard c = shuffler.popTop();
                t.dealCard(c, false);
                // The final flag is true only for the human seat.
                c.placeAtWithDepth(t.handPosition.x,t.handPosition.y, t.seatIndex==BotRoster.seatOffset);
            }
            if (t.seatIndex==BotRoster.seatOffset) {
                for (var i = 0; i<3;i++) {
                    SolitaireCard j = shuffler.popTop();
                    t.dealCard(j, true);
                    j.placeAt(t.stockPosition.x,t.stockPosition.y);
                }
            } else {
                SolitaireCard c = shuffler.popTop();
                t.dealCard(c, true);
                c.placeAt(t.stockPosition.x,t.stockPosition.y);
            }
        }
        for (var v:columns) {
            // Every seat is started after dealing, and checkReady then waits for all of them to
            // reach phase 3.
            v.startTurn();
        }
    }
    public void startGame() {
        // Play always opens at column 0 and restarts the bot clock from now.
        currentColumn = 0;
        lastTime = System.currentTimeMillis();
        columns[currentColumn].fadeInEffect();
        columns[currentColumn].updateAll();
        view.startFirstStep();
    }
    public void update() {
        switch (state) {
            case 1:
                checkReady();
                break;
            case 3:
                handleTurn();
                break;
        }
        // checkTurn runs for every seat on every frame, whatever the state.
        for (var i : columns) {
            i.checkTurn();
        }
    }
    public void tryPick() {
        // A bot picks at most once per turn. inputLocked stays set until endTurn() or onCardPlayed() clears
        // it.
        if (System.currentTimeMillis() >= lastTime + 500 && !inputLocked) {
            inputLocked = true;
            SolitaireCard c = columns[currentColumn].nextCandidate();
            if (c!=null) {
                dropOnPile(c);
            } else {
                columns[currentColumn].discardRandomCard();
            }
        }
    }
    public void checkReady() {
        for (var i : columns) {
            // A single seat that is not yet at phase 3 keeps the round in state 1.
            if (i.phase!=3) {
                return;
            }
        }
        setState(3);
    }
    public void handleTurn() {
        if (currentColumn==BotRoster.seatOffset) {
            // The human seat does nothing per frame, because its moves come from touch input.
            onIdle();
        } else {
            tryPick();
        }
    }
}

/*
 * Draws one table seat as a scene2d group: an avatar with a spinning turn effect and a name plate,
 * a CardColumn name box, a stock group with a count label, and two piles, seats for the hand and
 * localPlayer for the stock. The constructor stores its arguments, wraps the seat index around the
 * table and creates the piles, then calls initPositions and buildSeat, which subclasses override.
 * dealCard routes cards to a pile and layoutSeats animates the hand. startTurn and finishRound
 * move phase from 0 through 1 to 3, and showResult plays the victory or defeat display.
 */
package app.game.match;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.ui.dialog.AvatarView;
import core.classes.GUI;
import core.classes.Util;
import game.ui.popups.CardColumn;
import game.ui.popups.FannedCard;

import java.util.ArrayList;
import java.util.List;

public class SeatActor extends Group {
    public String playerId;
    public String label;
    public String avatarKey;
    public String frameKey;
    public Double betAmount;
    public Double currentBet;
    public Double winnings;
    public Vector2 seatPosition;
    public Integer seatIndex;
    public Boolean isWinner;
    public Integer seatOffset;
    public Integer turnCount;
    /**
     * Holds 0 on creation, 1 once startTurn runs, and 3 once finishRound finds every hand card in
     * state 3.
     */
    public Integer phase;
    public Float scale;
    public Float handSpacing;
    public Float depthStep;
    public Float boxScale;
    public Group seatGroup;
    public Group turnEffectGroup;
    public Group stockGroup;
    public Label stockLabel;
    public Label nameLabel;
    public Label moneyLabel;
    public AvatarView avatarView;
    public Image boxImage;
    public Image stockImage;
    public Image nameImage;
    public Image turnFrontImage;
    public Image resultImage;
    public Vector2 effectPosition;
    public Vector2 handPosition;
    public Vector2 stockPosition;
    public Vector2 nameBoxPosition;
    public CardColumn nameBox;
    public PlayablePile seats;
    public LocalSeat localPlayer;

    /**
     * initPositions must run before buildSeat, since the seat's parts are placed from
     * effectPosition, nameBoxPosition and stockPosition. Subclass overrides of both run here,
     * before the subclass constructor body.
     */
    public SeatActor(String playerId, String label, String avatarKey, String frameKey, Double betAmount, Vector2 seatPosition, Integer seatIndex) {
        this.phase = 0;
        this.playerId = playerId;
        this.label = label;
        this.avatarKey = avatarKey;
        this.frameKey = frameKey;
        this.betAmount = betAmount;
        this.currentBet = betAmount;
        this.winnings = 0.0;
        this.seatIndex = seatIndex;
        this.seatPosition = seatPosition;
        this.isWinner = false;
        // Seat index relative to the roster's offset, wrapped around the table.
        this.seatOffset = seatIndex - BotRoster.seatOffset;
        // Example: with four players, roster offset 2 and seatIndex 1, the difference -1 wraps to
        // 3. While both indices lie between 0 and playerCount - 1, the result stays in that range.
        this.seatOffset = this.seatOffset < 0 ? BotRoster.playerCount + this.seatOffset : this.seatOffset;
        this.turnCount = -1;
        this.handSpacing = Layout.cardSize.x * 0.36f * 0.35f;
        this.depthStep = 3.0f;
        this.boxScale = 0.4f;
        this.seats = new PlayablePile();
        this.localPlayer = new LocalSeat();
        this.setPosition(seatPosition.x, seatPosition.y, 1);
        this.initPositions();
        this.buildSeat();
    }

    /**
     * Centres the hand on handPosition: offset i - n/2 + 0.5 gives -1.5, -0.5, 0.5 and 1.5
     * spacings for four cards. Only state 0 cards raise the delay and later cards keep the last
     * value, so states 0, 2, 0 slide after 0.1, 0.1 and 0.2 seconds.
     */
    public void layoutSeats() {
        int count = 0;
        
        float delay = 0.0f;
        for (int i = 0; i < seats.count(); i++){
           float offset = i - seats.count()/2f + 0.5f;
           float x = handPosition.x + offset * handSpacing;
           float y = handPosition.y;
           if (seats.getCard(i).state == 0) {
               count++;
               delay = count * 0.1f;
           }
           seats.getCard(i).slideTo(x, y, 0, delay);
        }
        
    }

    /**
     * Sets phase 1 at once. After 0.5 seconds a sound plays, the hand is laid out and the stock
     * top is flipped, and a second sound follows 0.3 seconds later.
     */
    public void startTurn() {
        this.phase = 1;
        
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    ButtonSounds.playEffect(Assets.cardFlipSound);
                    layoutSeats();
                    flipStockTop();
                }
            }), Actions.delay(0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    ButtonSounds.playEffect(Assets.cardOpenPackage2Sound);
                    
                }
            })));
      
    }
    public void checkTurn(){
        if (this.phase != 1) return;
        finishRound();
    }
    /**
     * Leaves phase unchanged as soon as any hand card is not in state 3; an empty hand goes
     * straight to phase 3.
     */
    public void finishRound(){
        for(SolitaireCard baseableCard : this.seats.cards){
            if(baseableCard.state != 3) return;
        }
        this.phase = 3;
        
    }
    public void refreshTotal() {
        stockLabel.setText(this.localPlayer.count());
    }

    /**
     * applyScale runs first so that scale holds the value for this destination before it is copied
     * onto the card.
     */
    public void dealCard(SolitaireCard card, Boolean toStock) {
        applyScale(toStock);
        card.baseScale = scale;
        // Stock cards are marked state 3, go to localPlayer and update the stock label. The
        // rest join seats unchanged.
        if (toStock) {
            card.state = 3;
            this.localPlayer.addCard(card);
            refreshTotal();
        } else { this.seats.addCard(card); 
        }
    }

    public void resetActions() {
        this.turnCount = 0;
    }

    public void incrementActions() {
        
        this.turnCount++;
    }

    /**
     * Tries the stock top if the board can place it, then the name box's top card, then a playable
     * hand card; the result of the hand lookup is returned as it is.
     */
    public SolitaireCard nextCandidate() {
        
        SolitaireCard base = this.localPlayer.findPlayableCard();
        if (base != null) return base;
        base = this.nameBox.findTopCard();
        if (base != null) return base;
        base = this.seats.findPlayable();
        return base;
    }

    /**
     * Collects distinct ranks strictly between the bounds, hand cards first, then the top card of
     * each non-empty name-box column. Example: bounds 3 and 7, hand ranks 2, 4, 4, 6 and column
     * tops 5, 7 give 4, 6, 5.
     */
    public List<Integer> indicesBetween(Integer lower, Integer upper) {
            List<Integer> result = new ArrayList<>();
            for(SolitaireCard card : seats.getCards()) {
                if (card.rank > lower && card.rank < upper && !result.contains(card.rank)) {
                    result.add(card.rank);
                }
            }
            for(FannedCard column : nameBox.cards) {
               if (column.cardStack.count() > 0 && column.cardStack.getTopRank() > lower && column.cardStack.getTopRank() < upper && !result.contains(column.cardStack.getTopRank())) {
                   result.add(column.cardStack.getTopRank());
               }
            }
        return result;
    }

    /**
     * Draws the hand index with bounds 0 and count - 1, so it expects a non-empty hand. The name
     * box selects a slot for the card before GameTable moves it.
     */
    public void discardRandomCard() {
        int count = this.seats.count();
        int index = Util.getRandomNumberInRange(0, count - 1);
        SolitaireCard card = this.seats.getCard(index);
        this.nameBox.selectSlotFor(card);
        GameTable.moveToColumn(card);
    }

    public void fadeOutEffect() {
        this.turnEffectGroup.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.visible(false)));
    }

    /**
     * nameBoxPosition and stockPosition share seatPosition's coordinates and are turned into local
     * offsets by subtraction; effectPosition is already local and addTurnEffect uses it directly.
     */
    public void initPositions() {
        this.effectPosition = new Vector2(0.0f, Layout.baseRadius / 2f + 20f);
        this.handPosition = new Vector2(this.seatPosition.x, this.seatPosition.y + Layout.baseRadius / 2f - 40f);
        this.stockPosition = new Vector2(this.seatPosition.x, this.seatPosition.y - Layout.baseRadius / 2f + 30f);
        this.nameBoxPosition = new Vector2(this.seatPosition.x + Layout.baseSpacing / 2f - 30f, this.seatPosition.y);
    }

    public void addNameBox() {
        
        Vector2 offset = new Vector2(this.nameBoxPosition.x - this.seatPosition.x, this.nameBoxPosition.y - this.seatPosition.y);
        this.nameBox = new CardColumn(this.boxScale, this.nameBoxPosition);
        this.nameBox.setPosition(offset.x, offset.y, 1);
        this.addActor(this.nameBox);
    }

    public void addStockPile(float scale) {
        
        Vector2 offset = new Vector2(this.stockPosition.x - this.seatPosition.x, this.stockPosition.y - this.seatPosition.y);
        this.stockGroup = new Group();
        this.stockGroup.setPosition(offset.x, offset.y, 1);
        this.addActor(this.stockGroup);
        this.stockImage = GUI.createImage(Assets.playingAtlas.findRegion("stockPileBackground"), scale * 1.05f);
        this.stockImage.setPosition(0.0f, 24f * scale, 1);
        this.stockGroup.addActor(this.stockImage);
        this.stockLabel = GUI.createLabel(Assets.font, String.valueOf(0), scale * 0.5f);
        this.stockLabel.setPosition(0.0f, this.stockImage.getHeight() / 2f - 2f, 1);
        this.stockGroup.addActor(this.stockLabel);
    }

    /**
     * Builds seatGroup at effectPosition holding, in drawing order, the hidden turn effect, the
     * avatar and the name plate with its label, so the effect draws beneath the avatar.
     */
    public void addTurnEffect(float avatarSize, float effectSize, String nameKey) {
        
        this.seatGroup = new Group();
        this.seatGroup.setPosition(this.effectPosition.x, this.effectPosition.y, 1);
        this.addActor(this.seatGroup);
        this.turnEffectGroup = new Group();
        this.turnEffectGroup.setVisible(false);
        this.seatGroup.addActor(this.turnEffectGroup);
        Actor background = GUI.createImage(Assets.playingAtlas.findRegion("turnEffectBack"), effectSize, effectSize);
        background.setPosition(0.0f, 0.0f, 1);
        background.setOrigin(1);
        background.setScale(1.1f);
        // The back image spins one full turn every 4 seconds, for as long as the action runs.
        background.addAction(Actions.sequence(Actions.forever(Actions.rotateBy(-360.0f, 4.0f))));
        this.turnEffectGroup.addActor(background);
        this.turnFrontImage = GUI.createImage(Assets.playingAtlas.findRegion("turnEffectFront"), effectSize, effectSize);
        this.turnFrontImage.setPosition(0.0f, 0.0f, 1);
        // The front image pulses alpha and scale for 2 seconds, then spins the other way from the
        // back, one turn every 3 seconds.
        this.turnFrontImage.addAction(Actions.sequence(Actions.parallel(Actions.sequence(Actions.alpha(0.7f, 1.0f, Interpolation.fastSlow), Actions.alpha(1.0f, 1.0f, Interpolation.slowFast)), Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1.0f, Interpolation.fastSlow), Actions.scaleTo(1.0f, 1.0f, 1.0f, Interpolation.slowFast))), Actions.forever(Actions.rotateBy(360.0f, 3.0f))));
        this.turnEffectGroup.addActor(this.turnFrontImage);
        this.avatarView = new AvatarView(this.avatarKey, this.frameKey);
        this.avatarView.setSize(avatarSize);
        this.seatGroup.addActor(this.avatarView);
        // Puts the name plate below the avatar by half the avatar size, half a small card height
        // and 30 more; e.g. avatar size 100 gives -80 minus 0.18 of the card height.
        float nameY = -this.avatarView.size / 2f - Layout.cardSize.y * 0.36f / 2f - 30f;
        this.nameImage = GUI.createImage(Assets.playingAtlas.findRegion(nameKey));
        this.nameImage.setPosition(0.0f, nameY, 1);
        this.seatGroup.addActor(this.nameImage);
        this.nameLabel = GUI.createLabel(Assets.font, this.label, 0.25f);
        this.nameLabel.setPosition(0.0f, nameY, 1);
        this.seatGroup.addActor(this.nameLabel);
        
    }

    /**
     * The box image is added first, so it draws under every other part of the seat.
     */
    public void buildSeat() {
        this.boxImage = GUI.createImage(Assets.playingAtlas.findRegion("playerBox"), Layout.baseSpacing, Layout.baseRadius);
        this.addActor(this.boxImage);
        this.addTurnEffect(100.0f, 110.0f, "playerNameBox");
        this.addNameBox();
        this.addStockPile(0.6f);
       
    }

    public void onDiscard() {}

    public void addBorder() {}

    public void removeLastChild() {}
    
    public void updateAll() {
        refreshChips();
        updateStatus();
        refreshNameBox();
    }

    public void updateStatus() {
        flipStockTop();
        refreshTotal();
    }

    public void applyScale(Boolean enlarged) {
        // The 0.36 matches the card scale assumed by the base handSpacing.
        this.scale = enlarged? 0.6f : 0.36f;
    }

    public void refreshChips() {
        this.layoutSeats();
    }

    public void refreshNameBox() {}

    public void onCardsUpdated(int pileType, int index) {}

    public void onCardChange(int pileType, int index) {}

    /**
     * Shows the turn effect and grows it to 1.3 over 0.2 seconds; fadeOutEffect shrinks it back to
     * 1 and hides it.
     */
    public void fadeInEffect() {
        this.turnEffectGroup.addAction(Actions.sequence(Actions.visible(true), Actions.scaleTo(1.3f, 1.3f, 0.2f)));
    }

    /**
     * The victory or defeat image rises 70 units from the avatar centre over 0.3 seconds and stays
     * for 1 second. With showResult true it then hides and the winnings label repeats the same
     * rise before hiding; with false the image stays.
     */
    public void showResult(boolean showResult) {
        this.resultImage = GUI.createImage(Assets.commonAtlas.findRegion(this.isWinner? "victory" : "defeat"), 140.0f, 27.0f);
        this.resultImage.setPosition(this.avatarView.getX(1), this.avatarView.getY(1), 1);
        this.seatGroup.addActor(this.resultImage);
        this.resultImage.addAction(Actions.sequence(Actions.moveBy(0.0f, 70.0f, 0.3f, Interpolation.fastSlow), Actions.delay(1.0f), Actions.visible(!showResult), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // isWinner and winnings are read here, 1.3 seconds after the call, so any
                    // values set in between are the ones shown.
                    if (showResult) {
                        String prefix = isWinner ? "+" : "";
                        moneyLabel = GUI.createLabel(Assets.font, prefix + Util.convertMoneyToShortString(winnings), isWinner ? Layout.purpleTint : Layout.blueTint, 0.7f);
                        moneyLabel.setPosition(avatarView.getX(1), avatarView.getY(1), 1);
                        seatGroup.addActor(moneyLabel);
                        moneyLabel.addAction(Actions.sequence(Actions.moveBy(0.0f, 70.0f, 0.3f, Interpolation.fastSlow), Actions.delay(1.0f), Actions.visible(false)));
                    }
                }
            })));
    }

    public void flipStockTop() {                   
        // Guards flipTop, which reads the last card.
        if (this.localPlayer.count() > 0) {               
            this.localPlayer.flipTop();           
        }
    }
    
}

package app.game.match;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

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

/**
 * One player's seat. Phase is 0 when built, 1 after startTurn, and 3 once every seat card is in
 * state 3.
 */
public class SeatActor extends c.b.a.x.a.e_2 {
    public String playerName;
    public String label;
    public String avatarKey;
    public String frameKey;
    public Double betAmount;
    public Double currentBet;
    public Double winnings;
    public c.b.a.v.m seatPosition;
    public Integer seatIndex;
    public Boolean isWinner;
    public Integer seatOffset;
    public Integer turnCount;
    public Integer phase;
    public Float scale;
    public Float chipSpacing;
    public Float depthStep;
    public Float boxScale;
    public c.b.a.x.a.e_2 seatGroup;
    public c.b.a.x.a.e_2 turnEffectGroup;
    public c.b.a.x.a.e_2 stockGroup;
    public Label stockLabel;
    public Label nameLabel;
    public Label moneyLabel;
    public AvatarView avatarView;
    public Image boxImage;
    public Image stockImage;
    public Image nameImage;
    public Image turnFrontImage;
    public Image resultImage;
    public c.b.a.v.m effectPosition;
    public c.b.a.v.m chipOrigin;
    public c.b.a.v.m stockPosition;
    public c.b.a.v.m nameBoxPosition;
    public CardColumn nameBox;
    public PlayablePile seats;
    public LocalSeat localPlayer;

    public SeatActor(String playerName, String label, String avatarKey, String frameKey, Double betAmount, c.b.a.v.m seatPosition, Integer seatIndex) {
        this.phase = 0;
        this.playerName = playerName;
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
        this.seatOffset = this.seatOffset < 0 ? BotRoster.playerCount + this.seatOffset : this.seatOffset;
        this.turnCount = -1;
        this.chipSpacing = Layout.cardSize.s * 0.36f * 0.35f;
        this.depthStep = 3.0f;
        this.boxScale = 0.4f;
        this.seats = new PlayablePile();
        this.localPlayer = new LocalSeat();
        this.setPosition(seatPosition.s, seatPosition.t, 1);
        // Positions come first because buildSeat and its helpers read effectPosition,
        // nameBoxPosition and stockPosition. Subclass overrides of both run here, before the
        // subclass constructor body.
        this.initPositions();
        this.buildSeat();
    }

    public void layoutSeats() {
        int count = 0;
        
        float delay = 0.0f;
        for (int i = 0; i < seats.count(); i++){
           // Centres the row: four cards get offsets -1.5, -0.5, 0.5, 1.5.
           float offset = i - seats.count()/2f + 0.5f;
           float x = chipOrigin.s + offset * chipSpacing;
           float y = chipOrigin.t;
           // Only state-0 cards raise the delay, 0.1 per such card. Other cards reuse the last
           // one's delay, or 0 if none came before.
           if (seats.getCard(i).state == 0) {
               count++;
               delay = count * 0.1f;
           }
           seats.getCard(i).slideTo(x, y, 0, delay);
        }
        
    }

    public void startTurn() {
        // checkTurn acts only in this phase.
        this.phase = 1;
        
        addAction(c.b.a.x.a.j.a_2.F(c.b.a.x.a.j.a_2.e(0.5f), c.b.a.x.a.j.a_2.y(new Runnable() {
                @Override
                public void run() {
                    ButtonSounds.playEffect(Assets.cardFlipSound);
                    layoutSeats();
                    // Runs after layoutSeats inside the queued runnable, not when startTurn
                    // returns.
                    resetTurnsIfStocked();
                }
            }), c.b.a.x.a.j.a_2.e(0.3f), c.b.a.x.a.j.a_2.y(new Runnable() {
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
    public void finishRound(){
        // Any card not in state 3 leaves the phase unchanged. An empty seats pile moves straight
        // to phase 3.
        for(SolitaireCard baseableCard : this.seats.cards){
            if(baseableCard.state != 3) return;
        }
        this.phase = 3;
        
    }
    public void refreshTotal() {
        stockLabel.setText(this.localPlayer.count());
    }

    public void placeBet(SolitaireCard card, Boolean assignPlaceholder) {
        // Sets scale before it is copied to the card.
        applyScale(assignPlaceholder);
        card.baseScale = scale;
        // Placeholder cards are marked state 3, go to localPlayer and update the stock label. The
        // rest join seats unchanged.
        if (assignPlaceholder) {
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

    public SolitaireCard nextCandidate() {
        
        // Priority is the playable top of localPlayer, then the nameBox top, then whatever
        // seats.findPlayable returns.
        SolitaireCard base = this.localPlayer.findPlayableCard();
        if (base != null) return base;
        base = this.nameBox.findTopCard();
        if (base != null) return base;
        base = this.seats.findPlayable();
        return base;
    }

    /**
     * Returns distinct card ranks strictly between the bounds: seat cards first, then the tops of
     * non-empty columns. Bounds 3 and 7 allow 4, 5 and 6 only.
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

    public void pickRandomSeat() {
        int count = this.seats.count();
        int index = Util.getRandomNumberInRange(0, count - 1);
        SolitaireCard card = this.seats.getCard(index);
        this.nameBox.selectSlotFor(card);
        GameTable.moveToColumn(card);
    }

    public void fadeOutEffect() {
        this.turnEffectGroup.addAction(c.b.a.x.a.j.a_2.D(c.b.a.x.a.j.a_2.A(1.0f, 1.0f, 0.2f), c.b.a.x.a.j.a_2.I(false)));
    }

    public void initPositions() {
        this.effectPosition = new c.b.a.v.m(0.0f, Layout.baseRadius / 2f + 20f);
        // Both depend on baseRadius, so seats stay proportional to playerBox, which buildSeat
        // sizes by baseSpacing × baseRadius.
        this.chipOrigin = new c.b.a.v.m(this.seatPosition.s, this.seatPosition.t + Layout.baseRadius / 2f - 40f);
        this.stockPosition = new c.b.a.v.m(this.seatPosition.s, this.seatPosition.t - Layout.baseRadius / 2f + 30f);
        this.nameBoxPosition = new c.b.a.v.m(this.seatPosition.s + Layout.baseSpacing / 2f - 30f, this.seatPosition.t);
    }

    public void addNameBox() {
        
        c.b.a.v.m offset = new c.b.a.v.m(this.nameBoxPosition.s - this.seatPosition.s, this.nameBoxPosition.t - this.seatPosition.t);
        this.nameBox = new CardColumn(this.boxScale, this.nameBoxPosition);
        this.nameBox.setPosition(offset.s, offset.t, 1);
        this.addActor(this.nameBox);
    }

    public void addStockPile(float scale) {
        
        c.b.a.v.m offset = new c.b.a.v.m(this.stockPosition.s - this.seatPosition.s, this.stockPosition.t - this.seatPosition.t);
        this.stockGroup = new c.b.a.x.a.e_2();
        this.stockGroup.setPosition(offset.s, offset.t, 1);
        this.addActor(this.stockGroup);
        this.stockImage = GUI.createImage(Assets.playingAtlas.m("stockPileBackground"), scale * 1.05f);
        this.stockImage.setPosition(0.0f, 24f * scale, 1);
        this.stockGroup.addActor(this.stockImage);
        this.stockLabel = GUI.createLabel(Assets.font, String.valueOf(0), scale * 0.5f);
        this.stockLabel.setPosition(0.0f, this.stockImage.getHeight() / 2f - 2f, 1);
        this.stockGroup.addActor(this.stockLabel);
    }

    public void addTurnEffect(float avatarSize, float effectSize, String nameKey) {
        
        c.b.a.x.a.e_2 container = new c.b.a.x.a.e_2();
        this.seatGroup = container;
        this.seatGroup.setPosition(this.effectPosition.s, this.effectPosition.t, 1);
        this.addActor(this.seatGroup);
        this.turnEffectGroup = new c.b.a.x.a.e_2();
        // Starts hidden until fadeInEffect.
        this.turnEffectGroup.setVisible(false);
        this.seatGroup.addActor(this.turnEffectGroup);
        c.b.a.x.a.b_2 background = GUI.createImage(Assets.playingAtlas.m("turnEffectBack"), effectSize, effectSize);
        background.setPosition(0.0f, 0.0f, 1);
        background.setOrigin(1);
        background.setScale(1.1f);
        background.addAction(c.b.a.x.a.j.a_2.C(c.b.a.x.a.j.a_2.i(c.b.a.x.a.j.a_2.t(-360.0f, 4.0f))));
        this.turnEffectGroup.addActor(background);
        this.turnFrontImage = GUI.createImage(Assets.playingAtlas.m("turnEffectFront"), effectSize, effectSize);
        this.turnFrontImage.setPosition(0.0f, 0.0f, 1);
        this.turnFrontImage.addAction(c.b.a.x.a.j.a_2.D(c.b.a.x.a.j.a_2.p(c.b.a.x.a.j.a_2.D(c.b.a.x.a.j.a_2.d(0.7f, 1.0f, c.b.a.v.f_2.j), c.b.a.x.a.j.a_2.d(1.0f, 1.0f, c.b.a.v.f_2.h)), c.b.a.x.a.j.a_2.D(c.b.a.x.a.j.a_2.B(1.1f, 1.1f, 1.0f, c.b.a.v.f_2.j), c.b.a.x.a.j.a_2.B(1.0f, 1.0f, 1.0f, c.b.a.v.f_2.h))), c.b.a.x.a.j.a_2.i(c.b.a.x.a.j.a_2.t(360.0f, 3.0f))));
        this.turnEffectGroup.addActor(this.turnFrontImage);
        this.avatarView = new AvatarView(this.avatarKey, this.frameKey);
        this.avatarView.setSize(avatarSize);
        this.seatGroup.addActor(this.avatarView);
        // Below the avatar by half its size, half of a 0.36-scaled card height and another 30.
        float nameY = -this.avatarView.size / 2f - Layout.cardSize.t * 0.36f / 2f - 30f;
        this.nameImage = GUI.createImage(Assets.playingAtlas.m(nameKey));
        this.nameImage.setPosition(0.0f, nameY, 1);
        this.seatGroup.addActor(this.nameImage);
        this.nameLabel = GUI.createLabel(Assets.font, this.label, 0.25f);
        this.nameLabel.setPosition(0.0f, nameY, 1);
        this.seatGroup.addActor(this.nameLabel);
        
    }

    /**
     * Box image first, then turn effect, name box and stock pile at scale 0.6, the same value
     * applyScale uses for enlarged cards.
     */
    public void buildSeat() {
        this.boxImage = GUI.createImage(Assets.playingAtlas.m("playerBox"), Layout.baseSpacing, Layout.baseRadius);
        this.addActor(this.boxImage);
        this.addTurnEffect(100.0f, 110.0f, "playerNameBox");
        this.addNameBox();
        this.addStockPile(0.6f);
       
    }

    public void onRoundStart() {}

    public void addBorder() {}

    public void removeLastChild() {}
    
    /**
     * Chips are laid out before the stock is advanced and the label refreshed.
     */
    public void updateAll() {
        refreshChips();
        updateStatus();
        refreshNameBox();
    }

    public void updateStatus() {
        resetTurnsIfStocked();
        refreshTotal();
    }

    public void applyScale(Boolean enlarged) {
        // The 0.36 matches the card scale assumed by the base chipSpacing.
        this.scale = enlarged? 0.6f : 0.36f;
    }

    public void refreshChips() {
        this.layoutSeats();
    }

    public void refreshNameBox() {}

    public void onCardsUpdated(int pileType, int index) {}

    public void onCardChange(int pileType, int index) {}

    public void fadeInEffect() {
        this.turnEffectGroup.addAction(c.b.a.x.a.j.a_2.D(c.b.a.x.a.j.a_2.I(true), c.b.a.x.a.j.a_2.A(1.3f, 1.3f, 0.2f)));
    }

    public void showResult(boolean showResult) {
        // Each call adds a new result image. The money label is created only when showResult is
        // true, and only winners get a "+" prefix.
        this.resultImage = GUI.createImage(Assets.commonAtlas.m(this.isWinner? "victory" : "defeat"), 140.0f, 27.0f);
        this.resultImage.setPosition(this.avatarView.getX(1), this.avatarView.getY(1), 1);
        this.seatGroup.addActor(this.resultImage);
        this.resultImage.addAction(c.b.a.x.a.j.a_2.F(c.b.a.x.a.j.a_2.k(0.0f, 70.0f, 0.3f, c.b.a.v.f_2.j), c.b.a.x.a.j.a_2.e(1.0f), c.b.a.x.a.j.a_2.I(!showResult), c.b.a.x.a.j.a_2.y(new Runnable() {
                @Override
                public void run() {
                    if (showResult) {
                        String prefix = isWinner ? "+" : "";
                        moneyLabel = GUI.createLabel(Assets.font, prefix + Util.convertMoneyToShortString(winnings), isWinner ? Layout.purpleTint : Layout.blueTint, 0.7f);
                        moneyLabel.setPosition(avatarView.getX(1), avatarView.getY(1), 1);
                        seatGroup.addActor(moneyLabel);
                        moneyLabel.addAction(c.b.a.x.a.j.a_2.E(c.b.a.x.a.j.a_2.k(0.0f, 70.0f, 0.3f, c.b.a.v.f_2.j), c.b.a.x.a.j.a_2.e(1.0f), c.b.a.x.a.j.a_2.I(false)));
                    }
                }
            })));
    }

    public void resetTurnsIfStocked() {                   
        // Guards advanceLastSeat, which reads the last card.
        if (this.localPlayer.count() > 0) {               
            this.localPlayer.advanceLastSeat();           
        }
    }
    
}

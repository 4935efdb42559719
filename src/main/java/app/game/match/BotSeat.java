/*
 * Specialises SeatActor for a larger seat: cards at full scale, a stock pile near the right edge
 * and hand cards fanned in arcs. The base constructor calls the initPositions and buildSeat
 * overrides before this constructor body runs. layoutSeats relies on computeSpacing to fit the fan
 * to the screen, and the rank hooks map pile type 3 to seats and type 0 to localPlayer.
 */
package app.game.match;

import app.game.Assets;
import app.game.Layout;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import core.classes.GUI;
import game.ui.popups.CardColumn;

public class BotSeat extends SeatActor {
    public BotSeat(String playerId, String label, String avatarKey, String frameKey, Double betAmount, Vector2 seatPosition, Integer seatIndex) {
        super(playerId, label, avatarKey, frameKey, betAmount, seatPosition, seatIndex);
        // Runs after the base constructor has already built the seat, and replaces the base
        // spacing values.
        handSpacing = Layout.cardSize.x * 1f * 1.05f;
        depthStep = 5f;
    }

    @Override
    public void onDiscard() {
        seats.disableAll();
        nameBox.hideHints();
        localPlayer.disableAll();
    }

    @Override
    public void layoutSeats() {
        // Counts cards in state 0 or 1 to stagger their delays; walking from the last card down,
        // three such cards get 0.3, 0.2 and 0.1 seconds, since count is decremented after each
        // use.
        int count = 0;
        for(SolitaireCard card : seats.getCards()) {
           if (card.state == 1 || card.state == 0) {
             count++;
           }
        }
        float offset = computeSpacing();
        for (int i = this.seats.count() - 1; i >= 0; i--) {
             // Fan offsets: x is i*1.25 - 4 steps and rotation falls 5 degrees per card from +10
             // at i=0. Each step away from the middle card drops a card 10 units, and the middle
             // card drops 10 more.
             float x = i * 1.25f - 5 + 1;
             float y = 0;
             y = this.seatPosition.y + y - Math.abs(i - 2) * 2 * 5 - (i == 2? 10 : 0) + Layout.cardSize.y/2 * 1.2f;
             float rot = -((i - 2) * 5);
             // The +5 keeps first-row cards above the second row's indices, which start at 0.
             this.seats.getCard(i).setZIndex(i + 5);
             // Cards from the sixth on are fanned out in a second row behind the first.
             if (i >= 5) {
                 // These values replace the first-row ones and leave out the half-card lift, so
                 // the second row sits lower.
                 int rowIndex = i - 5;
                 x = rowIndex * 1.25f - 5 + 1;
                 y = 0;
                 y = this.seatPosition.y + y - Math.abs(rowIndex - 2) * 2 * 5 - ((rowIndex==2)? 10 : 0);
                 rot = -((rowIndex - 2) * 5);
                 this.seats.getCard(i).setZIndex(rowIndex);
            }
             
             float moveX = this.seatPosition.x + x * offset;
             float moveY = y + 5;
             if (seats.getCard(i).state == 1 || seats.getCard(i).state == 0) {
                 seats.getCard(i).moveTo(moveX, moveY, rot, 0.1f * count--);
             } else {
                seats.getCard(i).moveTo(moveX, moveY, rot, 0);
             }
        }
    }

    /**
     * Fits the fan into 85 percent of 90 percent of the design width; e.g. card width 100 and
     * design width 720 give a limit of 550.8, so 8 cards return 50 while 12 cards need 600 and
     * return 45.9. With no cards the first branch returns half a card width, so there is no
     * division by zero.
     */
    public float computeSpacing() {
        Vector2 area = new Vector2(Layout.designWidth * 0.9f, Layout.cardSize.y * 1.3f);
        float width = Layout.cardSize.x * 1f;
        float needed = (width * seats.count()) / 2f;
        if (needed <= area.x * 0.85f) {
            return width / 2f;
        }
        return (area.x * 0.85f) / seats.count();
    }

    @Override
    public void onCardChange(int pileType, int index) {
        if (pileType == 3) {
            seats.hideRank(index);
        } else if (pileType == 0) {
            localPlayer.hideRank(index);
        }
    }

    @Override
    public void addBorder() {
        Image border = GUI.createImage(Assets.cardAtlas.findRegion("border2"), Layout.cardSize.x * 1f * 1.27f, Layout.cardSize.y * 1f * 1.18f);
        stockGroup.addActor(border);
    }

    /**
     * Called from the base constructor before buildSeat, which places the stock pile and the name
     * box from these positions.
     */
    @Override
    public void initPositions() {
        this.effectPosition = new Vector2(Layout.screenCenter.x - 80f, 100f);
        this.handPosition = new Vector2(this.seatPosition.x, this.seatPosition.y);
        this.stockPosition = new Vector2(Layout.designWidth - 80f, this.seatPosition.y + 280f);
        this.nameBoxPosition = new Vector2(this.seatPosition.x + (Layout.screenCenter.x / 2f) - 80f, this.seatPosition.y + 300f);
    }

    @Override
    public void addNameBox() {
        Actor image = GUI.createImage(Assets.playingAtlas.findRegion("buildingDiscardPlieBackground"));
        image.setOrigin(1);
        image.setScale(0.97f);
        image.setPosition(-67.5f, this.effectPosition.y + 200, 1);
        this.addActor(image);
        Vector2 offset = new Vector2(this.nameBoxPosition.x - this.seatPosition.x, this.nameBoxPosition.y - this.seatPosition.y);
        this.nameBox = new CardColumn(this.boxScale, this.nameBoxPosition);
        this.nameBox.setPosition(offset.x, offset.y, 1);
        this.addActor(this.nameBox);
    }

    @Override
    public void buildSeat() {
        // Set before addNameBox, which passes boxScale to the CardColumn it creates.
        this.boxScale = 0.85f;
        this.addTurnEffect(120f, 125f, "playerNameBox");
        this.addNameBox();
        this.addStockPile(1f);
        
    }

    @Override
    public void removeLastChild() {
        // Removes the most recently added child of stockGroup, such as the image appended by
        // addBorder.
        int count = this.stockGroup.getChildren().size;
        this.stockGroup.getChild(count - 1).remove();
    }

    @Override
    public void refreshChips() {
        super.refreshChips();
        seats.enableAll();
    }

    @Override
    public void refreshNameBox() {
        this.nameBox.resetAll();
        this.nameBox.updateCards();
    }

    @Override
    public void updateStatus() {
        super.updateStatus();
        localPlayer.revealTop();
        
    }

    @Override
    public void applyScale(Boolean enlarged) {
        // Always 1 whatever the flag, so dealCard gives every card full base scale.
        this.scale = 1f;
    }

    @Override
    public void onCardsUpdated(int pileType, int index) {
        if (pileType == 3) {
            seats.showRank(index);
        } else if (pileType == 0) {
            localPlayer.showRank(index);
        }
    }
    
}

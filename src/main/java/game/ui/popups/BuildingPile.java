/*
 * Lays out five BuildingCard slots on a shared background at Layout.slotXPositions and
 * Layout.boardY, and tracks one chosen slot through selectedIndex. The selectors (by touch point,
 * by placement rule, or by a twelve-card pile) set selectedIndex. placeCard, canPlaceCard,
 * getSelectedCards and getSelectedSlot then act on that slot, so a selector must succeed before
 * they are called. Other methods read every slot's value or top rank, or change borders and
 * enabled flags across the whole row.
 */
package game.ui.popups;

import app.game.Assets;
import app.game.Layout;
import app.game.match.SolitaireCard;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.utils.Align;

import core.classes.GUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuildingPile extends Group {

    public List<BuildingCard> cards;
    public int selectedIndex;

    public BuildingPile() {
        Actor background = GUI.createImage(Assets.playingAtlas.findRegion("buildingPileBackground"));
        background.setPosition(Layout.screenCenter.x, Layout.boardY, Align.center);
        addActor(background);

        // -1 means nothing is selected; getSelectedSlot throws IndexOutOfBoundsException until a
        // selector sets a real index.
        selectedIndex = -1;
        cards = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Vector2 currentPos =
                    new Vector2(Layout.slotXPositions.get(i).floatValue(), Layout.boardY);

            BuildingCard card = new BuildingCard(currentPos, i);
            card.setPosition(currentPos.x, currentPos.y, Align.center);
            addActor(card);
            cards.add(card);
        }
    }
    public void placeCard(SolitaireCard card) {
        getSelectedSlot().cardModel.addCard(card);
        getSelectedSlot().hideBorder();
    }

    public boolean canPlaceCard(SolitaireCard card) {
        BuildingCard slot = getSelectedSlot();
        // Accepts a card whose rank is one above the slot's value, or any king; a slot with value
        // 4 accepts rank 5.
        if (slot.getValue() + 1 == card.rank || card.king) {
            return true;
        }
        return false;
    }

    public boolean selectPlacementSlot(SolitaireCard card) {
        for (BuildingCard slot : cards) {
            // The first slot in index order that matches wins, so a king always selects slot 0.
            if (slot.getValue() + 1 == card.rank || card.king) {
                selectedIndex = slot.index;
                return true;
            }
        }
        return false;
    }

    public List<SolitaireCard> getSelectedCards() {
        return getSelectedSlot().getStackedCards();
    }

    public BuildingCard getSelectedSlot() {
        return cards.get(selectedIndex);
    }

    public List<Integer> collectValuesBelow(Integer minimumValue) {
        List<Integer> below = new ArrayList<>();
        for (BuildingCard slot : cards) {
            // Strictly below: moveCounts 3, 7, 1, 0, 5 with minimum 4 give 0, 1, 3 after sorting,
            // which is also printed to standard output.
            if (slot.cardModel.moveCount < minimumValue) {
                below.add(slot.cardModel.moveCount);
            }
        }
        Collections.sort(below);
        System.out.print(below);
        return below;
    }

    public List<Integer> getTopValues() {
        List<Integer> values = new ArrayList<>();
        for (BuildingCard slot : cards) {
            // Empty slots report 0, so the list always has one entry per slot, in slot order.
            if (slot.cardModel.count() > 0) {
                values.add(slot.cardModel.getTopRank());
            } else {
                values.add(0);
            }
        }
        return values;
    }

    public void showAllCards() {
        for (BuildingCard slot : cards) {
            slot.showBorder();
        }
    }

    public void refreshCards(int currentMove, boolean hideOthers) {
        for (BuildingCard slot : cards) {
            // currentMove is matched against the slot index; with hideOthers set, every other slot
            // is disabled and then fails containsPoint.
            if (slot.index == currentMove) {
                slot.showBorder();
                // Once selected is true, later hideBorder calls leave this border visible; nothing
                // in this class sets it back to false.
                slot.selected = true;
            } else {
                if (hideOthers) {
                    slot.disable();
                }
                slot.hideBorder();
            }
        }
    }

    public boolean selectCompletedSlot() {
        for (BuildingCard slot : cards) {
            // Picks the first slot, in index order, that holds exactly twelve cards.
            if (slot.isQueen()) {
                selectedIndex = slot.index;
                return true;
            }
        }
        return false;
    }

    public boolean selectAt(float x, float y) {
        for (BuildingCard card : cards) {
            // Slots are checked in index order: those before the hit have their borders hidden,
            // while those after it are left as they were.
            if (card.containsPoint(x, y)) {
                selectedIndex = card.index;
                return true;
            }
            card.hideBorder();
        }
        return false;
    }

}

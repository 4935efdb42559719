/*
 * Places four FannedCard slots in a row and tracks one of them through selectedIndex, which
 * placeCard and getSelectedCard use. Each slot sits at a local offset inside this group, but is
 * given the same offset added to center for hit testing. Bulk methods reveal tops, disable hints,
 * enable or disable touch, and send cards back to their origins across all slots. selectSlotFor
 * and selectAt are the only ways selectedIndex leaves its starting -1.
 */
package game.ui.popups;

import app.game.Layout;
import app.game.match.SolitaireCard;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.utils.Align;

import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

public class CardColumn extends Group {

    public Vector2 center;
    public Float scale;
    public List<FannedCard> cards;
    public Integer selectedIndex;

    public CardColumn(float cardScale, Vector2 center) {
        this.scale = cardScale;
        this.center = center;

        selectedIndex = -1;
        cards = new ArrayList<>();
        // The factor (i - 3) gives -3, -2, -1, 0, so slots run leftward from the origin, 1.2
        // scaled card widths apart; with cardSize.x 100 and scale 0.5 that is -180, -120, -60, 0.
        for (int i = 0; i < 4; i++) {
            Vector2 currentPos =
                    new Vector2(
                        Layout.cardSize.x * (i - 4 + 1) * cardScale * 1.2f,
                        0);

            // The hit-test position is center plus the same offset, so touch points must be in the
            // space center is expressed in, while the actor itself sits at the local offset.
            Vector2 centeredPos =
                    new Vector2(
                            center.x + Layout.cardSize.x * (i - 4 + 1) * cardScale * 1.2f,
                            center.y);
            FannedCard card = new FannedCard(centeredPos, cardScale, i);
            card.setPosition(currentPos.x, currentPos.y, Align.center);
            addActor(card);
            cards.add(card);
        }
    }
    public void placeCard(SolitaireCard card) {
        getSelectedCard().cardStack.addCard(card);
        getSelectedCard().hideBorder();
    }

    public void hideHints() {
        for (FannedCard slot : cards) {
            slot.cardStack.disableAll();
        }
    }

    public void clearHighlights() {
        for (FannedCard slot : cards) {
            // Only turns off hit testing; the borders stay as they are.
            slot.enabled = false;
        }
    }

    public void updateCards() {
        for (FannedCard slot : cards) {
            slot.cardStack.revealTop();
        }
    }

    public SolitaireCard findTopCard() {
        for (FannedCard slot : cards) {
            // Returns the first playable top in slot order, or null when no slot has one.
            SolitaireCard card = slot.cardStack.findTopPlayable();
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    public void selectSlotFor(SolitaireCard card) {
        for (FannedCard slot : cards) {
            // There is no break, so the last matching slot (empty, or with an equal top rank)
            // wins; if none match, selectedIndex keeps its previous value.
            if (slot.cardStack.count() == 0 || slot.cardStack.getTopRank() == card.rank) {
                selectedIndex = slot.index;
            }
        }
        // A card with no pile ignores the match above and gets a slot from
        // Util.getRandomNumberInRange(0, 3).
        if (card.pile == null) {
            selectedIndex = Util.getRandomNumberInRange(0, 3);
        }
    }

    public FannedCard getSelectedCard() {
        return cards.get(selectedIndex);
    }

    public void showAllCards() {
        for (FannedCard slot : cards) {
            // Enables hit testing on every slot and shows its border.
            slot.borderShown = slot.enabled = true;
            slot.showBorder();
        }
    }

    public boolean selectAt(float x, float y) {
        for (FannedCard card : cards) {
            if (card.containsPoint(x, y)) {
                selectedIndex = card.index;
                return true;
            }
            card.hideBorder();
        }
        return false;
    }

    public void resetAll() {
        for (FannedCard card : cards) {
            card.resetCards();
        }
    }
}

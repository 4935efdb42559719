/*
 * A scaled card slot: a background sized to Layout.cardSize times scale, a pulsing border 10%
 * larger, and a SelectablePile of cards. Hit testing uses a fixed 40-by-50 half-size box around
 * the position given at construction, whatever the scale, and fails when enabled is false.
 * borderShown controls whether hideBorder actually hides the border.
 */
package game.ui.popups;

import app.game.Assets;
import app.game.Layout;
import app.game.match.SelectablePile;
import app.game.match.SolitaireCard;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.GUI;

public class FannedCard extends Group {
    public Image border, background;
    public SelectablePile cardStack;
    public Integer index;
    public Float scale;
    public Boolean enabled, borderShown;
    public Vector2 position;
    public FannedCard(Vector2 position, float scale, int index) {
        enabled = true;
        borderShown = false;
        this.position = position;
        this.scale = scale;
        this.index = index;
        this.cardStack = new SelectablePile();

        background = GUI.createImage(Assets.playingAtlas.findRegion("buildingPileCardBackground"), Layout.cardSize.x * scale, Layout.cardSize.y * scale);
        addActor(background);

        // Being 1.1 times the background's size lets the border outline the card.
        border = GUI.createImage(Assets.cardAtlas.findRegion("border2"), Layout.cardSize.x * (scale * 1.1f), Layout.cardSize.y * (scale * 1.1f));
        border.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.8f, 1f), Actions.alpha(1f, 1f))));
        addActor(border);
        border.setVisible(false);
    }

    public void hideBorder() {
        if (!borderShown) {
            border.setVisible(false);
        }
    }

    public boolean containsPoint(float x, float y) {
        return
                Math.abs(position.x - x) <= 40
                        && Math.abs(position.y - y) <= 50
                        && enabled;
    }

    /**
     * Each card is told to return to its origin; the stack's contents are not changed here.
     */
    public void resetCards() {
        for (SolitaireCard card : cardStack.getCards()) {
            card.returnToOrigin();
        }
    }

    public void showBorder() {
        border.setVisible(true);
        // After this, borderShown is false, so a later hideBorder hides the border again.
        borderShown = false;
    }
}

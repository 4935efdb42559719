/*
 * A selectable building-pile slot that draws a background and a pulsing border over a CounterPile
 * model, where the model's moveCount is the slot's value. Hit testing uses a fixed box around the
 * stored position and fails once the slot is disabled. The selected flag keeps the border showing
 * when hideBorder is called. moveToPile flips the top card using the current value, then runs the
 * callback after a short delay.
 */
package game.ui.popups;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.match.CounterPile;
import app.game.match.SolitaireCard;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.GUI;

import java.util.List;

public class BuildingCard extends Group {
    public Image border, background;
    public Integer index;
    public CounterPile cardModel;
    public Boolean enabled, selected;
    public Vector2 position;
    public BuildingCard(Vector2 position, int index) {
        enabled = true;
        selected = false;
        this.position = position;
        this.index = index;
        this.cardModel = new CounterPile();

        background = GUI.createImage(Assets.playingAtlas.findRegion("buildingPileCardBackground"));
        addActor(background);

        border = GUI.createImage(Assets.cardAtlas.findRegion("border2"));
        // The border's alpha moves from 0.8 to 1 and back, one second each way, looping forever,
        // so it pulses whenever it is visible.
        border.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.8f, 1f), Actions.alpha(1f, 1f))));
        addActor(border);
        border.setVisible(false);
    }

    public boolean isKing() {
        return cardModel.getTopRank() == 13;
    }

    public void moveToPile(Runnable finished) {
        ButtonSounds.playEffect(Assets.cardsChangeSound);
        cardModel.getTop().showFaceWithEffect(getValue());
        // The callback is queued on this group's own actions, so it runs 0.49 s after the flip
        // starts.
        addAction(Actions.sequence(Actions.delay(0.49f), Actions.run(finished)));
    }

    public void disable() {
        enabled = false;
    }

    public List<SolitaireCard> getStackedCards() {
        return cardModel.takeAll();
    }

    public Integer getValue() {
        return cardModel.moveCount;
    }

    public void hideBorder() {
        // A slot marked selected keeps its border; only unselected slots hide it.
        if (!selected) {
            border.setVisible(false);
        }
    }

    public boolean isQueen() {
        // This tests how many cards the pile holds (exactly twelve), not the rank of the top card
        // as isKing does.
        return cardModel.count() == 12;
    }

    public boolean containsPoint(float x, float y) {
        // Accepts points within 40 horizontally and 50 vertically of position: for (300, 400) that
        // is x 260..340 and y 350..450.
        return
                Math.abs(position.x - x) <= 40
                && Math.abs(position.y - y) <= 50
                && enabled;
    }

    public SolitaireCard decrementAndDraw() {
        // The value is lowered before the top card is popped, so the value and the pile shrink
        // together.
        cardModel.moveCount--;
        return cardModel.popTop();
    }

    public void showBorder() {
        border.setVisible(true);
    }
}

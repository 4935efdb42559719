package game.ui.popups;

import app.game.Assets;
import app.game.Layout;
import app.game.match.SelectablePile;
import app.game.match.SolitaireCard;

import c.b.a.v.m;
import c.b.a.x.a.e_2;
import c.b.a.x.a.j.a_2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.GUI;

/**
 * One slot of a CardColumn. The background is sized from Layout.cardSize times scale, and the
 * border is 10% larger so it shows around it.
 */
public class FannedCard extends e_2 {
    public Image border, background;
    public SelectablePile cardStack;
    public Integer index;
    public Float scale;
    public Boolean enabled, borderShown;
    public m position;
    public FannedCard(m position, float scale, int index) {
        enabled = true;
        borderShown = false;
        this.position = position;
        this.scale = scale;
        this.index = index;
        this.cardStack = new SelectablePile();

        background = GUI.createImage(Assets.playingAtlas.m("buildingPileCardBackground"), Layout.cardSize.s * scale, Layout.cardSize.t * scale);
        addActor(background);

        border = GUI.createImage(Assets.cardAtlas.m("border2"), Layout.cardSize.s * (scale * 1.1f), Layout.cardSize.t * (scale * 1.1f));
        border.addAction(a_2.i(a_2.D(a_2.c(0.8f, 1f), a_2.c(1f, 1f))));
        addActor(border);
        border.setVisible(false);
    }

    public void hideBorder() {
        // The border is hidden only when borderShown is false.
        if (!borderShown) {
            border.setVisible(false);
        }
    }

    /**
     * The same fixed 80 by 100 hit box as BuildingCard; it does not change with scale. Disabled
     * slots never hit.
     */
    public boolean containsPoint(float x, float y) {
        return
                Math.abs(position.s - x) <= 40
                        && Math.abs(position.t - y) <= 50
                        && enabled;
    }

    public void resetCards() {
        for (SolitaireCard card : cardStack.getCards()) {
            card.returnToOrigin();
        }
    }

    public void showBorder() {
        border.setVisible(true);
        borderShown = false;
    }
}

/*
 * Reward animation that starts as soon as the popup is built and removes itself when done. It
 * shows the formatted amount over a spinning sunshine and a particle effect at the screen center,
 * and plays the reward sound. After 1.5 seconds it flies the content to origin, shrinks it away,
 * runs callback and detaches from its parent.
 */
package app.ui.dialog;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

public class RewardPopup extends Group {

    public ActorBackgroundOpacity background;

    public Group content;

    public Image sunshine;
    public ActorParticleEffect sparkles;
    public Group amountLabel;

    public RewardPopup(double amount, Vector2 origin, RunnableAction callback) {
        // Fully transparent color, so the background covers the design area without darkening it.
        background = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0));
        background.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
        addActor(background);

        content = new Group();
        content.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
        addActor(content);

        sunshine = GUI.createImage(Assets.commonAtlas.findRegion("sunshine"), 300, 300);
        content.addActor(sunshine);
        sunshine.setColor(255, 255, 255, 1);
        sunshine.setVisible(false);

        // The sunshine appears after 0.36 seconds, then turns 5 degrees every 0.1 seconds, 50
        // degrees per second, until the popup is removed.
        sunshine.addAction(Actions.sequence(Actions.delay(0.36f),
                Actions.visible(true),
                Actions.forever(Actions.rotateBy(5f, 0.1f))));

        sparkles = new ActorParticleEffect(Assets.effectClaimRewardParticle, false);
        sparkles.setPosition(0, 0);
        content.addActor(sparkles);

        amountLabel = GUI.createGroupLabel(Assets.font, String.format("%s", Util.convertMoneyToString(amount)), Layout.purpleTint, 1f);
        amountLabel.setVisible(false);

        // Scaling from zero to full size and fading from zero to full alpha run in parallel, each
        // over 0.3 seconds, starting with the popup.
        amountLabel.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0f, 0f), Actions.scaleTo(1f, 1f, 0.3f)),
                Actions.sequence(Actions.alpha(0f),
                        Actions.visible(true),
                        Actions.alpha(1f, 0.3f))));

        content.addActor(amountLabel);

        // Timeline: a 1.5 s wait, a 0.5 s move to origin and a 0.1 s shrink. callback therefore
        // runs about 2.1 seconds after construction, before the popup removes itself.
        content.addAction(Actions.sequence(Actions.delay(1.5f),
                Actions.moveToAligned(origin.x, origin.y, Align.center, 0.5f),
                Actions.scaleTo(0f, 0f, 0.1f),
                callback,
                Actions.run(
                        new Runnable() {
                            @Override
                            public void run() {
                                remove();
                            }
                        }
                )));

        ButtonSounds.playEffect(Assets.openRewardSound);
    }
}

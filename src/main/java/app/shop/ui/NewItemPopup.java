/*
 * Shows a full-screen popup for a newly obtained item. A dimmed backdrop sits behind a centered
 * group holding a title, a spinning sunburst, a particle effect, the item and a claim button. The
 * passed-in Image becomes a child and is animated in. Pressing claim plays an exit animation,
 * after which the popup removes itself from its parent.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

public class NewItemPopup extends Group {
    public ActorBackgroundOpacity backdrop;
    public Group contentGroup;

    public Image sunshineImage;

    public Label titleLabel;

    public ActorParticleEffect particleEffect;

    public Group claimButton;

    public NewItemPopup(Image item) {
        super();

        // The backdrop covers the whole design area in 80% black and is centered the same way as
        // the content.
        backdrop = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0f, 0f, 0f, 0.8f));
        backdrop.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        addActor(backdrop);

        contentGroup = new Group();
        contentGroup.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        addActor(contentGroup);

        titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("shopCongratsClaimNewItem"), .6f);
        // The title and the claim button sit a quarter of the design height above and below the
        // content center.
        titleLabel.setPosition(0, Layout.designHeight / 4.0f, 1);
        contentGroup.addActor(titleLabel);

        sunshineImage = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 600, 600);
        sunshineImage.setColor(255, 255, 255, 1);
        contentGroup.addActor(sunshineImage);
        sunshineImage.setVisible(false);
        // The sunburst appears after 0.36 s, just after the 0.3 s item reveal. It then rotates 5
        // degrees every 0.1 s (50 degrees a second) until the popup is removed.
        sunshineImage.addAction(Actions.sequence(
            Actions.delay(0.36f),
            Actions.visible(true),
            Actions.forever(Actions.rotateBy(5, 0.1f))
        ));

        particleEffect = new ActorParticleEffect(Assets.effectClaimRewardParticle, false);
        particleEffect.setPosition(0, 0);
        contentGroup.addActor(particleEffect);

        // The item is hidden and set to scale 0 and alpha 0 before it becomes visible. This way it
        // never shows at full size before its 0.3 s grow and fade-in.
        item.setVisible(false);
        item.addAction(Actions.parallel(
            Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.scaleTo(1, 1, 0.3f)
            ),
            Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1, 0.3f)
            )
        ));
        contentGroup.addActor(item);

        addClaimButton();

        ButtonSounds.playEffect(Assets.openRewardSound);
    }

    public void addClaimButton() {
        claimButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreenlarge"), Util.getTextLocale("shopClaim"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, .45f);
        claimButton.setPosition(0, -Layout.designHeight / 4.0f, 1);
        contentGroup.addActor(claimButton);

        claimButton.setVisible(false);
        claimButton.addAction(Actions.sequence(
            Actions.delay(0.3f),
            Actions.visible(true)
        ));

        ButtonSounds.addClickEffect(claimButton, new RunnableAction() {
            @Override
            public void run() {
                // The button and title are removed at once, so they cannot be clicked or seen
                // during the exit.
                claimButton.remove();
                titleLabel.remove();

                // The content swells to 1.5 over 0.3 s and collapses to 0 over 0.15 s. Only then
                // is the whole popup removed, backdrop included.
                contentGroup.addAction(Actions.sequence(
                    Actions.scaleTo(1.5f, 1.5f, 0.3f),
                    Actions.scaleTo(0, 0, 0.15f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            NewItemPopup.this.remove();
                        }
                    })
                ));
            }
        });
    }
}

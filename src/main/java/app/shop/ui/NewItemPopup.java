package app.shop.ui;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import c.b.a.x.a.e_2;
import c.b.a.x.a.j.a_2;
import c.b.a.x.a.j.n;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

/**
 * Full-screen "new item" popup. Nothing is shown until a caller adds it to a layer; FrameShop uses
 * the dialog's popup layer. It removes itself after Claim is tapped.
 */
public class NewItemPopup extends e_2 {
    public ActorBackgroundOpacity backdrop;
    public e_2 contentGroup;

    public Image sunshineImage;

    public Label titleLabel;

    public ActorParticleEffect particleEffect;

    public e_2 claimButton;

    public NewItemPopup(Image item) {
        super();

        // An 80% black backdrop covering the design size, centred on the screen.
        backdrop = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0f, 0f, 0f, 0.8f));
        backdrop.setPosition(Layout.screenCenter.s, Layout.screenCenter.t, 1);
        addActor(backdrop);

        contentGroup = new e_2();
        contentGroup.setPosition(Layout.screenCenter.s, Layout.screenCenter.t, 1);
        addActor(contentGroup);

        titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("shopCongratsClaimNewItem"), .6f);
        // Title a quarter of the design height above the centre; the claim button sits the same
        // distance below.
        titleLabel.setPosition(0, Layout.designHeight / 4.0f, 1);
        contentGroup.addActor(titleLabel);

        sunshineImage = GUI.createImage(Assets.commonAtlas.m("sunshine1"), 600, 600);
        sunshineImage.setColor(255, 255, 255, 1);
        contentGroup.addActor(sunshineImage);
        sunshineImage.setVisible(false);
        sunshineImage.addAction(a_2.E(
            a_2.e(0.36f),
            a_2.I(true),
            a_2.i(a_2.t(5, 0.1f))
        ));

        particleEffect = new ActorParticleEffect(Assets.effectClaimRewardParticle, false);
        particleEffect.setPosition(0, 0);
        contentGroup.addActor(particleEffect);

        // The item starts hidden; only the action attached below can show it.
        item.setVisible(false);
        item.addAction(a_2.p(
            a_2.D(
                a_2.z(0, 0),
                a_2.A(1, 1, 0.3f)
            ),
            a_2.E(
                a_2.b(0),
                a_2.I(true),
                a_2.c(1, 0.3f)
            )
        ));
        contentGroup.addActor(item);

        addClaimButton();

        ButtonSounds.playEffect(Assets.openRewardSound);
    }

    public void addClaimButton() {
        claimButton = GUI.createButton(Assets.commonAtlas.m("btnGreenlarge"), Util.getTextLocale("shopClaim"), Layout.wideButtonSize.s, Layout.wideButtonSize.t, Assets.font, .45f);
        claimButton.setPosition(0, -Layout.designHeight / 4.0f, 1);
        contentGroup.addActor(claimButton);

        claimButton.setVisible(false);
        claimButton.addAction(a_2.D(
            a_2.e(0.3f),
            a_2.I(true)
        ));

        ButtonSounds.addClickEffect(claimButton, new n() {
            @Override
            public void run() {
                // Removing the button first stops a second tap from queuing the closing action
                // again. The title is removed before the content group's closing action runs.
                claimButton.remove();
                titleLabel.remove();

                contentGroup.addAction(a_2.E(
                    a_2.A(1.5f, 1.5f, 0.3f),
                    a_2.A(0, 0, 0.15f),
                    a_2.y(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the whole popup, backdrop included, not just the content
                            // group.
                            NewItemPopup.this.remove();
                        }
                    })
                ));
            }
        });
    }
}

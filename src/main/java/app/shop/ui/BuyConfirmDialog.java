/*
 * Shows a modal yes/no prompt before a purchase, reusing the popup's panel with its title bar
 * hidden. Both buttons close the dialog through hide(). They differ only in which Runnable they
 * store in hideCallback first, so the purchase is tied to closing the dialog rather than run on
 * the click itself.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import app.ui.dialog.ModalPopup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.Util;

public class BuyConfirmDialog extends ModalPopup {
    public Runnable buyCallback;

    public Group buyButton;
    public Group cancelButton;

    public Label messageLabel;

    public BuyConfirmDialog(Runnable buyCallback) {
        super();

        this.buyCallback = buyCallback;

        // The buttons must exist before setupListeners attaches click effects to them, or the
        // listeners would be attached to null.
        buildButtons();
        setupListeners();

        show();
    }

    public void buildButtons() {
        titleBar.setVisible(false);
        titleLabel.setVisible(false);

        messageLabel = GUI.createLabel(Assets.font, Util.getTextLocale("shopConfirmBuyItem"), Color.PINK, 0.5f);
        messageLabel.setPosition(0, 0, 1);
        panel.addActor(messageLabel);

        cancelButton = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"), Util.getTextLocale("shopCancel"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, .45f);
        // Both buttons are centered on the frame's bottom edge, 140 units left and right of
        // center.
        cancelButton.setPosition(-140, -frame.getHeight() / 2, 1);
        panel.addActor(cancelButton);

        buyButton = GUI.createButton(Assets.commonAtlas.findRegion("claimbutton"), Util.getTextLocale("shopBuy"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, .45f);
        buyButton.setPosition(140, -frame.getHeight() / 2, 1);
        panel.addActor(buyButton);
    }

    public void setupListeners() {
        ButtonSounds.addClickEffect(cancelButton, new RunnableAction() {
            @Override
            public void run() {
                // closing without buying runs nothing
                hideCallback = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                hide();
            }
        });

        ButtonSounds.addClickEffect(buyButton, new RunnableAction() {
            @Override
            public void run() {
                // Buying hands the caller's Runnable to the popup as the hide callback instead of
                // calling it here, so it is bound to the dialog closing.
                hideCallback = buyCallback;
                hide();
            }
        });
    }
}

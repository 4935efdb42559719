/*
 * Success dialog with a single OK button that slides the dialog out and then runs a
 * caller-supplied action. A null action is swapped for a no-op, so dismissAnimated always has
 * something to run. The close button inherited from DialogBase goes through hide instead, so
 * closing that way skips the action.
 */
package app.ui.purchase.dialog;

import app.game.ButtonSounds;
import app.noads.NoAdsConfig;
import app.noads.assets.NoAdsAssets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

public class CallbackPurchaseDialog extends DialogBase {
	public Label messageLabel;
	public Group purchaseButton;
	public Runnable onConfirm;

	public CallbackPurchaseDialog(Runnable runnable) {
		super(NoAdsAssets.dialogShortTexture, false, false);
		if (runnable == null) {
			onConfirm = new Runnable() {
				@Override
				public void run() {}
			};
		} else {
			onConfirm = runnable;
		}
		// markupEnabled lives on the shared font data, so this turns on color markup for every
		// label drawn with NoAdsAssets.font, not just this dialog.
		NoAdsAssets.font.getData().markupEnabled = true;
		initView();
	}

	public void initView() {
		titleLabel.setText(Util.getTextLocale(NoAdsConfig.successTitleKey));

		messageLabel = GUI.createLabel(NoAdsAssets.font, Util.getTextLocale(NoAdsConfig.purchaseSuccessKey), Color.PINK, NoAdsConfig.scaleMedium);
		// Placed 5% of the content height above the panel origin; a 400-high content image puts it
		// at y 20.
		messageLabel.setPosition(0, contentImage.getHeight() * 0.05f, Align.center);
		panel.addActor(messageLabel);

		purchaseButton = GUI.createButton(NoAdsAssets.atlas.findRegion("btnPurchase"), Util.getTextLocale(NoAdsConfig.okKey), NoAdsConfig.buttonMediumSize.x, NoAdsConfig.buttonMediumSize.y, NoAdsAssets.font, NoAdsConfig.scaleMedium);
		// Centered half the content height below the panel origin, e.g. y -200 for a 400-high
		// image.
		purchaseButton.setPosition(0, -contentImage.getHeight() / 2, Align.center);
		panel.addActor(purchaseButton);

		ButtonSounds.addClickEffect(purchaseButton, new RunnableAction() {
			@Override
			public void run() {
				// onConfirm runs after the 0.3 s slide-out and before the dialog removes itself.
				dismissAnimated(onConfirm);
			}
		});
	}
}

/*
 * Error-titled dialog showing the purchase-failure message and an OK button that simply hides it.
 * It uses the same label and button layout as CallbackPurchaseDialog, but has no callback to run
 * when dismissed.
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

public class ConfirmPurchaseDialog extends DialogBase {
	public Label messageLabel;
	public Group purchaseButton;

	public ConfirmPurchaseDialog() {
		super(NoAdsAssets.dialogShortTexture, false, false);
		// Same shared-font effect: markup is enabled for every label using this font.
		NoAdsAssets.font.getData().markupEnabled = true;
		initView();
	}

	public void initView() {
		// titleLabel exists because super is passed noTitle false; with true it would be null
		// here.
		titleLabel.setText(Util.getTextLocale(NoAdsConfig.errorTitleKey));

		// messageLabel holds the message text. Subclasses change it with setText
		// after construction.
		messageLabel = GUI.createLabel(NoAdsAssets.font, Util.getTextLocale(NoAdsConfig.purchaseFailKey), Color.PINK, NoAdsConfig.scaleMedium);
		messageLabel.setPosition(0, contentImage.getHeight() * 0.05f, Align.center);
		panel.addActor(messageLabel);

		purchaseButton = GUI.createButton(NoAdsAssets.atlas.findRegion("btnPurchase"), Util.getTextLocale(NoAdsConfig.okKey), NoAdsConfig.buttonMediumSize.x, NoAdsConfig.buttonMediumSize.y, NoAdsAssets.font, NoAdsConfig.scaleMedium);
		purchaseButton.setPosition(0, -contentImage.getHeight() / 2, Align.center);
		panel.addActor(purchaseButton);

		ButtonSounds.addClickEffect(purchaseButton, new RunnableAction() {
			@Override
			public void run() {
				// hide runs an empty runnable after the slide-out, then removes the dialog.
				hide();
			}
		});
	}

}

/*
 * Main no-ads offer dialog: a title, a message, a glowing no-ads image with randomly flickering
 * sparkles, and one PurchaseButton framed by a pulsing light border. The constructor must call
 * initData before initView, because initView appends the product key to productIds and stores the
 * button at purchaseButtons[0]. Off desktop, both are handed to the platform purchase controller;
 * on desktop, the button's own purchase path completes the purchase on click. A successful
 * purchase hides the offer, removes the no-ads button and reports onPurchased, while closing the
 * dialog reports onDialogClosed.
 */
package app.ui.purchase.dialog;

import app.game.Assets;
import app.game.Layout;
import app.noads.NoAdsConfig;
import app.noads.NoAdsManager;
import app.noads.assets.NoAdsAssets;
import app.ui.purchase.PurchaseButton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDialog extends DialogBase {
	/**
	 * Kept in step with purchaseButtons: both hold one entry, at index 0.
	 */
	public List<String> productIds;
	public PurchaseButton[] purchaseButtons;

	public PurchaseDialog() {
		super(NoAdsAssets.dialogShortTexture, false, false);
		initData();
		initView();
	}

	public void initView() {
		titleLabel.setText(Util.getTextLocale(NoAdsConfig.noAdsTitleKey));

		Image lightEffect = GUI.createImage(NoAdsAssets.atlas.findRegion("light_effect"));
		lightEffect.setPosition(0, -50, Align.center);
		panel.addActor(lightEffect);

		Actor noAdsImage = GUI.createImage(NoAdsAssets.atlas.findRegion("noAds"));
		noAdsImage.setPosition(0, -50, Align.center);
		noAdsImage.setOrigin(Align.center);
		noAdsImage.setScale(0.8f);
		panel.addActor(noAdsImage);

		Actor bodyLabel = GUI.createLabel(NoAdsAssets.font, Util.getTextLocale(NoAdsConfig.noAdsMessageKey), Color.PINK, NoAdsConfig.scaleMedium);
		bodyLabel.setPosition(0, contentImage.getHeight() / 2 - 100, Align.center);
		panel.addActor(bodyLabel);

		Group purchaseGroup = new Group();

		final Actor borderLight = GUI.createImage(NoAdsAssets.atlas.findRegion("light_border"), Layout.wideButtonSize.x, Layout.wideButtonSize.y);
		borderLight.setPosition(0, -contentImage.getHeight() / 2 + 1f, Align.center);
		borderLight.setOrigin(Align.center);
		purchaseGroup.addActor(borderLight);
		panel.addActor(purchaseGroup);

		// The border pulses between x 1.19 / y 1.52 and x 1.15 / y 1.35, 0.5 s per leg, around the
		// center origin set above.
		applyScaleTween(borderLight, 1.19f, 1.52f, 1.15f, 1.35f, 0.5f);

		// Initial label text; init replaces it with a price while the button is not purchased.
		PurchaseButton purchaseButton = new PurchaseButton(NoAdsAssets.atlas.findRegion("btnPurchase"), NoAdsConfig.buttonMediumSize.x, NoAdsConfig.buttonMediumSize.y, "137.000", NoAdsAssets.font, NoAdsConfig.scaleMedium);
		purchaseButton.setPosition(0, -contentImage.getHeight() / 2, Align.center);
		panel.addActor(purchaseButton);
		// Sets the success callback and, on desktop, the direct-purchase click.
		bindPurchaseButton(purchaseButton);

		productIds.add(NoAdsConfig.purchaseKey);

		purchaseButtons[0] = purchaseButton;

		if (NoAdsManager.isDesktop() == false) {
			PlatformProxy.getInstance().inAppPurchaseController.getProductMoneyPackDetails(productIds, purchaseButtons);
		}

		final int randomFlicker = 5;
		// Five sparkles, each with its own endless animation around the light effect.
		for (int i = 0; i < randomFlicker; i++) addFlicker(lightEffect);
	}

	public void addFlicker(Image lightEffect) {
		Image random = GUI.createImage(Assets.commonAtlas.findRegion("flicker_yellow"));
		panel.addActor(random);
		animateFlicker(random, lightEffect);
	}

	public void animateFlicker(final Actor random, Image lightEffect) {
		// The light effect's center in panel coordinates, read once; with the light at (0, -50),
		// sparkles land with x in about -100..100 and y in about -150..50.
		final float baseX = lightEffect.getX(Align.center);
		final float baseY = lightEffect.getY(Align.center);
		// The random scales and durations below are drawn once, when the action is built, so every
		// cycle of a sparkle repeats them; only the position inside the runnable is drawn again
		// each cycle. 0.5 is the lower bound for both scale and duration.
		final float delay = 0.5f;
		// Each cycle grows and shrinks the flicker, then moves it near the light effect.
		random.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(Util.getRandomFloatNumberInRange(delay, 1f), Util.getRandomFloatNumberInRange(delay, 1f), Util.getRandomFloatNumberInRange(delay, 1f)), Actions.scaleTo(0, 0, Util.getRandomFloatNumberInRange(delay, 1f)), Actions.run(new Runnable() {
			@Override
			public void run() {
				// The sparkle is moved while shrunk to scale 0, so the jump is not seen; it is
				// first shown wherever it was created, before its first move.
				random.setPosition(Util.getRandomNumberInRange((int) (baseX - 100), (int) (baseX + 100)), Util.getRandomNumberInRange((int) (baseY - 100), (int) (baseY + 100)), Align.center);
			}
		}))));
	}

	public void bindPurchaseButton(PurchaseButton button) {
		button.setSuccessCallback(new Runnable() {
			@Override
			public void run() {
				// Order on success: close the offer, remove the no-ads button, then report
				// onPurchased.
				NoAdsManager.hideOffer();
				NoAdsManager.removeNoAdsButton();
				NoAdsManager.getData().callbacks.onPurchased();
			}
		});
		// Does nothing off desktop.
		button.purchase();
	}

	@Override
	public void hide() {
		dismissAnimated(new Runnable() {
			@Override
			public void run() {
				// Runs after the slide-out, whether the dialog was closed by the inherited close
				// button or by a direct hide call.
				NoAdsManager.getData().callbacks.onDialogClosed();
			}
		});
	}

	public void initData() {
		productIds = new ArrayList<String>();
		// A single-slot array matching the one button built in initView.
		purchaseButtons = new PurchaseButton[1];
	}
}

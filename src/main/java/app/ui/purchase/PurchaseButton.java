/*
 * A store purchase button that shows a price label over a background image and reacts to store
 * events through IInAppPurchaseActor. The constructor calls initData, which sets purchased to
 * FALSE and installs three callbacks: click tracking, a no-op success callback and a no-op
 * callback handed to the confirm dialog. init sets the product id and price, and
 * setRunnableAfterButtonClick wires clicks to a given action; on desktop, purchase instead makes a
 * click finish the purchase at once, with an empty result. Purchase results arrive through the
 * three event methods, which open NoAdsManager dialogs.
 */
package app.ui.purchase;

import app.game.Assets;
import app.game.ButtonSounds;
import app.noads.NoAdsManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.sdk.platform.IInAppPurchaseActor;
import core.sdk.platform.PlatformProxy;

public class PurchaseButton extends Group implements IInAppPurchaseActor {
	/**
	 * This boxed flag is compared with == false, which unboxes it, so it must never be null;
	 * initData sets it during construction.
	 */
	public Boolean purchased;

	/**
	 * Set only by init; the analytics event names are built from it.
	 */
	public String productId;
	public Label priceLabel;

	public Runnable clickCallback;
	public Runnable successCallback;
	public Runnable purchaseCallback;

	public PurchaseButton(TextureAtlas.AtlasRegion backgroundImage, float width, float height, String defaultText, BitmapFont defaultFont, float fontScale) {
		super();
		Actor backgroundActor = GUI.createImage(backgroundImage, width, height);
		addActor(backgroundActor);
		priceLabel = GUI.createLabel(defaultFont, defaultText, fontScale);
		addActor(priceLabel);
		setPosition(0, 0, Align.center);
		// Must run before init or any click, since both read purchased and the callbacks.
		initData();
	}
	
	/**
	 * Off desktop this does nothing, and the click wiring comes from setRunnableAfterButtonClick
	 * instead.
	 */
	public void purchase() {
		// Without the store, a click completes the purchase directly.
		if (NoAdsManager.isDesktop() == true) {
			ButtonSounds.addClickEffect(this, new RunnableAction() {
				@Override
				public void run() {
					eventPurchaseComplete("");
				}
			});
		}
	}

	public void setSuccessCallback(Runnable runnable) {
		successCallback = runnable;
	}

	@Override
	public void eventPurchaseComplete(String result) {
		// Order: track the success, open the confirm dialog with purchaseCallback as its action,
		// then run successCallback once showConfirmDialog returns.
		PlatformProxy.getInstance().analyticsController.trackCustomEvent("iapsuc_" + productId);
		NoAdsManager.showConfirmDialog(purchaseCallback);
		successCallback.run();
	}

	@Override
	public void eventPurchaseFail() {
		NoAdsManager.showInfoDialog();
	}

	@Override
	public void eventPurchaseUserCancel() {
		NoAdsManager.showSuccessDialog();
	}

	@Override
	public void init(String productId, String price) {
		this.productId = productId;
		// The price is applied only while not purchased; productId is stored either way.
		if (purchased == false) priceLabel.setText(price);
	}

	public void initData() {
		purchased = Boolean.FALSE;
		clickCallback = new Runnable() {
			@Override
			public void run() {
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("iapclick_" + productId);
			}
		};
		successCallback = new Runnable() {
			@Override
			public void run() {}
		};
		purchaseCallback = new Runnable() {
			@Override
			public void run() {}
		};
	}

	@Override
	public void setRunnableAfterButtonClick(Runnable runnable) {
		// Each call adds another listener, so two calls run the action twice per click; nothing is
		// added once purchased is true.
		if (purchased == false) {
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Only pointer 0, the first touch, counts; clicks from other fingers are
					// ignored.
					if (event.getPointer() == 0) {
						clickCallback.run();
						ButtonSounds.playEffect(Assets.clickSound);
						// Short tint as click feedback, then the purchase action.
						addAction(Actions.sequence(Actions.run(new Runnable() {
							@Override
							public void run() {
								setColor(Color.GRAY);
							}
						}), Actions.delay(0.016f), Actions.run(new Runnable() {
							@Override
							public void run() {
								// This runs after the 0.016 s gray tint, about one frame at 60
								// fps, so the action is deferred rather than run inside the click
								// handler.
								setColor(Color.WHITE);
								runnable.run();
							}
						})));
					}
				}
			});
		}
	}
}

/*
 * Shared frame for the purchase dialogs: a dim full-screen background and a panel holding the
 * content image, with an optional close button and title. Dialogs start invisible, with the panel
 * 300 units above screen center. show makes them visible, fades the background and panel to full
 * alpha and slides the panel to center over 0.3 s. dismissAnimated reverses the slide, runs a
 * given action and then removes the whole dialog from its parent; hide is dismissAnimated with an
 * empty action. Subclasses add their own actors to panel, positioned relative to contentImage's
 * size.
 */
package app.ui.purchase.dialog;

import app.game.ButtonSounds;
import app.game.Layout;
import app.noads.NoAdsConfig;
import app.noads.assets.NoAdsAssets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;

public class DialogBase extends Group {
	public Image titleImage;
	public Label titleLabel;

	public Image contentImage;
	public Image closeButton;
	
	public Group panel;
	public ActorBackgroundOpacity background;

	public DialogBase(Texture contentTexture, Boolean noTitle, Boolean noCloseButton) {
		super();

		background = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.7f));
		// The touchable background covers the whole design area, so touches land on it before
		// anything behind the dialog.
		background.setTouchable(Touchable.enabled);
		background.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
		addActor(background);

		// The panel starts above its resting place; show() slides it down.
		panel = new Group();
		panel.setPosition(Layout.screenCenter.x, Layout.screenCenter.y + 300f, Align.center);
		addActor(panel);

		contentImage = GUI.createImage(contentTexture);
		panel.addActor(contentImage);

		if (noCloseButton == false) {
			closeButton = GUI.createImage(NoAdsAssets.atlas.findRegion("btnClose"));
			// Sits 20 units inside the top-right corner of the content image.
			closeButton.setPosition(contentImage.getWidth() / 2 - 20, contentImage.getHeight() / 2 - 20, Align.center);
			panel.addActor(closeButton);
			// hide is virtual, so in a subclass that overrides it, such as PurchaseDialog, the
			// close button runs the override.
			ButtonSounds.addClickEffect(closeButton, new RunnableAction() {
				@Override
				public void run() {
					hide();
				}
			});
		}

		if (noTitle == false) {
			titleImage = GUI.createImage(NoAdsAssets.atlas.findRegion("dialogTitle"));
			// The title bar is centered on the content's top edge.
			titleImage.setPosition(0, contentImage.getHeight() / 2, Align.center);
			panel.addActor(titleImage);

			// Initial text only; each subclass replaces it with a localized title in initView.
			titleLabel = GUI.createLabel(NoAdsAssets.font, "SkiBo Fun", Layout.whiteColor, NoAdsConfig.scaleMedium);
			titleLabel.setPosition(0, contentImage.getHeight() / 2, Align.center);
			panel.addActor(titleLabel);
		}

		// Stays hidden until show is called.
		setVisible(false);
	}

	/**
	 * Alternates forever between the two scales, each leg taking delay seconds.
	 */
	public static void applyScaleTween(Actor target, Float scale1X, Float scale1Y, Float scale2X, Float scale2Y, Float delay) {
		target.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(scale1X, scale1Y, delay), Actions.scaleTo(scale2X, scale2Y, delay))));
	}

	public void dismissAnimated(Runnable runnable) {
		background.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
		// The runnable runs only after the 0.3 s move finishes and before remove, while the dialog
		// is still attached.
		panel.addAction(Actions.parallel(Actions.alpha(0, 0.3f, Interpolation.sine), Actions.sequence(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 300f, Align.center, 0.3f, Interpolation.fastSlow), Actions.run(runnable), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Removes the whole dialog, not just the panel, since remove is called on this
				// group.
				remove();
			}
		}))));
	}

	public void hide() {
		dismissAnimated(new Runnable() {
			@Override
			public void run() {}
		});
	}

	public void show() {
		setVisible(true);
		background.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
		// The target is the same center the panel was placed 300 units above, so show and
		// dismissAnimated mirror each other.
		panel.addAction(Actions.parallel(Actions.alpha(1, 0.3f, Interpolation.sine), Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow)));
	}
}

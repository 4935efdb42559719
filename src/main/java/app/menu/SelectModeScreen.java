/*
 * Builds the bet and player selection screen. It puts a background and a wallet bar in
 * contentLayer, then a dimmer and a centered dialog layer on stage, holding the panel, close
 * button, title, the two selection dialogs and the start button. The start button checks the
 * wallet against bets scaled by the remote multiplier. It then either opens a not-enough-money
 * dialog, shows a toast with the minimum, or saves settings, sets BotRoster.rosterDirty and starts
 * play. BotRoster's static betBase holds the chosen bet across screens.
 */
package app.menu;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.match.BotRoster;
import app.ui.dialog.RewardPopup;
import app.ui.dialog.WalletBar;
import game.ui.dialog.BetSelectDialog;
import game.ui.dialog.NotEnoughMoneyDialog;
import game.ui.dialog.PlayerSelectDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class SelectModeScreen extends BaseGdxScreen {
	public ActorBackgroundOpacity dimmer;
	public WalletBar walletBar;
	public BetSelectDialog betSelectDialog;
	public PlayerSelectDialog playerSelectDialog;
	public Image closeButton;
	public Label titleLabel;
	public Image titleImage;
	public Image background;
	public Image dialogBackground;
	public NotEnoughMoneyDialog notEnoughMoneyDialog;
	public Group startButton;

	public Group contentLayer, dialogLayer;
	public IScreenProxy navigator;

	public SelectModeScreen(IScreenProxy navigator) {
		this.navigator = navigator;
		init();
	}

	public void showToast(String message) {
		Actor messageLabel = GUI.createLabel(Assets.font, message, Color.PINK, 0.5f);
		messageLabel.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
		messageLabel.setVisible(false);
		stage.addActor(messageLabel);
		// The label itself is animated, added straight to stage. A 0.2 s fade-in runs in parallel
		// with a 0.5 s rise of 20 units, a 1.5 s hold and a 0.2 s fade-out, after which the label
		// removes itself.
		messageLabel.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1f, 0.2f)), Actions.sequence(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 20, Align.center, 0.5f, Interpolation.sine), Actions.delay(1.5f), Actions.alpha(0f, 0.2f), new RunnableAction() {
			@Override
			public void run() {
				actor.remove();
			}
		})));
	}

	public void onNoticeDone() {
		// Runs when the coin animation ends, so the wallet readout changes only after the coins
		// land.
		walletBar.refreshWallet();
	}

	public void initStartButton() {
		Group startGroup = new Group();
		// dialogLayer's origin is the panel's center, so this sits on the panel's bottom edge;
		// dialogBackground must already exist, so initCloseButton has to run first.
		startGroup.setPosition(0, -dialogBackground.getHeight() / 2, Align.center);
		dialogLayer.addActor(startGroup);
		startButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreenlarge"), Util.locale.get("start"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.45f);
		startGroup.addActor(startButton);
		ButtonSounds.addClickEffect(startButton, new RunnableAction() {
			@Override
			public void run() {
				// The first branch covers a wallet that cannot pay even the bet at index 0. The
				// second covers one that pays that but not the chosen betBase, and toasts the
				// minimum. Example: betBase 500, multiplier 10 and wallet 3000 toast the short
				// form of 5000.
				if (GameData.getInstance().userData.wallet < Layout.betAmounts.get(0) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
					SelectModeScreen.this.showNotEnoughMoneyDialog();
				} else if (GameData.getInstance().userData.wallet < BotRoster.betBase * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
					String minMoneyToStart = Util.convertMoneyToShortString(BotRoster.betBase * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START);
					String message = String.format("%s: %s", Util.locale.get("minMoneyToStart"), minMoneyToStart);
					SelectModeScreen.this.showToast(message);
				} else {
					BotRoster.saveSettings();
					BotRoster.rosterDirty = true;
					SelectModeScreen.this.navigator.goPlaying();
				}
				// Tracked on every press, whichever branch ran.
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);
			}
		});
	}

	public void initCloseButton() {
		dimmer = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.7f));

		dimmer.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
		stage.addActor(dimmer);

		// Replaces the group made in initLayers; this is the one added to stage and used by every
		// later step.
		dialogLayer = new Group();
		dialogLayer.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
		stage.addActor(dialogLayer);

		dialogBackground = GUI.createImage(Assets.dialogTexture);
		dialogBackground.setPosition(0, 0, Align.center);
		dialogLayer.addActor(dialogBackground);

		closeButton = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
		// With topRight alignment at half the panel's width and height, the button's corner lands
		// on the panel's top-right corner.
		closeButton.setPosition(dialogBackground.getWidth() / 2, dialogBackground.getHeight() / 2, Align.topRight);
		dialogLayer.addActor(closeButton);

		titleImage = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
		titleImage.setPosition(0, dialogBackground.getHeight() / 2 - 100, Align.center);
		dialogLayer.addActor(titleImage);

		titleLabel = GUI.createLabel(Assets.font, Util.locale.get("selectMode"), Layout.whiteColor, 0.5f);
		// Same spot as titleImage, 100 below the panel's top edge, so the text sits on the banner.
		titleLabel.setPosition(0, dialogBackground.getHeight() / 2 - 100, Align.center);
		dialogLayer.addActor(titleLabel);

		ButtonSounds.addClickEffect(closeButton, new RunnableAction() {
			@Override
			public void run() {
				SelectModeScreen.this.navigator.goHomeScreen();
			}
		});
	}

	public void showNotEnoughMoneyDialog() {
		// Each call builds a new dialog and adds it to stage.
		notEnoughMoneyDialog = new NotEnoughMoneyDialog(this);
		stage.addActor(notEnoughMoneyDialog);
		notEnoughMoneyDialog.show();
	}

	public void showBetSelectDialog() {
		betSelectDialog = new BetSelectDialog(this);
		// 350 below the dialog's top edge; playerSelectDialog sits 230 above the bottom edge.
		betSelectDialog.setPosition(0, dialogBackground.getHeight() / 2 - 350, Align.center);
		// Grows from scale 0 to full size over 0.3 s, with a swing-out overshoot.
		betSelectDialog.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
		dialogLayer.addActor(betSelectDialog);
	}

	public void showPlayerSelectDialog() {
		playerSelectDialog = new PlayerSelectDialog(this);
		playerSelectDialog.setPosition(0, -dialogBackground.getHeight() / 2 + 230, Align.center);
		playerSelectDialog.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
		dialogLayer.addActor(playerSelectDialog);
	}

	public void initStartPanel() {
		Actor positionHelper = new Group();
		positionHelper.setPosition(0, Layout.screenCenter.y, Align.center);
		dialogLayer.addActor(positionHelper);

		walletBar = new WalletBar();
		// The center is one panel width plus 10 from the left and half a panel height below the
		// top, so the bar's top edge meets the top of the design area.
		walletBar.setPosition(WalletBar.PANEL_SIZE.x + 10, Layout.designHeight - WalletBar.PANEL_SIZE.y / 2, Align.center);
		contentLayer.addActor(walletBar);
	}

	public void initLayers() {
		contentLayer = new Group();
		dialogLayer = new Group();
		stage.addActor(contentLayer);
	}

	public void init() {
		initLayers();
		initElements();
	}

	public void initElements() {
		background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
		background.setSize(Layout.designWidth + 10, Layout.designHeight + 10);
		background.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
		contentLayer.addActor(background);

		// Order matters: initCloseButton creates dialogBackground and the dialogLayer that the two
		// selection dialogs and the start button are positioned in.
		initStartPanel();
		initCloseButton();
		showBetSelectDialog();
		showPlayerSelectDialog();
		initStartButton();
	}

	public void showCoinsFly(double value) {
		// Coins start from the wallet bar's stage position, and onNoticeDone refreshes the wallet
		// once they arrive.
		Vector2 from = Util.getActorPositionOnStage(walletBar);
		RewardPopup reward = new RewardPopup(value, from, new RunnableAction() {
			@Override
			public void run() {
				SelectModeScreen.this.onNoticeDone();
			}
		});
		stage.addActor(reward);
	}

}

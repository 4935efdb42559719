/*
 * Runs the in-match screen. init puts a background and three layer groups on stage, places the
 * settings, quit and ad dialogs on a second stage, uiStage, and creates the match logic last,
 * passing it this screen. Both stages take input through one multiplexer, with uiStage first so
 * its dialogs get touches before the board does. BotRoster's static fields are shared state:
 * paused stops stage from acting while a dialog is open, handCount and startTime pace interstitial
 * ads, and betBase and rosterDirty decide where navigation goes next.
 */
package app.menu;

import app.game.Assets;
import app.game.Layout;
import app.ads.InterstitialAds;
import app.game.match.BotRoster;
import app.game.match.MatchScreen;
import app.ui.dialog.AdsPopup;
import app.ui.dialog.ModalPopup;
import game.ui.popups.QuitDialog;
import game.ui.popups.RatingDialog;
import game.ui.popups.ResultDialog;
import game.ui.popups.SettingsDialog;
import game.ui.popups.WalletPanel;
import app.shop.ui.ShopDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.sdk.achievements.AchievementsService;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class GameScreen extends BaseGdxScreen {

	public MatchScreen gameLogic;

	public WalletPanel topBar;
	public SettingsDialog settingsDialog;
	public AdsPopup bonusDialog;
	public ResultDialog gameOverDialog;
	public QuitDialog pauseMenu;

	public Group contentLayer;
	public Group dialogLayer;
	public Group popupLayer;

	public Image background;
	public IScreenProxy navigator;
	public ShopDialog shopDialog;
	public Boolean adsDisabled = false;
	/**
	 * Built during field initialization, before the constructor body runs, so it exists when the
	 * multiplexer is assembled; it shares the screen's viewport.
	 */
	public Stage uiStage = new Stage(viewport);

	public GameScreen(IScreenProxy navigator) {
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(uiStage);
		multiplexer.addProcessor(stage);
		// Replaces whatever input processor was set before; uiStage is added first, so it sees
		// each event before stage.
		Gdx.input.setInputProcessor(multiplexer);
		this.navigator = navigator;
		init();
	}

	public void onShuffleAdAccepted() {
		gameLogic.showShuffleAd();
	}

	public void onUndoAdAccepted() {
		gameLogic.showUndoAd();
	}

	public void showFloatingMessage(String message) {
		Group floatingMessage = new Group();
		Actor messageLabel = GUI.createLabel(Assets.font, message, Color.PINK, 0.5f);
		floatingMessage.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
		messageLabel.setPosition(0, 0, Align.center);
		floatingMessage.addActor(messageLabel);
		// The group starts hidden and at alpha 0, so it cannot show at full opacity for a frame
		// before the fade-in starts.
		floatingMessage.setVisible(false);
		contentLayer.addActor(floatingMessage);
		// Two actions run side by side: a 0.2 s fade-in, and a 0.5 s rise of 20 units followed by
		// a 1.5 s hold and a 0.2 s fade-out.
		floatingMessage.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1f, 0.2f)));
		floatingMessage.addAction(Actions.sequence(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 20, Align.center, 0.5f, Interpolation.sine), Actions.delay(1.5f), Actions.alpha(0f, 0.2f), new RunnableAction() {
			@Override
			public void run() {
				// actor is the group the action runs on, so removing it takes the whole message
				// out of contentLayer.
				actor.remove();
			}
		}));
	}

	public void selectAffordableBet() {
		boolean flag = false;
		// Walks the bet amounts from the last index down and keeps the first one the wallet covers
		// at the remote multiplier. Example: amounts 100, 500, 1000, multiplier 10 and wallet 6000
		// give 1000 failing (needs 10000) and 500 passing (needs 5000), so betBase becomes 500.
		for (int i = Layout.betAmounts.size() - 1; i >= 0; i--) {
			if (GameData.getInstance().userData.wallet >= Layout.betAmounts.get(i) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
				BotRoster.betBase = Layout.betAmounts.get(i);
				flag = true;
				break;
			}
		}
		if (!flag) {
			// Used when no entry is affordable; Layout.betAmounts must not be empty.
			BotRoster.betBase = Layout.betAmounts.get(0);
		}
	}

	@Override
	public void draw() {
		// clear the color buffer (GL_COLOR_BUFFER_BIT)
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// BotRoster.paused is set while the pause or bonus dialogs are open. During that time the
		// call below is skipped for stage but still made for uiStage, which holds those dialogs.
		if (!BotRoster.paused) {
			stage.act(Gdx.graphics.getDeltaTime());
		}
		// stage is still drawn while paused, so the board stays visible, frozen, behind the
		// dialogs.
		stage.draw();

		uiStage.act(Gdx.graphics.getDeltaTime());
		uiStage.draw();
	}

	public void showInterstitialIfDue() {
		if (adsDisabled) {
			return;
		}
		int interstitialInterval = PlatformProxy.getInstance().analyticsController.getConfigIntValue("value_interstitial", 90000);
		// On the first hand an ad shows at once and the timer restarts. On later hands an ad shows
		// only once interstitialInterval ms (remote config, default 90000) have passed since
		// startTime. Example: with the last ad at 0, a call at 60000 ms skips, and a call at 95000
		// ms shows an ad and resets startTime.
		if (BotRoster.handCount == 1) {
			BotRoster.startTime = System.currentTimeMillis();
			InterstitialAds.showInterstitial();
		} else if ((System.currentTimeMillis() - BotRoster.startTime) >= interstitialInterval) {
			BotRoster.startTime = System.currentTimeMillis();
			InterstitialAds.showInterstitial();
		}
	}

	public void onPause() {
		// Phase 0 goes straight home; any other phase opens the quit dialog instead.
		if (gameLogic.phase.intValue() == 0) {
			quitToHome();
		} else {
			pauseMenu.show();
		}
	}

	public void onStartGame() {
		showInterstitialIfDue();
		// If the wallet can no longer cover betBase times the multiplier, an affordable bet is
		// picked and the player goes to mode selection. Otherwise rosterDirty is cleared and play
		// starts.
		if (GameData.getInstance().userData.wallet < BotRoster.betBase * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
			selectAffordableBet();
			navigator.goSelectModeScreen();
		} else {
			BotRoster.rosterDirty = false;
			navigator.goPlaying();
		}
	}

	public void showPauseMenu() {
		// While paused, stage stops acting but uiStage, which holds the settings dialog, keeps
		// running.
		BotRoster.paused = true;
		settingsDialog.show();
	}

	public void quitToHome() {
		// BotRoster fields are static, so paused would stay set on leaving unless it is cleared
		// here.
		BotRoster.paused = false;
		showInterstitialIfDue();
		navigator.goHomeScreen();
		// The event name carries the hand count at the moment of leaving, for example
		// quit_game_menu_at_3.
		PlatformProxy.getInstance().analyticsController.trackCustomEvent("quit_game_menu_at_" + BotRoster.handCount);
	}

	/**
	 * Order matters. The background is added before the layers, so it draws beneath them.
	 * initLayers must precede initTopBar, which adds to popupLayer. initGameLogic runs last, after
	 * every panel and dialog field is set.
	 */
	public void init() {
		initBackground();
		initLayers();
		initTopBar();
		initPauseMenu();
		initPlayerHud();
		initBonus();
		initGameLogic();
	}

	public void quitToSelectMode() {
		BotRoster.paused = false;
		showInterstitialIfDue();
		navigator.goSelectModeScreen();
		PlatformProxy.getInstance().analyticsController.trackCustomEvent("quit_to_select_mode_at_" + BotRoster.handCount);
	}

	public void showRewardAd() {
		// TYPE_SHUFFLE leads to gameLogic.showShuffleAd through onShuffleAdAccepted; TYPE_UNDO below
		// leads to showUndoAd.
		bonusDialog.configure(AdsPopup.TYPE_SHUFFLE, new Runnable() {
			@Override
			public void run() {
				GameScreen.this.onShuffleAdAccepted();
			}
		});
		// paused is set before showing, so the board stops acting while the popup is up.
		BotRoster.paused = true;
		bonusDialog.show();
	}

	public void showBonusAd() {
		bonusDialog.configure(AdsPopup.TYPE_UNDO, new Runnable() {
			@Override
			public void run() {
				GameScreen.this.onUndoAdAccepted();
			}
		});
		BotRoster.paused = true;
		bonusDialog.show();
	}

	public void showRatingDialog() {
		// The prompt appears only when gameWon is exactly 2, not at any other count.
		if (GameData.getInstance().userData.gameWon == 2) {
			ModalPopup dialog = new RatingDialog(this);
			stage.addActor(dialog);
			dialog.show();
		}
	}

	public void showAchievement() {
		// Each call builds a new result dialog in contentLayer. The achievement banner, if any, is
		// added after it, so the banner draws on top.
		gameOverDialog = new ResultDialog(this);
		contentLayer.addActor(gameOverDialog);

		GroupAchievementsItem groupAchievementsItem = AchievementsService.processNewAchievementsItems();
		if (groupAchievementsItem != null) {
			groupAchievementsItem.setPosition(Layout.designWidth / 2, Layout.designHeight - 150);
			groupAchievementsItem.setOrigin(Align.center);
			groupAchievementsItem.show();
			contentLayer.addActor(groupAchievementsItem);
		}

	}

	@Override
	public void update() {
		gameLogic.checkTurn();
	}

	public void showShop() {
		// The shop is built on the first call and reused after that. Its close callback only hides
		// it, so the same instance stays on stage.
		if (shopDialog == null) {
			shopDialog = new ShopDialog(new Runnable() {
				@Override
				public void run() {
					shopDialog.setVisible(false);
				}
			});
			shopDialog.setVisible(false);
			stage.addActor(shopDialog);
		}
		shopDialog.setVisible(true);
	}

	public void initBackground() {
		background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
		background.setSize(Layout.designWidth + 10, Layout.designHeight + 10);
		// Made 10 units larger than the design size and centered, so it overhangs each edge by 5.
		background.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
		stage.addActor(background);
	}

	public void initPlayerHud() {
		pauseMenu = new QuitDialog(this);
		uiStage.addActor(pauseMenu);
	}

	public void initBonus() {
		bonusDialog = new AdsPopup();
		uiStage.addActor(bonusDialog);
	}

	public void initPauseMenu() {
		settingsDialog = new SettingsDialog(this);
		uiStage.addActor(settingsDialog);
	}

	public void initTopBar() {
		topBar = new WalletPanel(this);
		popupLayer.addActor(topBar);
	}

	public void initGameLogic() {
		gameLogic = new MatchScreen(this);
	}

	public void initLayers() {
		popupLayer = new Group();
		dialogLayer = new Group();
		contentLayer = new Group();

		// childrenOnly lets touches fall through the empty parts of each group while its children
		// still receive them.
		popupLayer.setTouchable(Touchable.childrenOnly);
		dialogLayer.setTouchable(Touchable.childrenOnly);
		contentLayer.setTouchable(Touchable.childrenOnly);

		contentLayer.setSize(Layout.designWidth, Layout.designHeight);
		contentLayer.setPosition(0, 0);

		// Actors draw in the order they are added, so contentLayer, holding the result dialog and
		// floating messages, covers the top bar in popupLayer.
		stage.addActor(popupLayer);
		stage.addActor(dialogLayer);
		stage.addActor(contentLayer);
	}
}

/*
 * Builds a daily-gift overlay: a dim backdrop plus a content group that slides between 300 above
 * screen center and the center. Construction order matters. initData loads the seven reward
 * amounts from remote config, plus the types and the streak. init then builds the backdrop and
 * background, which buildLayout uses for sizing, binds listeners, and starts hidden. Claiming
 * removes the claim button and opens RewardPopup2 for the streak day; its callback hides the
 * dialog.
 */
package ui.dailygift;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.ui.dialog.ModalPopup;
import app.ui.dialog.RewardPopup2;
import app.menu.MainMenuScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyGiftDialog extends Group {
	public Vector2 dialogSize = new Vector2(660, 860);
	public Group content;
	public Group claimButton;
	public Image background, titleImage, closeButton;
	public ActorBackgroundOpacity dimBackground;
	public Label titleLabel;
	public MainMenuScreen screen;
	public Group streakLabel;
	public int loginStreak;

	public List<Integer> rewardAmounts;
	public List<String> rewardTypes;
	public List<String> rewardKeys;
	public List<DailyGiftDay> dayTiles;

	/**
	 * Creates the daily gift dialog and prepares its layout.
	 */
	public DailyGiftDialog(MainMenuScreen screen) {
		this.screen = screen;
		// initData must come first, because createDayTiles in init reads rewardAmounts.
		initData();
		init();
	}
	
	/**
	 * Builds the dialog layout standard UI elements.
	 */
	public void buildLayout() {
		// Add dialog title
		titleImage = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
		// The title strip and its label are centered 100 below the background's top edge.
		titleImage.setPosition(0, background.getHeight() / 2 - 100, Align.center);
		content.addActor(titleImage);

		titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("dailyGift"), Layout.whiteColor, 0.5f);
		titleLabel.setPosition(0, background.getHeight() / 2 - 100, Align.center);
		content.addActor(titleLabel);

		// Close button, only visible once today's reward was claimed
		closeButton = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
		closeButton.setPosition(background.getWidth() / 2, background.getHeight() / 2, Align.topRight);
		// Set here at build time, and read again on every show so it follows a claim made since.
		closeButton.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
		content.addActor(closeButton);

		createDayTiles();

		streakLabel = GUI.createGroupLabel(Assets.font, String.format("%s: %s", Util.locale.get("loginStreak"), GameData.getInstance().dailyRewardData.loginStreak), Color.VIOLET, 0.45f);
		streakLabel.setPosition(0, -background.getHeight() / 2 + 100, Align.center);
		content.addActor(streakLabel);

		claimButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreenlarge"),Util.getTextLocale("shopClaim") , Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.45f);
		claimButton.setPosition(0, -background.getHeight() / 2, Align.center);
		// Claim visibility is the inverse of the close button's, and is set only here, never in
		// show.
		claimButton.setVisible(!GameData.getInstance().dailyRewardData.isClaimRewardToday);
		content.addActor(claimButton);
	}

	/**
	 * Create 7 ordered {@link DailyGiftDay} for each day
	 */
	public void createDayTiles() {
		dayTiles = new ArrayList<>();

		for (int i = 0; i < rewardAmounts.size(); i++) {

			// Indices 2 and 6 (days 3 and 7) use the "diamond" icon, matching the DIAMOND
			// positions in rewardTypes; the day number is i + 1.
			DailyGiftDay dayTile = new DailyGiftDay(i == 2 || i == 6 ? "diamond" : "coin", rewardAmounts.get(i), i + 1);
			// Column x is (i % 3 - 1) * 200 and row y is (1 - i / 3) * 200, giving three rows at
			// 200, 0 and -200. The last tile is forced to x 0: i = 6 would give x -200, y -200 but
			// is centered under the grid instead.
			dayTile.setPosition(
					i == rewardAmounts.size() - 1 ? 0 : (i % 3 - 1) * 200,
					(1 - (i / 3)) * 200,
					Align.center);
			content.addActor(dayTile);
			dayTiles.add(dayTile);
		}
	}
	
	/**
	 * Binds click listeners for user actions like closing and claiming rewards.
	 */
	public void bindListeners() {
		ButtonSounds.addClickEffect(closeButton, new RunnableAction() {
			@Override
			public void run() {
				hide();
			}
		});

		ButtonSounds.addClickEffect(claimButton, new RunnableAction() {
			@Override
			public void run() {
                // The button is removed before the popup opens, so the reward cannot be claimed
                // twice.
                claimButton.remove();
				showDoubleReward();
			}
		});
	}

	/**
	 * Shows the double-up reward popup via {@link RewardPopup2}
	 */
	public void showDoubleReward(){
		// loginStreak - 1 turns the day number into a list index (streak 1 gives index 0); a
		// streak outside 1..7 makes get throw.
		ModalPopup adsPopup = new RewardPopup2("x2DailyGiftMessage", rewardAmounts.get(loginStreak-1),rewardTypes.get(loginStreak-1), dayTiles.get(loginStreak-1),screen, new Runnable() {
			@Override
			public void run() {
				hide();
			}
		});
		addActor(adsPopup);
		adsPopup.show();
	}

	/**
	 * Hides the dialog by sliding the content out.
	 * Reverts background opacity and content group to transparent
	 */
	public void hide(){
		// The backdrop and content fade out while the content slides up, all in 0.3 s.
		// setVisible(false) runs only after the slide ends, so the animation stays visible.
		dimBackground.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
		content.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
		content.addAction(Actions.sequence(
				Actions.moveToAligned(Layout.screenCenter.x,
						Layout.screenCenter.y + 300, 
						Align.center, 
						0.3f, 
						Interpolation.fastSlow),
				new RunnableAction() {
					@Override
					public void run() {
						setVisible(false);
					}
				}
		));
	}

	/**
	 * Initializes dialog background, position, layout, and listeners.
	 */
	public void init(){
		// Dim background
		dimBackground = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0,0,0,0.4f));
		dimBackground.setPosition(Layout.screenCenter.x, Layout .screenCenter.y, Align.center);
		addActor(dimBackground);

		// Content group
		content = new Group();
		// The content starts 300 above center, the same spot hide sends it back to, so show always
		// slides it down into place.
		content.setPosition(Layout.screenCenter.x, Layout.screenCenter.y + 300, Align.center);
		addActor(content);

		background = GUI.createImage(Assets.dialogTexture);
		background.setPosition(0, 0, Align.center);
		content.addActor(background);

		buildLayout();
		bindListeners();
		// The dialog starts invisible; show must be called to display it.
		this.setVisible( false );
	}

	/**
	 * Loads daily reward data from {@link GameData} and remote config.
	 * Prepares all 7-day reward values, types, keys, and streak info.
	 */
	public void initData(){
		// Seven amounts in day order, so day N's reward is at index N - 1, as showDoubleReward
		// expects.
		rewardAmounts = new ArrayList<>(Arrays.asList(GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_1,
						GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_2,
						GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_3,
						GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_4,
						GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_5,
						GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_6,
						GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_7));

		rewardTypes = new ArrayList<>(Arrays.asList("COIN","COIN","DIAMOND","COIN","COIN","COIN","DIAMOND"));
		rewardKeys = new ArrayList<>(Arrays.asList("day1","day2","day3","day4","day5","day6","day7"));

		loginStreak = GameData.getInstance().dailyRewardData.loginStreak;
	}
	/**
	 * Shows the dialog by sliding the content in.
	 * Sets background opacity and content group to visible
	 */
	public void show(){
		this.setVisible( true );
		// The close button's visibility is refreshed from the claim flag each time the dialog is
		// shown.
		closeButton.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
		dimBackground.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
		content.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
		content.addAction(Actions.moveToAligned(Layout.screenCenter.x, 
				Layout.screenCenter.y, 
				Align.center, 
				0.3f, 
				Interpolation.fastSlow));
	}
}

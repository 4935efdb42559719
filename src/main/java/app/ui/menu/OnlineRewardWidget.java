/*
 * Modal popup for a timed online reward that shows either claim buttons or a countdown, depending
 * on the time since the last claim. The amount is fixed once in the constructor. Each view lives
 * in a rewardGroup that is discarded and rebuilt on every switch. A libGDX Timer ticks every
 * second while the popup is visible and swaps in the buttons when the time runs out. Claiming
 * credits the wallet, notifies hud and records an analytics event, then stores the fly animation
 * in the inherited hideCallback before calling hide. The ad button does the same with
 * ONLINE_REWARD_MULTIPLIER applied after a successful rewarded ad.
 */
package app.ui.menu;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.menu.MainMenuScreen;
import app.ui.dialog.ModalPopup;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class OnlineRewardWidget extends ModalPopup {
    public Label nextRewardLabel, countdownLabel, coinLabel;
    public Group rewardGroup, claimButton, adsButton;
    public MainMenuScreen hud;
    public double rewardAmount;
    public OnlineRewardWidget(MainMenuScreen hud) {
        this.hud = hud;
        // The reward grows with the claim counter; for example, a base of 100 with a counter of 2
        // gives 100 * 3 = 300.
        rewardAmount = GameData.getInstance().remoteConfigData.ONLINE_REWARD_BASE_MONEY * (GameData.getInstance().onlineRewardData.getRewardCounter + 1);
        refreshState();
    }
    public void refreshState() {
        titleLabel.setText(Util.getTextLocale("onlineReward"));
        long currentTime = System.currentTimeMillis();
        // Elapsed milliseconds are compared with the countdown. For example, with a countdown of
        // 600000 and a claim made 450000 ms ago, the elapsed time is short, so the countdown is
        // shown.
        if (currentTime - GameData.getInstance().onlineRewardData.lastTimeToGetReward >= GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN) {
            buildRewardButtons();
        } else {
            // Update countdown every second
            showCountdown();
        }
    }
    public void buildRewardButtons() {
        // The previous view is removed first so that the buttons and the countdown never stack in
        // the panel.
        if(rewardGroup != null) rewardGroup.remove();
        rewardGroup = new Group();
        panel.addActor(rewardGroup);

        Group iconGroup = new Group();
        Actor animation = new Image(Assets.commonAtlas.findRegion("lighteffect"));
        animation.setPosition(0, 0, Align.center);
        iconGroup.addActor(animation);
        animation = new Image(Assets.commonAtlas.findRegion("gifteffect"));
        animation.setPosition(0, 0, Align.center);
        iconGroup.addActor(animation);
        Actor icon = new Image(Assets.dailyGiftAtlas.findRegion("coin"));
        icon.setPosition(0, 0, Align.center);
        icon.setOrigin(Align.center);
        // The origin is centered first, so the double scale grows the coin around its middle and
        // not from its corner.
        icon.setScale(2);
        iconGroup.addActor(icon);
        iconGroup.setPosition(0, 30, Align.center);
        rewardGroup.addActor(iconGroup);

        coinLabel = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(rewardAmount)), Color.ORANGE, 0.8f);
        coinLabel.setPosition(0, -70, Align.center);
        rewardGroup.addActor(coinLabel);
    
    
        // This is the bottom edge of the frame plus 10; for example, a frame height of 400 gives
        // -190.
        float delta = -frame.getHeight() / 2 + 10;
        TextureAtlas.AtlasRegion btnAtlas = Assets.commonAtlas.findRegion("claimbutton");
        String txt = Util.locale.get("shopClaim");
        Vector2 btnSize = Layout.wideButtonSize;
        claimButton = GUI.createButton(btnAtlas, txt, btnSize.x, btnSize.y, Assets.font, 0.45f);
        claimButton.setPosition(-140, delta, Align.bottom);
        rewardGroup.addActor(claimButton);

        adsButton = GUI.createButton(Assets.commonAtlas.findRegion("btnAds"), String.format("%s x%s", Util.locale.get("viewVideo"), GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER ), btnSize.x, btnSize.y, Assets.font, 0.35f);
        adsButton.setPosition(130, 10 + delta, Align.bottom);
        adsButton.setScaleY(1.1f);
        rewardGroup.addActor(adsButton);

        // With no rewarded ad available, claim moves to the center. Otherwise, claim sits at -130,
        // beside the ad button at +130.
        if(!GUI.checkRewardAvailable()) {
            GUI.updateGroupAdsRewardStatus(adsButton);
            claimButton.setPosition(0, delta, Align.bottom);
        }
        else {
            claimButton.setPosition(-130, delta, Align.bottom);
        }


        ButtonSounds.addClickEffect(claimButton, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().userData.changeWallet(rewardAmount);
                hud.updateOnlineReward();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_online_reward");
                claimButton.remove();
                adsButton.remove();
                
                // The fly animation is handed to hideCallback instead of running here, and it is
                // assigned before hide is called.
                hideCallback = new Runnable() {
                    public void run() {
                        hud.flyRewardToPlayer(rewardAmount);
                    }
                };
                hide();
            }
        });

        ButtonSounds.addClickEffect(adsButton, new RunnableAction() {
            @Override
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        public void run() {
                            // For example, with rewardAmount 300 and a multiplier of 2, 600 is
                            // credited. The same product is recomputed for the fly animation, so
                            // both values match.
                            GameData.getInstance().userData.changeWallet(rewardAmount * GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER);
                            hud.updateOnlineReward();
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_online_reward");
                            claimButton.remove();
                            adsButton.remove();

                            hideCallback = new Runnable() {
                                public void run() {
                                    hud.flyRewardToPlayer(rewardAmount * GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER);
                                }
                            };
                            hide();
                        }
                    },
                    new Runnable() {
                        public void run() {
                            hud.showFloatingText(Util.locale.get("adFailMessage"));
                        }
                    }
                );
                } catch (Exception e) {
                    hud.showFloatingText(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });    
    }


    public void showCountdown() {
        if(rewardGroup != null) rewardGroup.remove();
        rewardGroup = new Group();
        panel.addActor(rewardGroup);
        
        nextRewardLabel = GUI.createLabel(Assets.font, Util.locale.get("nextRewardOn"), Color.PINK , 0.5f);
        nextRewardLabel.setPosition(0, 75, Align.center);
        nextRewardLabel.setAlignment(Align.center);
        rewardGroup.addActor(nextRewardLabel);

        // Remaining milliseconds: for example, a countdown of 300000 with 120000 elapsed leaves
        // 180000.
        long d = GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);
        countdownLabel = GUI.createLabel(Assets.font, Util.convertMillisToMinuteAndSecond(d), Color.ORANGE, 0.8f);
        countdownLabel.setPosition(0, -50, Align.center);
        rewardGroup.addActor(countdownLabel);

        startCountdown();
    }
    public void startCountdown() {
        // Each call creates a new Timer, which stops itself when the popup is hidden or the wait
        // is over.
        Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // A closed popup is never shown again, so its countdown stops.
                if (!isVisible()) {
                    timer.stop();
                    return;
                }
                long d = GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);
                // Once the remaining time reaches zero, the reward buttons replace the
                // countdown group.
                if (d <= 0) {
                    buildRewardButtons();
                    timer.stop();
                }
                updateCountdown(d);
            }
        }, 0.0f, 1.0f);
    }
    /**
     * Only the label text changes; the group is not rebuilt on each tick.
     */
    public void updateCountdown(long d) {
        countdownLabel.setText(Util.convertMillisToMinuteAndSecond(d));
    }
}

/*
 * Shows a modal offer of free coins when the player lacks money to start. It reads the reward and
 * multiplier from remote config, then buildLayout creates the labels and two buttons, and
 * bindButtons attaches handlers to those buttons. Claiming adds coins to the user wallet, removes
 * both buttons and sets hideCallback to run the listener's coin-fly effect, then calls hide. The
 * ad button pays reward times rewardMultiplier, but only from the rewarded-ad success callback.
 */
package game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.menu.SelectModeScreen;
import app.ui.dialog.ModalPopup;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class NotEnoughMoneyDialog extends ModalPopup {
    public SelectModeScreen listener;

    /**
     * Base coins paid by the free button; the ad button pays this times rewardMultiplier.
     */
    public double reward;
    public int rewardMultiplier;

    public Label messageLabel;
    public Label bonusLabel;

    public Group freeButton;
    public Group adsButton;

    /**
     * Both config values are read before buildLayout, whose labels show them. bindButtons comes
     * after, since it needs the buttons that buildLayout creates.
     */
    public NotEnoughMoneyDialog(SelectModeScreen listener) {
        this.listener = listener;
        this.reward = GameData.getInstance().remoteConfigData.NOT_ENOUGH_MONEY_REWARD;
        this.rewardMultiplier = GameData.getInstance().remoteConfigData.NOT_ENOUGH_MONEY_REWARD_MULTIPLIER;
        buildLayout();
        bindButtons();
    }

    @Override
    public void buildLayout() {


        // titleLabel, panel and frame are not declared here, so they come from ModalPopup.
        titleLabel.setText(Util.getTextLocale("gameTitle"));

        messageLabel = GUI.createLabel(Assets.font, Util.locale.get("notEnoughMoney"), Color.PINK, 0.5f);
        messageLabel.setPosition(0, 75, Align.center);
        messageLabel.setAlignment(Align.center);
        panel.addActor(messageLabel);

        bonusLabel = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(reward)), Color.ORANGE, 0.8f);
        bonusLabel.setPosition(0, -50, Align.center);
        panel.addActor(bonusLabel);

        // Puts the buttons 10 units above the frame's bottom edge; a frame 400 high gives buttonY
        // = -190.
        float buttonY = -frame.getHeight() / 2f + 10f;

        freeButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreenlarge"), Util.locale.get("free"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.45f);
        freeButton.setPosition(-140, buttonY, Align.center);
        panel.addActor(freeButton);

        adsButton = GUI.createButton(Assets.commonAtlas.findRegion("btnAds"), String.format("%s x%s", Util.locale.get("viewVideo"), rewardMultiplier), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.35f);
        adsButton.setPosition(140, buttonY, Align.bottom);
        adsButton.setOrigin(Align.center);
        adsButton.setScaleY(1.1f);
        panel.addActor(adsButton);

        // Without a rewarded ad the free button moves to the middle
        if (!GUI.checkRewardAvailable()) {
            GUI.updateGroupAdsRewardStatus(adsButton);
            freeButton.setPosition(0, buttonY, Align.bottom);
        } else {
            freeButton.setPosition(-140, buttonY, Align.bottom);
        }
    }
    @Override
    public void bindButtons() {

        ButtonSounds.addClickEffect(freeButton, new RunnableAction() {

            @Override
            public void run() {

                // Credits the wallet before hiding. Removing both buttons stops a second claim
                // while the popup closes.
                GameData.getInstance().userData.changeWallet(reward);
                freeButton.remove();
                adsButton.remove();
                // Assigned before hide() so the callback is already in place when hide runs.
                hideCallback = new Runnable() {

                    @Override
                    public void run() {

                        listener.showCoinsFly(reward);
                    }
                };
                hide();
            }
        });

        ButtonSounds.addClickEffect(adsButton, new RunnableAction() {

            @Override
            public void run() {
                try {
                    // The first Runnable runs on a completed ad and the second on failure; wallet
                    // and buttons change only in the first.
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {

                            // With reward 1000 and multiplier 3 this credits 3000, the same amount
                            // the coin-fly shows.
                            GameData.getInstance().userData.changeWallet(reward * rewardMultiplier);
                            freeButton.remove();
                            adsButton.remove();
                            hideCallback = new Runnable() {

                                @Override
                                public void run() {

                                    listener.showCoinsFly(reward * rewardMultiplier);
                                }
                            };
                            hide();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.showToast(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception e) {
                    listener.showToast(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
    }
}

/*
 * Modal popup that offers a reward through a plain claim button or a watch-ad button that doubles
 * it. The constructor picks the flow: the one taking a DailyGiftDay and a reward type records a
 * daily-reward claim and credits coins or diamonds, while the other credits the wallet only and
 * runs the caller's onWalletChanged and onAfterReward. Both build the same layout with buildUi and
 * then bind their own handlers. Each handler removes the buttons, starts the fly animation, hides
 * the popup and runs onFinish last. On the ad path, crediting happens only in the success callback
 * of showRewardedAds.
 */
package app.ui.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.menu.MainMenuScreen;
import ui.dailygift.DailyGiftDay;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class RewardPopup2 extends ModalPopup {
    public DailyGiftDay refresher;
    public MainMenuScreen hud;
    public String titleKey;
    /**
     * In the daily flow, the ad handler overwrites this field with the doubled amount before
     * crediting it.
     */
    public Integer rewardAmount;
    /**
     * Matched against "COIN" and "DIAMOND"; any other value credits nothing, yet the gift day is
     * still marked claimed. The wallet constructor leaves it unset, and its handlers never read
     * it.
     */
    public String rewardType;
    public Label rewardTitleLabel, rewardLabel;
    public Group claimButton, adsButton;
    public Runnable onFinish;
    /**
     * Daily-gift constructor; bindButtons needs refresher, rewardType and hud to be non-null when
     * a button is clicked.
     */
    public RewardPopup2(String titleKey, Integer rewardAmount, String rewardType, DailyGiftDay refresher, MainMenuScreen hud, Runnable onFinish) {
        this.titleKey = titleKey;
        this.rewardAmount = rewardAmount;
        this.rewardType = rewardType;
        this.refresher = refresher;
		this.hud = hud;
        this.onFinish = onFinish;
        buildUi();
        bindButtons();
    }
    public void buildUi() {
        // The base popup's title and title bar are hidden; rewardTitleLabel replaces them inside the
        // panel.
        dim.setColor(new Color(0, 0, 0, 0.8f));
		titleLabel.setVisible(false);
        titleBar.setVisible(false);

        rewardTitleLabel = GUI.createLabel(Assets.font, Util.locale.get(titleKey), Color.PINK , 0.8f);
        rewardTitleLabel.setPosition(0.f, 75, Align.center);
        rewardTitleLabel.setAlignment(Align.center);
        panel.addActor(rewardTitleLabel);

        // The amount is shown with a leading plus sign, formatted by Util.convertMoneyToString.
        rewardLabel = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(rewardAmount.intValue())) , Color.ORANGE, 0.8f);
        rewardLabel.setPosition(0.f, -50, Align.center);
        panel.addActor(rewardLabel);

        TextureAtlas.AtlasRegion btnAtlas = Assets.commonAtlas.findRegion("btnGreenlarge");
        String txt = Util.locale.get("shopClaim");
        Vector2 btnSize = Layout.wideButtonSize;
        claimButton = GUI.createButton(btnAtlas, txt, btnSize.x, btnSize.y, Assets.font, 0.45f);
        claimButton.setPosition(-140, -frame.getHeight() / 2 + 10, Align.center);
        panel.addActor(claimButton);

        // The "x2" in the label is fixed and matches the multiplier of 2 used in every ad handler
        // below.
        adsButton = GUI.createButton(Assets.commonAtlas.findRegion("btnAds"), String.format("%s x%s", Util.locale.get("viewVideo"), 2 ), btnSize.x, btnSize.y, Assets.font, 0.3f);
        adsButton.setScaleY(1.1f);
        adsButton.setPosition(140, -frame.getHeight() / 2 + 10, Align.bottom);
        panel.addActor(adsButton);
        // With no rewarded ad available, the ad button gets its unavailable status and the claim
        // button moves to the center (x=0). Otherwise, claim sits at -140, to the left of the ad
        // button at +140.
        if(!GUI.checkRewardAvailable()) {
            GUI.updateGroupAdsRewardStatus(adsButton);
    
            claimButton.setPosition(0, -frame.getHeight() / 2 + 10, Align.bottom);
        } else {
            claimButton.setPosition(-140, -frame.getHeight() / 2 + 10, Align.bottom);
        }
        // The close button stays hidden while a choice is pending; the daily handlers make it
        // visible again before hiding.
        closeButton.setVisible(false);
    }
    public void bindButtons() {
        ButtonSounds.addClickEffect(claimButton, new RunnableAction() {
            @Override
            public void run() {
                // Claim order: record the claim, credit the wallet or diamonds, mark the gift day
                // claimed, remove the buttons, play the fly animation, hide, and only then run
                // onFinish.
                Integer rwAmount = rewardAmount;
                // The claim is recorded before the currency is credited. rewardType must be
                // non-null at this point, because equals is called on it.
                GameData.getInstance().dailyRewardData.claimReward();

                if(rewardType.equals("COIN")) {
                    GameData.getInstance().userData.changeWallet(rwAmount.intValue());
                }
                else if(rewardType.equals("DIAMOND")) {
                    GameData.getInstance().userData.changeDiamonds(rwAmount);
                }
                
                closeButton.setVisible(true);
                refresher.markClaimed();
                claimButton.remove();
                adsButton.remove();
                hud.flyRewardToPlayer(rwAmount.intValue());
                hide();
                onFinish.run();
            }
        });

        ButtonSounds.addClickEffect(adsButton, new RunnableAction() {
            @Override
            public void run() {
                
                try {
                    // The first Runnable runs after the ad is watched and the second runs if the
                    // ad fails. Neither runs if the call itself throws.
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        public void run() {
                            Integer multiplier = 2;
                            // The stored field is replaced by the doubled value; for example, 150
                            // becomes 300, and that value is then credited and flown.
                            rewardAmount = rewardAmount * multiplier;

                            GameData.getInstance().dailyRewardData.claimReward();
                            if(rewardType.equals("COIN")) {
                                GameData.getInstance().userData.changeWallet(rewardAmount.intValue());
                            }
                            else if(rewardType.equals("DIAMOND")) {
                                GameData.getInstance().userData.changeDiamonds(rewardAmount);
                            }
                            closeButton.setVisible(true);
                            refresher.markClaimed();
                            adsButton.remove();
                            claimButton.remove();
                            hud.flyRewardToPlayer(rewardAmount.intValue());
                            hide();
                            onFinish.run();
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

    /**
     * Used only by the wallet constructor's handlers.
     */
    public Runnable onAfterReward, onWalletChanged;
    /**
     * Wallet-only constructor: refresher and rewardType are not set, so it binds bindWalletButtons
     * instead of bindButtons.
     */
    public RewardPopup2(String titleKey, Integer rewardAmount, MainMenuScreen hud, Runnable onAfterReward, Runnable onWalletChanged, Runnable onFinish) {
        this.titleKey = titleKey;
        this.rewardAmount = rewardAmount;
		this.hud = hud;
        this.onFinish = onFinish;
        this.onAfterReward = onAfterReward;
        this.onWalletChanged = onWalletChanged;
        buildUi();
        bindWalletButtons();
    }
    public void bindWalletButtons() {
        ButtonSounds.addClickEffect(claimButton, new RunnableAction() {
            @Override
            public void run() {
                ButtonSounds.playMusic(Assets.winSound);
                // The Integer is unboxed and widened to double for changeWallet; for example, 500
                // becomes 500.0.
                double rewardMoney = rewardAmount;

                GameData.getInstance().userData.changeWallet(rewardMoney);
                // Runs right after the credit, so the listener sees the new balance before the
                // buttons go and the animation starts.
                onWalletChanged.run();
                claimButton.remove();
                adsButton.remove();
                MainMenuScreen.getInstance().flyRewardToPlayer(rewardMoney);

                // onAfterReward runs before hide and onFinish after it.
                onAfterReward.run();
                hide();
                onFinish.run();
            }
        });

        ButtonSounds.addClickEffect(adsButton, new RunnableAction() {
            @Override
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        public void run() {
                            ButtonSounds.playMusic(Assets.winSound);
                            int multiplier = 2;
                            // The product is computed in int and then widened, and the field
                            // itself is left unchanged; for example, 250 gives 500.0.
                            double rewardMoney = rewardAmount * multiplier;

                            GameData.getInstance().userData.changeWallet(rewardMoney);
                            onWalletChanged.run();
                            claimButton.remove();
                            adsButton.remove();
                            MainMenuScreen.getInstance().flyRewardToPlayer(rewardMoney);

                            onAfterReward.run();
                            hide();
                            onFinish.run();
                        }
                    },
                    new Runnable() {
                        public void run() {
                            // In this flow, ad failures are reported through
                            // hud.onGroupLuckySpinnerAlert rather than showFloatingText.
                            hud.onGroupLuckySpinnerAlert(Util.locale.get("adFailMessage"));
                        }
                    }
                );
                } catch (Exception e) {
                    hud.onGroupLuckySpinnerAlert(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
    }
}

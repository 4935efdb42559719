/*
 * Builds and wires the main menu screen on a scene2d stage. The constructor registers the screen
 * and publishes it as the static instance, then runs init. init builds the layers, then the
 * elements inside them, then runs the daily reward check. Buttons are groups of atlas images and
 * localized labels. Each click logs an analytics event, then routes through screenProxy or
 * MainGame, or opens a popup held in a field. Rewards come back through flyRewardToPlayer, which
 * animates toward the wallet bar and refreshes it when done. updateOnlineReward disables the gift
 * button once its counter passes the remote maximum.
 */
package app.menu;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.MainGame;
import app.noads.NoAdsManager;
import app.ui.dialog.ModalPopup;
import app.ui.dialog.RewardPopup;
import app.ui.dialog.WalletBar;
import app.ui.menu.MoreGameButton;
import app.ui.menu.OnlineButton;
import app.ui.menu.OnlineRewardWidget;
import app.ui.menu.PlayButton;
import app.ui.menu.SettingsDialog;
import ui.dailygift.DailyGiftDialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.luckyspinner.GroupLuckySpinner;
import core.sdk.luckyspinner.events.IEventGroupLuckySpinner;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class MainMenuScreen extends BaseGdxScreen implements IEventGroupLuckySpinner {

    /**
     * Assigned in the constructor before init runs, so anything reached during init that calls
     * getInstance already sees this screen; constructing another screen replaces it.
     */
    public static MainMenuScreen instance;

    public Group  rootGroup, contentGroup, characterGroup, menuGroup, buttonBar, effectLayer;
    public Image background;
    public Image characterImage;
    public PlayButton playButton;
    public OnlineButton onlineButton;
    public IScreenProxy screenProxy;
    public WalletBar playerCard;
    public Group settingButton;
    public Group dailyButton;
    public Group giftButton;
    public Group shopButton;
    public Group moreGameButton;
    public Group achieveButton;
    public Group rankButton;
    public Group spinButton;

    // popup
    public SettingsDialog settingDialog;
    public MoreGameButton moreGameDialog;
    public DailyGiftDialog dailyGiftDialog;
    public GroupLuckySpinner luckySpinner;

    /**
     * screenProxy and instance are set before init because the click handlers built there call
     * screenProxy, and the popups receive this screen.
     */
    public MainMenuScreen(IScreenProxy _screenProxy){
        MainGame.getInstance().trackScreen(this);
        screenProxy = _screenProxy;
        instance = this;
        init();
    }

    public static MainMenuScreen getInstance(){
        return  instance;
    }

    /**
     * Two branches run in parallel. The first makes the label transparent, shows it, and fades it
     * in over 0.2 s. The second moves it 20 units up over 0.5 s with a sine curve, holds for 1.5
     * s, fades it out over 0.2 s, and removes it from the stage. The label therefore lives about
     * 2.2 s.
     */
    public void showFloatingText(String value){
        Actor txt = GUI.createLabel(Assets.font, value, Color.PINK, 0.5f);
        txt.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        // Starting hidden, and setting alpha to 0 before visible(true), keeps the label from
        // showing for a frame at full opacity before the fade-in begins.
        txt.setVisible(false);

        stage.addActor(txt);
        SequenceAction showAction = Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.alpha(1,0.2f));
        txt.addAction(Actions.parallel(
                showAction,
                Actions.sequence(
                        Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 20, 1,
                                0.5f, Interpolation.sine),
                        Actions.delay(1.5f),
                        Actions.alpha(0,0.2f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                txt.remove();
                            }
                        }
                )
        ));
    }

    /**
     * Order matters: initLayers creates rootGroup, contentGroup and effectLayer, which every later
     * step adds into. checkDailyReward runs last because it uses menuGroup and dailyGiftDialog,
     * which initElements creates.
     */
    public void init() {
        initLayers();
        initElements();
        initLayout();
        initData();
        checkDailyReward();
    }

    public void initElements() {
        // The background is looked up by the equipped background index from the saved user items.
        // It is sized 10 units larger than the design size and centred, so it extends 5 units past
        // each design edge.
        background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        background.setSize(Layout.designWidth + 10, Layout.designHeight + 10);
        background.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        this.rootGroup.addActor(background);

        // Added after the background in the same group, so the particle effect draws on top of it.
        ActorParticleEffect ef = new ActorParticleEffect(Assets.flickerParticle, true);
        ef.setPosition(Layout.screenCenter.x, Layout.screenCenter.y);
        this.rootGroup.addActor(ef);

        // initMenuButtons runs last. It creates menuGroup, and its click handlers open the
        // setting, gift, spinner and daily dialogs created in the calls above.
        initCharacter();
        initBottomButtons();
        initSettingDialog();
        initMoreGameDialog();
        initLuckySpinner();
        initDailyGiftDialog();

        initMenuButtons();
    }



    /**
     * Only one popup opens on entry. If today's daily reward is unclaimed, the daily gift dialog
     * opens. Otherwise the no-ads offer is requested without force, and NoAdsManager shows it only
     * when nothing is purchased and the offer has not been seen today.
     */
    public void checkDailyReward() {
        if (!GameData.getInstance().dailyRewardData.isClaimRewardToday )
        {
            // Showing through a 0.01 s delayed action on menuGroup moves the dialog and its sound
            // out of construction and into the stage's first act passes.
            menuGroup.addAction(Actions.sequence(
                    Actions.delay(0.01f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            dailyGiftDialog.show();
                            ButtonSounds.playEffect(Assets.openRewardSound);
                        }
                    })
            ));
        }
        else {
            NoAdsManager.showOffer(false);
        }


    }

    /**
     * getReward is called on the online reward data before the counter is compared against the
     * remote maximum. Once the counter exceeds the maximum, the gift button is tinted and stops
     * taking clicks. In every case its animations are stopped and its rotation reset.
     */
    public void updateOnlineReward() {
        GameData.getInstance().onlineRewardData.getReward();
        if (GameData.getInstance().onlineRewardData.getRewardCounter > GameData.getInstance().remoteConfigData.ONLINE_REWARD_MAX_COUNTER) {
            // Color(int) takes a packed RGBA8888 value. clearListeners drops the click handler, so
            // the button no longer opens the video popup.
            giftButton.setColor(new Color(2004318207));
            giftButton.clearListeners();
        }
        // This stops the shakeAndJump attention animation started in initMenuButtons. Resetting
        // the rotation returns the button upright if it was stopped mid-turn.
        giftButton.clearActions();
        giftButton.setRotation(0);
    }

    public void initData() {
    }

    public void openTutorial(){
        screenProxy.goTutorialScreen();
    }

    /**
     * Used as the completion callback of the reward popup, so the wallet and diamond figures
     * update only when the reward animation ends.
     */
    public void refreshPlayerCard() {
        ButtonSounds.playEffect(Assets.coinStopChangeSound);
        playerCard.refreshWallet();
        playerCard.refreshDiamonds();
    }

    /**
     * buttonBar sits at -designHeight/2 relative to the centred contentGroup, so its children's y
     * values are measured up from the bottom edge. For example, shop is 130 units in from the left
     * edge and moreGame 130 in from the right.
     */
    public void initBottomButtons(){
        buttonBar = new Group();
        // An empty Group has zero size, so centre alignment here does not shift it; the point
        // given becomes its origin.
        buttonBar.setPosition(0, -Layout.designHeight/2, 1);
        contentGroup.addActor(buttonBar);

        shopButton = new Group();
        Actor img = GUI.createImage(Assets.homeAtlas.findRegion("shop"));
        // Icon 35 units above the group origin and label 15 units below it give the
        // icon-over-caption layout shared by shop, achieve and moreGame.
        img.setPosition(0, 35, 1);
        Label shopLabel = GUI.createLabel(Assets.font, Util.getTextLocale("shop") ,0.4f);
        shopLabel.setAlignment(1);
        shopLabel.setPosition(0,-15,1);
        shopButton.addActor(img);
        shopButton.addActor(shopLabel);
        shopButton.setPosition(-Layout.designWidth /2 + 130, 242, 1);
        buttonBar.addActor(shopButton);

        achieveButton = new Group();
        Actor imgach = GUI.createImage(Assets.homeAtlas.findRegion("achieve"));
        imgach.setPosition(0, 35, 1);
        Label achieveLabel = GUI.createLabel(Assets.font, Util.getTextLocale("achieve"),0.4f);
        achieveLabel.setAlignment(1);
        achieveLabel.setPosition(0,-15,1);
        achieveButton.addActor(imgach);
        achieveButton.addActor(achieveLabel);
        achieveButton.setPosition(-100, 100-8, 1);
        buttonBar.addActor(achieveButton);

        rankButton = new Group();
        Actor img3 = GUI.createImage(Assets.homeAtlas.findRegion("rank"));
        // Unlike the other bottom buttons, the rank icon is left at (0,0) and its label sits at
        // -55.
        Label rankLabel = GUI.createLabel(Assets.font, Util.getTextLocale("rank"),0.4f);
        rankLabel.setAlignment(1);
        rankLabel.setPosition(0,-55,1);

        // Rank at (100, 130) and achieve at (-100, 92) are offset by ±8 from 122 and 100,
        // staggering the two middle buttons.
        rankButton.setPosition(100, 122 + 8, 1);
        rankButton.addActor(img3);
        rankButton.addActor(rankLabel);
        buttonBar.addActor(rankButton);

        moreGameButton = new Group();
        Actor imgbt = GUI.createImage(Assets.homeAtlas.findRegion("moregame"));
        imgbt.setPosition(0, 35, 1);
        Label moregameLabel = GUI.createLabel(Assets.font, Util.getTextLocale("moreGame"),0.4f);
        moregameLabel.setAlignment(1);
        moregameLabel.setPosition(0,-15,1);
        moreGameButton.addActor(imgbt);
        moreGameButton.addActor(moregameLabel);
        moreGameButton.setPosition(Layout.designWidth/2 - 130, 238, 1);
        buttonBar.addActor(moreGameButton);

        // Each bottom-bar handler logs its analytics event first, then navigates or opens the
        // more-games dialog.
        ButtonSounds.addClickEffect(rankButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_top_100");
                screenProxy.goLeaderboard();
            }
        });

        ButtonSounds.addClickEffect(shopButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shop");
                MainGame.getInstance().goShopScreen();
            }
        });

        ButtonSounds.addClickEffect(achieveButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_achievement");
                MainGame.getInstance().goAchievements();
            }
        });

        ButtonSounds.addClickEffect(moreGameButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_more_game");
                moreGameDialog.show();
            }
        });
    }

    public void initNoAdsButton(){

        // This is relative to menuGroup, whose own offset it cancels. The button lands at 100 -
        // PANEL_SIZE.y/2 above the screen centre.
        Vector2 position = new Vector2(-Layout.designWidth / 2 + 80, -Layout.designHeight / 2 + 100);
        // The banner appears only when the remote or desktop mode is "show" and no purchase is
        // recorded.
        NoAdsManager.showNoAdsButton(menuGroup, position);
    }

    /**
     * characterGroup sits at contentGroup's origin, which is the screen centre. The logo texture
     * gets linear filtering before being drawn at 430x330, so it scales smoothly.
     */
    public void initCharacter(){
        characterGroup = new Group();
        characterGroup.setPosition(0,0,1);
        contentGroup.addActor(characterGroup);
        Assets.logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        characterImage = GUI.createImage(Assets.logoTexture, 430,330);
        // The x and y offsets are fractions of the design size. For a 720-wide design, x = -360 +
        // 0.4583*720 + 30 ≈ 0. For a 1280-high design, y = 640 - 416 = 224.
        characterImage.setPosition(-Layout.designWidth/2 + Layout.designWidth * 0.4583f+30,Layout.designHeight/2 - Layout.designHeight * 0.325f,1);
        characterGroup.addActor(characterImage);

        // Play and online buttons stack below the centre, at -120 and -310.
        playButton = new PlayButton();
        playButton.setPosition(0, -120, 1);
        characterGroup.addActor(playButton);

        onlineButton = new OnlineButton(this);
        onlineButton.setPosition(0, -310, 1);
        characterGroup.addActor(onlineButton);
    }

    /**
     * The spinner receives this screen as its event listener, so its alerts arrive in
     * onGroupLuckySpinnerAlert. It lives in contentGroup, unlike the dialogs that go on the stage.
     */
    public void initLuckySpinner() {
        luckySpinner = new GroupLuckySpinner(this);
        contentGroup.addActor(luckySpinner);
    }

    /**
     * Dialogs are added straight to the stage after the three layers, so they draw above all of
     * them.
     */
    public void initDailyGiftDialog(){
        dailyGiftDialog = new DailyGiftDialog(this);
        stage.addActor(dailyGiftDialog);
    }

    public void initMoreGameDialog(){

        moreGameDialog = new MoreGameButton(this);
        stage.addActor(moreGameDialog);
    }

    public void initSettingDialog(){
        settingDialog = new SettingsDialog(this);
        stage.addActor(settingDialog);
    }

    /**
     * A new popup is created and added to the stage on every call.
     */
    public void showWatchVideoDialog(){
        ModalPopup popup = new OnlineRewardWidget(this);
        stage.addActor(popup);
        popup.show();
    }

    /**
     * The order of addition sets the draw order: rootGroup (background) first, then contentGroup,
     * then effectLayer on top. Content and effects are centred, so their children use
     * centre-relative coordinates. rootGroup stays at the stage origin, so the background is
     * positioned in screen coordinates.
     */
    public void initLayers() {
        rootGroup = new Group();
        contentGroup = new Group();
        effectLayer = new Group();
        stage.addActor(rootGroup);
        stage.addActor(contentGroup);
        stage.addActor(effectLayer);

        contentGroup.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        effectLayer.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
    }

    /**
     * The wallet bar's stage position is read at call time, so the popup flies to wherever the bar
     * currently is.
     */
    public void flyRewardToPlayer(double value) {
        Vector2 rewardTarget = Util.getActorPositionOnStage(playerCard);
        RewardPopup rewardPopup = new RewardPopup(value, rewardTarget, new RunnableAction(){
            @Override
            public void run() {
                refreshPlayerCard();
            }
        });
        stage.addActor(rewardPopup);
    }

    /**
     * Spinner alerts reuse the floating-text animation.
     */
    @Override
    public void onGroupLuckySpinnerAlert(String msg) {
        showFloatingText(msg);
    }

    public void initLayout(){

    }



    /**
     * menuGroup's origin is placed so that the wallet bar at (0,0) sits centred in a strip of
     * PANEL_SIZE.y at the top of the design area. Children with negative y hang down from it.
     */
    public void initMenuButtons(){
        menuGroup = new Group();
        menuGroup.setPosition(0, Layout.designHeight/2-WalletBar.PANEL_SIZE.y/2, 1);
        contentGroup.addActor(menuGroup);
        // Called right after menuGroup joins contentGroup, because the no-ads banner is added into
        // menuGroup.
        initNoAdsButton();
        settingButton = new Group();
        // Seen from the screen centre, the settings button's y is designHeight/2 - PANEL_SIZE.y/2
        // - designHeight*3/8 + 100.
        settingButton.setPosition(-Layout.designWidth/2 + 55, -Layout.designHeight*3/8 + 100, 1);
        Actor ims = GUI.createImage(Assets.homeAtlas.findRegion("setting"));
        settingButton.addActor(ims);

        Actor im = GUI.createImage(Assets.homeAtlas.findRegion("ropespin"));
        // Align 4 is bottom, so the rope's bottom-centre sits at half the settings icon's height.
        im.setPosition(0, ims.getHeight()/2, 4);
        settingButton.addActor(im);

        Actor iim = GUI.createImage(Assets.homeAtlas.findRegion("cloud"));
        iim.setPosition(0, 90, 1);
        settingButton.addActor(iim);

        menuGroup.addActor(settingButton);

        spinButton = new Group();
        spinButton.setPosition(Layout.designWidth/2 - 50, -470, 1);
        Actor im3 = GUI.createImage(Assets.homeAtlas.findRegion("wheel"));
        im3.setPosition(0,10,1);
        spinButton.addActor(im3);

        Actor im4 = GUI.createImage(Assets.homeAtlas.findRegion("ropespin"));
        // Unlike the other ropes, this one is placed by its bottom-left corner with no alignment.
        im4.setPosition(0,im4.getHeight()/8 - 10);
        spinButton.addActor(im4);

        Actor im5 = GUI.createImage(Assets.homeAtlas.findRegion("cloud"));
        im5.setPosition(0, 90, 1);
        spinButton.addActor(im5);

        Label sp = GUI.createLabel( Assets.font, Util.getTextLocale("minigame"),0.4f);
        sp.setAlignment(1);
        sp.setPosition(0,-40,1);
        spinButton.addActor(sp);
        menuGroup.addActor(spinButton);

        giftButton = new Group();
        giftButton.setPosition(Layout.designWidth/2 - 90, -303, 1);
        Actor imbt = GUI.createImage(Assets.homeAtlas.findRegion("gift"));
        imbt.setPosition(0,10,1);
        giftButton.addActor(imbt);


        Actor im1 = GUI.createImage(Assets.homeAtlas.findRegion("ropespin"));
        im1.setPosition(0,imbt.getHeight()/2);
        giftButton.addActor(im1);

        Label tr = GUI.createLabel( Assets.font, Util.getTextLocale("reward"),0.4f);
        tr.setAlignment(1);
        tr.setPosition(0,-40,1);
        giftButton.addActor(tr);

        Actor im2 = GUI.createImage(Assets.homeAtlas.findRegion("cloud"));
        im2.setPosition(0, 90, 1);
        giftButton.addActor(im2);


        menuGroup.addActor(giftButton);

        dailyButton = new Group();
        dailyButton.setPosition(Layout.designWidth/2 - 70, -120, 1);

        Actor im6 = GUI.createImage(Assets.homeAtlas.findRegion("calendar"));
        im6.setPosition(0,10,1);
        dailyButton.addActor(im6);

        Actor im7 = GUI.createImage(Assets.homeAtlas.findRegion("ropespin"));
        im7.setPosition(0,im6.getHeight()/2);
        dailyButton.addActor(im7);


        Actor im8 = GUI.createImage(Assets.homeAtlas.findRegion("cloud"));
        im8.setPosition(0, 90, 1);
        dailyButton.addActor(im8);

        Label dy = GUI.createLabel( Assets.font, Util.getTextLocale("daily"),0.4f);
        dy.setAlignment(1);
        dy.setPosition(0,-40,1);
        dailyButton.addActor(dy);

        menuGroup.addActor(dailyButton);

        // The wallet bar is kept in playerCard, which refreshPlayerCard and flyRewardToPlayer rely
        // on.
        playerCard = new WalletBar();
        playerCard.setPosition(0, 0, 1);
        menuGroup.addActor(playerCard);

        ButtonSounds.addClickEffect(giftButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_watch_video");
                showWatchVideoDialog();
            }
        });

        // This check runs after the gift click handler is added, so clearListeners removes it.
        // Above the maximum the button is tinted and inert. Otherwise it shakes once the countdown
        // has elapsed.
        if (GameData.getInstance().onlineRewardData.getRewardCounter > GameData.getInstance().remoteConfigData.ONLINE_REWARD_MAX_COUNTER) {
            giftButton.setColor(new Color(2004318207));
            giftButton.clearListeners();
        }
        else if (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward >= GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN ) {
            Tweens.shakeAndJump(giftButton);
        }

        // The avatar gets only a click sound listener, not the click effect the other buttons use.
        ButtonSounds.addClickSoundListener(playerCard.avatar, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_click_player");
                screenProxy.goUserInfo();
            }
        });

        ButtonSounds.addClickEffect(dailyButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_daily_gift");
                dailyGiftDialog.show();
            }
        });



        ButtonSounds.addClickEffect(spinButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_spin");
                luckySpinner.show();
            }
        });

        // The settings handler is the only one here that logs no analytics event.
        ButtonSounds.addClickEffect(settingButton, new RunnableAction() {
            @Override
            public void run() {
                settingDialog.show();
            }
        });
    }
}

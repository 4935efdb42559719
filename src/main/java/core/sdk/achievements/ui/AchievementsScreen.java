package core.sdk.achievements.ui;

import c.b.a.v.m;
import c.b.a.x.a.b_2;
import c.b.a.x.a.e_2;
import c.b.a.x.a.j.n;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.MainGame;
import app.ui.dialog.WalletBar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.achievements.ui.groups.GroupAchievements;
import core.sdk.screens.BaseGdxScreen;

public class AchievementsScreen extends BaseGdxScreen {

    public ActorBackgroundOpacity backgroundOpacity;
    public Image dialog;
    public e_2 container;
    public Image btnClose;

    public Image imgTitle;
    public Label lblTitle;

    public e_2 btnBack;
    public GroupAchievements groupAchievements;
    public WalletBar groupUser;

    /**
     * Set each time a screen is initialised. The achievements service checks it to refresh
     * diamonds after a payout.
     */
    public static AchievementsScreen instance;

    public static AchievementsScreen getInstance() {
        return instance;
    }

    public AchievementsScreen() {
        init();
    }

    /**
     * Both close controls lead back to the home screen.
     */
    public void hideEventInit(b_2 button) {
        ButtonSounds.addClickEffect(button, new n() {
            @Override
            public void run() {
                MainGame.getInstance().goHomeScreen();
            }
        });
    }

    public void init() {
        instance = this;
        initElements();
        initData();
    }

    /**
     * Positions here are relative to container, which is centered on the screen with dialog
     * centered on it. dialog must exist before this runs, because its size places everything else.
     */
    public void initContent() {
        {
            btnClose = GUI.createImage(Assets.commonAtlas.m("btnClose"));
            // Puts the close button's top-right corner on the dialog's top-right corner.
            btnClose.setPosition(dialog.getWidth() / 2, dialog.getHeight() / 2, Align.topRight);
            container.addActor(btnClose);
        }

        {
            groupAchievements = new GroupAchievements();
            groupAchievements.setPosition(0, 30, Align.center);
            container.addActor(groupAchievements);
        }


        {
            imgTitle = GUI.createImage(Assets.commonAtlas.m("dialogtitle"));
            imgTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
            container.addActor(imgTitle);


            lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("achievements"), Layout.whiteColor, 0.5f);
            lblTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
            container.addActor(lblTitle);
        }


        {
            btnBack = GUI.createButton(Assets.settingAtlas.m("btnorange"),
                    Util.getTextLocale("close"),
                    Layout.wideButtonSize.s, Layout.wideButtonSize.t,
                    Assets.font, 0.45f);
            // Centered on the dialog's bottom edge.
            btnBack.setPosition(0, -dialog.getHeight() / 2, Align.center);
            container.addActor(btnBack);

        }

        hideEventInit(btnBack);
        hideEventInit(btnClose);
    }

    public void initDialog() {
        m center = Layout.screenCenter;
        //backgroundOpacity
        {
            backgroundOpacity = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.7f));
            backgroundOpacity.setPosition(center.s, center.t, Align.center);
            stage.Q(backgroundOpacity);
        }

        //container
        {
            container = new e_2();
            container.setPosition(center.s, center.t, Align.center);
            stage.Q(container);
        }

        {
            dialog = GUI.createImage(Assets.dialogTexture);
            dialog.setPosition(0, 0, Align.center);
            container.addActor(dialog);
        }
        initContent();
    }

    public void initElements() {
        // Background
        {
            // Shows the equipped background, sized 10 units past the design size so no edge shows
            // through.
            b_2 background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
            background.setSize(Layout.designWidth + 10, Layout.designHeight + 10);
            m center = Layout.screenCenter;
            background.setPosition(center.s, center.t, Align.center);
            stage.Q(background);
        }

        {
            groupUser = new WalletBar();
            groupUser.setPosition(WalletBar.PANEL_SIZE.s +10, Layout.designHeight - WalletBar.PANEL_SIZE.t/2, Align.center);
            stage.Q(groupUser);
        }

        initDialog();
    }

    public void initData() {

    }

    /**
     * The service calls this when it grants diamonds while this screen exists.
     */
    public void updateDiamonds(){
        groupUser.refreshDiamonds();
    }


}

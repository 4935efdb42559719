/*
 * Full-screen achievements view built in the constructor. It shows the equipped background, the
 * wallet bar, a dimmed overlay and a centred dialog holding the achievement list, a title and two
 * buttons. Construction stores the instance in a static field so AchievementsService can refresh
 * the diamond count after paying rewards. Both the close icon and the close button send the player
 * home through MainGame.
 */
package core.sdk.achievements.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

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
    public Group container;
    public Image btnClose;

    public Image imgTitle;
    public Label lblTitle;

    public Group btnBack;
    public GroupAchievements groupAchievements;
    public WalletBar groupUser;

    /**
     * Holds the last screen constructed; AchievementsService checks it for null before refreshing
     * diamonds.
     */
    public static AchievementsScreen instance;

    public static AchievementsScreen getInstance() {
        return instance;
    }

    public AchievementsScreen() {
        init();
    }

    /**
     * Passes navigation to the home screen as the action run by the button's click effect.
     */
    public void hideEventInit(Actor button) {
        ButtonSounds.addClickEffect(button, new RunnableAction() {
            @Override
            public void run() {
                MainGame.getInstance().goHomeScreen();
            }
        });
    }

    public void init() {
        // Set before building, so code run during construction can reach the screen. groupUser is
        // created before the achievement group, so updateDiamonds works from that point on.
        instance = this;
        initElements();
        initData();
    }

    /**
     * Places children in container coordinates, where (0,0) is the dialog centre. It must run
     * after dialog is created because the positions read the dialog's size.
     */
    public void initContent() {
        {
            btnClose = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
            // The icon's top-right corner sits on the dialog's top-right corner.
            btnClose.setPosition(dialog.getWidth() / 2, dialog.getHeight() / 2, Align.topRight);
            container.addActor(btnClose);
        }

        {
            groupAchievements = new GroupAchievements();
            // Centred 30 units above the dialog centre.
            groupAchievements.setPosition(0, 30, Align.center);
            container.addActor(groupAchievements);
        }


        {
            imgTitle = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
            imgTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
            container.addActor(imgTitle);


            lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("achievements"), Layout.whiteColor, 0.5f);
            // Shares the title image's centre, and is added after the image so the text draws on
            // top of it.
            lblTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
            container.addActor(lblTitle);
        }


        {
            btnBack = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"),
                    Util.getTextLocale("close"),
                    Layout.wideButtonSize.x, Layout.wideButtonSize.y,
                    Assets.font, 0.45f);
            // Centred on the dialog's bottom edge.
            btnBack.setPosition(0, -dialog.getHeight() / 2, Align.center);
            container.addActor(btnBack);

        }

        hideEventInit(btnBack);
        hideEventInit(btnClose);
    }

    public void initDialog() {
        Vector2 center = Layout.screenCenter;
        //backgroundOpacity
        {
            // Covers the whole design area with 70% black behind the dialog.
            backgroundOpacity = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.7f));
            backgroundOpacity.setPosition(center.x, center.y, Align.center);
            stage.addActor(backgroundOpacity);
        }

        //container
        {
            container = new Group();
            // Centring the container on the screen makes its children's coordinates relative to
            // the screen centre.
            container.setPosition(center.x, center.y, Align.center);
            stage.addActor(container);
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
            // Uses the background the player has equipped, enlarged by 10 units each way and
            // centred so that 5 units overhang every edge.
            Actor background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
            background.setSize(Layout.designWidth + 10, Layout.designHeight + 10);
            Vector2 center = Layout.screenCenter;
            background.setPosition(center.x, center.y, Align.center);
            stage.addActor(background);
        }

        {
            groupUser = new WalletBar();
            // x is the panel width plus 10, and y puts the panel's top edge on the top of the
            // design area.
            groupUser.setPosition(WalletBar.PANEL_SIZE.x +10, Layout.designHeight - WalletBar.PANEL_SIZE.y/2, Align.center);
            stage.addActor(groupUser);
        }

        // The dialog is added last so it draws over the background and the wallet bar.
        initDialog();
    }

    public void initData() {

    }

    /**
     * Called by AchievementsService after diamonds are credited.
     */
    public void updateDiamonds(){
        groupUser.refreshDiamonds();
    }


}

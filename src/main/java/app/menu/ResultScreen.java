/*
 * Shows a results dialog over the user's equipped background. It has a dimmed backdrop, a
 * vertically stretched panel with a title, the equipped avatar, the user's name with an edit
 * entry, an avatar picker, and two controls that return to the home screen. The constructor builds
 * everything once through init, in the order layers, background, dialog, and that order also fixes
 * what draws on top. Widgets read GameData when they are created, so updateAvatar and updateName
 * re-read it to refresh the avatar and name after they change.
 */
package app.menu;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import game.dialog.AvatarPicker;
import game.dialog.NameDialog;
import app.ui.dialog.AvatarView;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class ResultScreen extends BaseGdxScreen {
    public Image backgroundImage;
    public Image editButton;
    public Image panelImage;
    public Image closeButtonImage;
    public Image titleImage;
    public Label nameLabel;
    public Label titleLabel;
    public Group rootGroup;
    public Group contentLayer;
    public Group nameGroup;
    public Group dialogGroup;
    public Group closeButton;
    public AvatarView resultFigure;
    public AvatarPicker equip;
    public NameDialog popup;
    public ActorBackgroundOpacity alphaBackground;
    public IScreenProxy screenProxy;

    public ResultScreen(IScreenProxy screenProxy) {
        this.screenProxy = screenProxy;
        init();
    }

    public void updateAvatar() {
        resultFigure.setAvatar(GameData.getInstance().userItemsData.avatarEquipped);
    }

    public void updateName() {
        nameLabel.setText(GameData.getInstance().userData.name);
    }

    /**
     * The texture is looked up in BackgroundData.backgrounds by the equipped background key. It is
     * 10 units larger than the design size each way, so when centred it overhangs every edge by 5
     * and no gap shows at the borders.
     */
    public void createBackground() {
        backgroundImage = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        backgroundImage.setSize(Layout.designWidth + 10, Layout.designHeight + 10);
        backgroundImage.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
        rootGroup.addActor(backgroundImage);
    }

    /**
     * The panel is centred on the dialogGroup origin and stretched 1.2 times vertically about its
     * own centre. Its visible half-height is therefore height*1.2/2; with a height of 400 that is
     * 240, so the title and corner close sit at y=240 and the close button at y=-240.
     */
    public void createDialog() {
        panelImage = GUI.createImage(Assets.dialogShortTexture);
        panelImage.setPosition(0, 0, Align.center);
        panelImage.setOrigin(Align.center);
        panelImage.setScaleY(1.2f);
        dialogGroup.addActor(panelImage);

        titleImage = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        titleImage.setPosition(0 , panelImage.getHeight()*1.2f / 2, Align.center);
        dialogGroup.addActor(titleImage);

        titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("information"), Layout.whiteColor, .5f);
        titleLabel.setPosition(0 , panelImage.getHeight()*1.2f / 2, Align.center);
        dialogGroup.addActor(titleLabel);

        closeButtonImage = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
        closeButtonImage.setPosition(panelImage.getWidth() / 2 - 20, panelImage.getHeight()*1.2f / 2 - 25, Align.center);
        dialogGroup.addActor(closeButtonImage);

        // Called after dialogGroup is already in contentLayer, so the figure, name section and
        // picker added to contentLayer here draw above the panel.
        createResultFigure();

        TextureAtlas.AtlasRegion commonButtonsAtlas = Assets.settingAtlas.findRegion("btnorange");
        closeButton = GUI.createButton(commonButtonsAtlas, Util.locale.get("close"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, .4f);
        closeButton.setPosition(0, -panelImage.getHeight()*1.2f / 2, Align.center);
        dialogGroup.addActor(closeButton);

        // The text button and the corner close image both lead to the home screen.
        hideEventInit(closeButton);
        hideEventInit(closeButtonImage);
    }

    public void createPopup() {
        // The name dialog goes straight onto the stage, after both layers, so when shown it draws
        // above everything else; it starts hidden.
        popup = new NameDialog(this);
        popup.hide();
        stage.addActor(popup);
    }

    public void createFooter() {
        equip = new AvatarPicker(this);
        // This uses the unscaled half-height, unlike the dialog edges: with a panel height of 400
        // the picker's bottom sits at -200 + 100 = -100.
        equip.setPosition(0,-panelImage.getHeight()/2 + 100, Align.bottom);
        contentLayer.addActor(equip);
    }

    public void createNameSection(Float offset) {
        createPopup();

        nameGroup = new Group();
        nameGroup.setPosition(0, -75, Align.center);
        contentLayer.addActor(nameGroup);

        nameLabel = GUI.createLabel(Assets.font, GameData.getInstance().userData.name, Layout.greenTint, .7f);
        nameLabel.setAlignment(Align.left);
        // A fixed width with an ellipsis shortens long names instead of letting them run into the
        // edit icon at x=210.
        nameLabel.setWidth(250);
        nameLabel.setEllipsis("..");
        nameLabel.setPosition(-20, 160, Align.left);
        nameGroup.addActor(nameLabel);

        editButton = GUI.createImage(Assets.commonAtlas.findRegion("btnEdit"));
        editButton.setPosition(210 , 160, Align.left);
        nameGroup.addActor(editButton);

        // The listener is on the whole group, so tapping either the name or the edit icon opens
        // the name dialog.
        ButtonSounds.addClickEffect(nameGroup, new RunnableAction() {
            @Override
            public void run() {
                popup.show();
            }
        });
    }

    /**
     * rootGroup is added to the stage first so the background stays behind contentLayer.
     * contentLayer is centred on the screen, so its children are placed relative to the screen
     * centre.
     */
    public void createLayers() {
        rootGroup = new Group();
        stage.addActor(rootGroup);

        contentLayer = new Group();
        contentLayer.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
        stage.addActor(contentLayer);
    }

    public void hideEventInit(Actor actor) {
        ButtonSounds.addClickEffect(actor, new RunnableAction() {
            @Override
            public void run() {
                screenProxy.goHomeScreen();
            }
        });
    }

    /**
     * With a panel height of 400 the offset is 100 - 30 = 70. scaleBy adds to the current scale,
     * so the avatar grows from 1 to 1.6 about its centre. Its x is -width/4, the middle of the
     * panel's left half, e.g. -200 for a width of 800.
     */
    public void createResultFigure() {
        Float resultFigureVerticalOffset = panelImage.getHeight() / 4 - 30;

        Image resultBackground = GUI.createImage(Assets.commonAtlas.findRegion("rectanglewinlose"));
        resultBackground.setPosition(0, resultFigureVerticalOffset, Align.center);
        contentLayer.addActor(resultBackground);

        resultFigure = new AvatarView();
        resultFigure.setOrigin(Align.center);
        resultFigure.scaleBy(0.6f);
        resultFigure.setPosition(-panelImage.getWidth()/2 + panelImage.getWidth() / 4, resultFigureVerticalOffset + 15, Align.center);
        contentLayer.addActor(resultFigure);

        createNameSection(resultFigureVerticalOffset);

        createFooter();
    }

    /**
     * Layers must exist first because the background and dialog builders add into rootGroup and
     * contentLayer.
     */
    public void init() {
        createLayers();

        createBackground();
        initDialog();
    }

    public void initDialog() {
        // The half-transparent black sheet covers the design area. It is added to contentLayer
        // before dialogGroup, so it dims the background but not the dialog.
        alphaBackground = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.5f));
        alphaBackground.setPosition(0, 0, Align.center);
        contentLayer.addActor(alphaBackground);

        dialogGroup = new Group();
        dialogGroup.setPosition(0 , 0, Align.center);
        contentLayer.addActor(dialogGroup);

        createDialog();
    }

}

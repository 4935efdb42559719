/*
 * Builds the full-screen shop from several layers: the equipped background, a dimmed overlay, a
 * scaled dialog frame with title and close button, the wallet panel and the tabbed item pages.
 * Everything except popups goes into contentLayer. popupLayer is added after it, so floating text
 * and coin rewards draw on top. Pages call back into the dialog through the refresh methods, which
 * forward to the wallet panel or the tabs. The close button hands control to the onClose callback
 * supplied by the caller.
 */
package app.shop.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.ui.dialog.RewardPopup;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

public class ShopDialog extends Group {

    public Group dialogGroup, contentLayer, popupLayer;
    public ShopTabs tabs;
    public CharacterPanel characterPanel;
    public Runnable onClose;
    public Label titleLabel;
    public float dialogWidth, dialogHeight;
    public Image dialogBackground, titleImage, closeButton, equippedBackground;
    public ActorBackgroundOpacity dimBackground;

    public ShopDialog(Runnable onClose) {
        this.onClose = onClose;
        init();
    }

    public void refreshDiamonds() {
        characterPanel.refreshDiamonds();
    }

    /**
     * Passes a diamond refresh to the popup as its action, so when the displayed count updates
     * depends on when RewardPopup runs that action.
     */
    public void showFlyingCoins(double amount) {
        Vector2 origin = Util.getActorPositionOnStage(characterPanel.walletBar);
        RewardPopup coins = new RewardPopup(amount, origin, new RunnableAction() {
            public void run() {
                refreshDiamonds();
            }
        });
        popupLayer.addActor(coins);
    }

    public void refreshWallet(){
        characterPanel.refreshWallet();
    }

    public void refreshValues() {
        characterPanel.refreshValues();
    }

    /**
     * Swaps only the drawable of the existing image, so its size, position and place beneath the
     * dim overlay stay as createEquippedBackground set them.
     */
    public void refreshBackground() {
        equippedBackground.setDrawable(new TextureRegionDrawable(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped)));
    }

    public void createEquippedBackground() {
        // Sized 10 units larger than the design area in each direction and centred, so 5 units
        // overhang each screen edge.
        equippedBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped),
                Layout.designWidth + 10, Layout.designHeight + 10);
        equippedBackground.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        contentLayer.addActor(equippedBackground);
    }

    /**
     * The layers must exist before anything is added to contentLayer. The background is added
     * first so it draws underneath. Tabs come last because ShopTabs positions its buttons from
     * titleImage, which createDialog creates.
     */
    public void init() {
        initLayers();
        createEquippedBackground();
        createDialog();
        createCharacterPanel();
        createTabs();
    }

    public void initLayers() {
        contentLayer = new Group();
        popupLayer = new Group();
        // With childrenOnly, touches reach the layers' children but the group itself never becomes
        // the hit target.
        contentLayer.setTouchable(Touchable.childrenOnly);
        popupLayer.setTouchable(Touchable.childrenOnly);
        popupLayer.setSize(Layout.designWidth, Layout.designHeight);
        popupLayer.setPosition(0,0);
        addActor(contentLayer);
        addActor(popupLayer);
    }

    public void createDialog() {
        dimBackground = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.7f));
        dimBackground.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        contentLayer.addActor(dimBackground);
        dialogGroup = new Group();
        dialogGroup.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        contentLayer.addActor(dialogGroup);
        layoutDialog();
    }

    public void layoutDialog() {
        final float tempDialogWidth;
        float tempDialogHeight;

        dialogBackground = GUI.createImage(Assets.dialogTexture);
        tempDialogHeight = dialogBackground.getHeight();
        // setScale does not change getWidth or getHeight, so the scaled size is computed by hand.
        // For example, a 600-unit-high texture gives dialogHeight 660 and puts the title 330 - 110
        // = 220 above the centre.
        dialogHeight = (float) (tempDialogHeight * 1.1);
        tempDialogWidth = dialogBackground.getWidth();
        dialogWidth = (float) (tempDialogWidth * 1.1);
        dialogBackground.setScale(1.1f, 1.1f);
        // Origin 1 is the centre, so the 1.1 scale grows the frame evenly around the group's
        // origin.
        dialogBackground.setOrigin(1);
        dialogBackground.setPosition(0, 0, 1);
        dialogGroup.addActor(dialogBackground);

        titleImage = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        titleImage.setPosition(0, (dialogHeight / 2) - 110, 1);
        dialogGroup.addActor(titleImage);

        titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("shop"), Layout.whiteColor, 0.5f);
        titleLabel.setPosition(0, (dialogHeight / 2) - 110, 1);
        dialogGroup.addActor(titleLabel);  

        closeButton = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
        // 18: aligned by its top-right corner
        closeButton.setPosition((dialogWidth / 2) , dialogHeight / 2, 18);
        // The close button only appears once today's daily reward has been claimed.
        closeButton.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        dialogGroup.addActor(closeButton);
        bindCloseButton();
    }

    public void createTabs() {
        tabs = new ShopTabs(this);
        contentLayer.addActor(tabs);
    }

    public void refreshBonus(){
        tabs.refreshContent();
    }

    public void showFloatingText(String text){
        final Group holder = new Group();
        Label floatingLabel = GUI.createLabel(Assets.font, text, Color.PINK, 0.5f);
        holder.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        floatingLabel.setPosition(0, 0, 1);
        holder.addActor(floatingLabel);
        // The holder starts hidden and is shown only after its alpha is set to 0, so it never
        // appears at full opacity before the fade-in.
        holder.setVisible(false);
        popupLayer.addActor(holder);
        
        // The two sequences run in parallel. This one fades in over 0.2 s. The other rises 20
        // units over 0.5 s, holds for 1.5 s, fades out over 0.2 s and then removes the holder,
        // about 2.2 s in all.
        holder.addAction(Actions.sequence(
            Actions.alpha(0),
            Actions.visible(true),
            Actions.alpha(1, 0.2f)
        ));
        holder.addAction(Actions.sequence(
            Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 20, 1, 0.5f, Interpolation.sine),
            Actions.delay(1.5f),
            Actions.alpha(0, 0.2f),
            new RunnableAction() {
                public void run() {
                    holder.remove();
                }
            }
        ));
    }

    public void createCharacterPanel() {
        characterPanel = new CharacterPanel(this);
        contentLayer.addActor(characterPanel);
    }

    public void bindCloseButton() {
        ButtonSounds.addClickEffect(closeButton, new RunnableAction() {
            public void run() {
                onClose.run();
            }
        });
    }
}

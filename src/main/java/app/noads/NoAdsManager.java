/*
 * Drives the no-ads purchase UI from static state. initialize must run first: it sets
 * noAdsButtonMode, loads and daily-resets the stored data, then loads the assets. The banner and
 * offer dialog each occupy one static slot, and showing a new one clears and removes the previous
 * one. Dialogs attach to the stage of whichever screen MainGame reports as current at call time.
 * The banner and the offer appear only while no purchase timestamp is stored.
 */
package app.noads;

import app.game.ButtonSounds;
import app.game.MainGame;
import app.noads.assets.NoAdsAssets;
import app.noads.data.NoAdsStore;
import app.ui.purchase.NoAdsBanner;
import app.ui.purchase.dialog.CallbackPurchaseDialog;
import app.ui.purchase.dialog.ConfirmPurchaseDialog;
import app.ui.purchase.dialog.DefaultPurchaseDialog;
import app.ui.purchase.dialog.DialogBase;
import app.ui.purchase.dialog.PurchaseDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.Application;

import core.sdk.platform.PlatformProxy;

public class NoAdsManager {

    public static String noAdsButtonMode;
    public static NoAdsBanner noAdsButton;
    public static PurchaseDialog offerDialog;

    public static NoAdsStore getData(){
        return  NoAdsStore.getInstance();
    }

    public static void initialize(){
        initMode();
        NoAdsStore.refreshData();
        NoAdsAssets.loadAssets();
    }

    /**
     * Desktop builds always show the banner. Other platforms take the remote config value for
     * showingButtonKey, falling back to hideAction.
     */
    public static void initMode(){
        if(Gdx.app.getType() == Application.ApplicationType.Desktop){
            noAdsButtonMode = NoAdsConfig.showAction;
        }
        else{
            noAdsButtonMode = NoAdsConfig.hideAction;
            noAdsButtonMode = PlatformProxy.getInstance().analyticsController.getConfigStringValue(NoAdsConfig.showingButtonKey, NoAdsConfig.hideAction);
        }
    }

    public static void removeNoAdsButton(){
        if (noAdsButton != null){
            noAdsButton.remove();
        }
    }

    public static void showNoAdsButton(Group group, Vector2 position){
        // noAdsButtonMode must already be set by initialize, or equals is called on null. A banner
        // is created only in "show" mode with no purchase.
        if(noAdsButtonMode.equals(NoAdsConfig.showAction) && ( getData().noAdsData.purchaseTimestamp == null)){
            if (noAdsButton != null){
                noAdsButton.clear();
                noAdsButton.remove();
            }
            noAdsButton = new NoAdsBanner();
            noAdsButton.setPosition(position.x, position.y,1);
            group.addActor(noAdsButton);

            // A banner click forces the offer, bypassing today's offerSeen flag.
            ButtonSounds.addClickEffect(noAdsButton, new RunnableAction() {
                @Override
                public void run() {
                    showOffer(true);
                }
            });

        }

    }

    /**
     * Resolved on each call, so dialogs land on the screen that is active at that moment.
     */
    public static Stage getStage(){
        return MainGame.getInstance().getCurrentScreen().stage;
    }

    /**
     * Shows the offer only with no purchase, and then only if it is unseen today or force is true.
     * For example, a second non-forced call after the offer was closed today does nothing.
     */
    public static void showOffer(boolean force) {

        System.out.println(" 1 init noads");
        System.out.println(getData().noAdsData.purchaseTimestamp);
        System.out.println(getData().noAdsData.offerSeen);
        if (getData().noAdsData.purchaseTimestamp == null) {
            if(!getData().noAdsData.offerSeen || force) {
                if (offerDialog != null) {
                    offerDialog.clear();
                    offerDialog.remove();
                }
                System.out.println("init noads");
                offerDialog = new PurchaseDialog();

                Stage stage = getStage();

                stage.addActor(offerDialog);
                offerDialog.show();
            }
        }
    }

    /**
     * Only hides the dialog; it stays referenced in offerDialog until the next showOffer replaces
     * it.
     */
    public static void hideOffer() {
        if (offerDialog != null) {
            offerDialog.hide();
        }
    }

    public static void showInfoDialog(){
        Stage stage = getStage();
        DialogBase dialog = new ConfirmPurchaseDialog();

        stage.addActor(dialog);
        dialog.show();
    }

    public static void showConfirmDialog(Runnable callback) {
        Stage stage = getStage();
        DialogBase dialog = new CallbackPurchaseDialog(callback);

        stage.addActor(dialog);
        dialog.show();
    }

    public static boolean isDesktop() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop;
    }

    public static void showSuccessDialog(){
        Stage stage = getStage();
        DialogBase dialog = new DefaultPurchaseDialog();

        stage.addActor(dialog);
        dialog.show();
    }

}

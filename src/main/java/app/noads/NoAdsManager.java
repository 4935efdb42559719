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

import c.b.a.g_2;
import c.b.a.v.m;
import c.b.a.x.a.e_2;
import c.b.a.x.a.h_2;
import c.b.a.x.a.j.n;

import core.sdk.platform.PlatformProxy;

public class NoAdsManager {

    public static String noAdsButtonMode;
    public static NoAdsBanner noAdsButton;
    public static PurchaseDialog offerDialog;

    public static NoAdsStore getData(){
        return  NoAdsStore.getInstance();
    }

    public static void initialize(){
        // The mode must be set before any showNoAdsButton call, because that method reads it.
        initMode();
        NoAdsStore.refreshData();
        NoAdsAssets.loadAssets();
    }

    public static void initMode(){
        // On desktop the button always shows, whatever remote config says.
        if(g_2.a.i() == c.b.a.a_2.a_3.Desktop){
            noAdsButtonMode = NoAdsConfig.showAction;
        }
        else{
            noAdsButtonMode = NoAdsConfig.hideAction;
            // Off desktop the remote value decides, and a missing key hides the button.
            noAdsButtonMode = PlatformProxy.getInstance().analyticsController.getConfigStringValue(NoAdsConfig.showingButtonKey, NoAdsConfig.hideAction);
        }
    }

    public static void removeNoAdsButton(){
        if (noAdsButton != null){
            noAdsButton.remove();
        }
    }

    public static void showNoAdsButton(e_2 group, m position){
        // initMode must have run first, since noAdsButtonMode is null until then. Once a purchase
        // timestamp exists, nothing is shown.
        if(noAdsButtonMode.equals(NoAdsConfig.showAction) && ( getData().noAdsData.purchaseTimestamp == null)){
            // Any earlier button is cleared and detached first, so at most one stays on screen
            // after repeated calls.
            if (noAdsButton != null){
                noAdsButton.clear();
                noAdsButton.remove();
            }
            noAdsButton = new NoAdsBanner();
            noAdsButton.setPosition(position.s, position.t,1);
            group.addActor(noAdsButton);

            ButtonSounds.addClickEffect(noAdsButton, new n() {
                @Override
                public void run() {
                    showOffer(true);
                }
            });

        }

    }

    public static h_2 getStage(){
        return MainGame.getInstance().getCurrentScreen().stage;
    }

    public static void showOffer(boolean force) {

        System.out.println(" 1 init noads");
        System.out.println(getData().noAdsData.purchaseTimestamp);
        System.out.println(getData().noAdsData.offerSeen);
        if (getData().noAdsData.purchaseTimestamp == null) {
            // An unforced call opens the offer only while offerSeen is false, and resetIfNewDay
            // clears that flag each new day. The button click passes force, which reopens it
            // regardless.
            if(!getData().noAdsData.offerSeen || force) {
                // Any earlier offer dialog is cleared and detached, so only one stays attached.
                if (offerDialog != null) {
                    offerDialog.clear();
                    offerDialog.remove();
                }
                System.out.println("init noads");
                offerDialog = new PurchaseDialog();

                h_2 stage = getStage();

                stage.Q(offerDialog);
                offerDialog.show();
            }
        }
    }

    public static void hideOffer() {
        if (offerDialog != null) {
            offerDialog.hide();
        }
    }

    public static void showInfoDialog(){
        h_2 stage = getStage();
        DialogBase dialog = new ConfirmPurchaseDialog();

        stage.Q(dialog);
        dialog.show();
    }

    public static void showConfirmDialog(Runnable callback) {
        h_2 stage = getStage();
        DialogBase dialog = new CallbackPurchaseDialog(callback);

        stage.Q(dialog);
        dialog.show();
    }

    public static boolean isDesktop() {
        return g_2.a.i() == c.b.a.a_2.a_3.Desktop;
    }

    public static void showSuccessDialog(){
        h_2 stage = getStage();
        DialogBase dialog = new DefaultPurchaseDialog();

        stage.Q(dialog);
        dialog.show();
    }

}

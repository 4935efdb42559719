/*
 * Launches the app onto home with chosen saved data, opens the shop through its button, and checks
 * buying, equipping and unlocking. It taps the dialog's tab groups and item slots, then reads
 * GameData and the labels on screen. Each test starts from launchHome, which passes alternating
 * class-name and JSON pairs through GameDriver.quiet, and the @Before hook empties j between
 * tests. The no-ads tests put showing_btn_no_ads into j before launching. They then drive the
 * offer dialog, InAppPurchaseManager's billing client and its purchase listener directly. The last
 * test swaps in a subclassed client to capture the listener it is handed.
 */
package app.shop;

import android.os.Looper;

import app.GameDriver;
import app.game.match.GameTable;
import app.game.match.SolitaireCard;
import app.iap.InAppPurchaseManager;
import app.menu.GameScreen;
import app.menu.MainMenuScreen;
import app.menu.ReturnHomeScreen;
import app.menu.SelectModeScreen;
import app.noads.NoAdsManager;
import app.noads.data.NoAdsData;
import app.shop.ui.BackgroundShopPage;
import app.shop.ui.BuyConfirmDialog;
import app.shop.ui.FrameShop;
import app.shop.ui.NewItemPopup;
import app.shop.ui.ShopDialog;
import app.ui.purchase.NoAdsBanner;
import app.ui.purchase.dialog.CallbackPurchaseDialog;
import app.ui.purchase.dialog.ConfirmPurchaseDialog;
import app.ui.purchase.dialog.DefaultPurchaseDialog;
import app.ui.purchase.dialog.PurchaseDialog;

import c.a.a.a.c_2;
import c.a.a.a.e_2;
import c.a.a.a.g_2;
import c.e.d.d0.j;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.DataStorage;

import java.sql.Date;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.GameDriver.find;
import static app.GameDriver.label;
import static app.GameDriver.quiet;
import static app.GameDriver.region;
import static app.GameDriver.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The shop (frames, card backs, backgrounds) and the no-ads purchase, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Today's date as java.sql.Date prints it (year-month-day), saved as NoAdsData.todayDate by
     * launchHomeWithNoAdsOffer.
     */
    static final String TODAY = new Date(System.currentTimeMillis()).toString();

    @Before
    public void freshProcess() {
        // Statics outlive a test in the Robolectric sandbox; a new process starts without them.
        j.clear();
    }

    /** A returning player who saw today's gift and offer, with the given saved pairs: the app opens on home. */
    static GameDriver launchHome(String... saved) {
        // Arguments alternate a saved class name and its JSON, as the tests below pass them, for
        // example "com.game.data.UserData", "{wallet:5000,diamonds:0}".
        return GameDriver.launchHome(quiet(saved));
    }

    /** Home, then the shop button. */
    static ShopDialog openShop(GameDriver d) {
        d.tap(((MainMenuScreen) screen()).shopButton);
        assertTrue(screen() instanceof ReturnHomeScreen);
        // The shop is not a screen of its own: it is found as a ShopDialog actor on the
        // ReturnHomeScreen stage.
        return find(screen().stage.getRoot(), ShopDialog.class);
    }

    @Test
    public void shopOpensFromHomeItsTabsSwapFramesCardBacksAndBackgroundsAndItClosesBackToHome() {
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        assertNotNull(label(shop, "Shop"));
        // The tab content holds one page at a time; tab groups 0, 1 and 2 swap in frames, card
        // backs and backgrounds, and going back to 0 restores the frame page.
        assertSame(shop.tabs.frameTab, shop.tabs.tabContent.getChild(0));
        d.tap(shop.tabs.tabGroups.get(1));
        assertSame(shop.tabs.cardTab, shop.tabs.tabContent.getChild(0));
        d.tap(shop.tabs.tabGroups.get(2));
        assertSame(shop.tabs.backgroundTab, shop.tabs.tabContent.getChild(0));
        assertEquals(1, shop.tabs.tabContent.getChildren().size);
        d.tap(shop.tabs.tabGroups.get(0));
        assertSame(shop.tabs.frameTab, shop.tabs.tabContent.getChild(0));
        d.tap(shop.closeButton);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void buyAFrameWithCoins() {
        GameDriver d = launchHome("com.game.data.UserData", "{wallet:5000,diamonds:0}");
        ShopDialog shop = openShop(d);
        // Slot 1 is frame "2". From 5000 coins its price of 2000 leaves 3000, which the wallet bar
        // shortens to "3K".
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        BuyConfirmDialog confirm = find(shop.popupLayer, BuyConfirmDialog.class);
        assertNotNull(label(confirm, "Buy this item?"));
        d.tap(confirm.buyButton);
        NewItemPopup popup = find(shop.popupLayer, NewItemPopup.class);
        assertNotNull(label(popup, "You got a new item!"));
        assertEquals(3000, GameData.getInstance().userData.wallet, 0);
        assertEquals("3K", shop.characterPanel.walletBar.walletLabel.getText().toString());
        assertTrue(GameData.getInstance().userItemsData.frames.contains("2"));
        // Once the frame is bought, the slot offers Use.
        assertNotNull(label(shop.tabs.frameTab.itemSlots.get(1), "Use"));
        d.frames(0.5f);
        // The claim tap comes after half a second, and one second later the popup has left its
        // parent.
        d.tap(popup.claimButton);
        d.frames(1);
        assertNull(popup.getParent());
    }

    @Test
    public void buyACardBackWithDiamonds() {
        GameDriver d = launchHome("com.game.data.UserData", "{wallet:1000,diamonds:100}");
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.tabGroups.get(1));
        // Card group 2 is back card "3", priced at 49 diamonds, so 100 becomes 51, the 1000 coins
        // stay, and bought_back_card_3 is logged.
        d.tap(shop.tabs.cardTab.cardGroups.get(2).getChild(1));
        d.tap(find(shop.popupLayer, BuyConfirmDialog.class).buyButton);
        assertNotNull(find(shop.popupLayer, NewItemPopup.class));
        assertEquals(51, (int) GameData.getInstance().userData.diamonds);
        assertEquals(1000, GameData.getInstance().userData.wallet, 0);
        assertEquals("51", shop.characterPanel.walletBar.diamondLabel.getText().toString());
        assertTrue(GameData.getInstance().userItemsData.backCards.contains("3"));
        assertTrue(FirebaseAnalytics.events.contains("bought_back_card_3"));
    }

    @Test
    public void equippedFrameAndCardBackShowOnTheSeatAndTheCards() {
        // Frames and backs 1 and 2 are already owned, so tapping slot 1 or group 1 equips the item
        // rather than buying it.
        GameDriver d = launchHome("com.game.data.UserItemsData", "{frames:[\"1\",\"2\"],backCards:[\"1\",\"2\"]}");
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        assertEquals("2", GameData.getInstance().userItemsData.frameEquipped);
        assertNotNull(label(shop.tabs.frameTab.itemSlots.get(1), "In use"));
        assertNotNull(label(shop.tabs.frameTab.itemSlots.get(0), "Use"));
        d.tap(shop.tabs.tabGroups.get(1));
        d.tap(shop.tabs.cardTab.cardGroups.get(1).getChild(1));
        assertEquals("2", GameData.getInstance().userItemsData.backCardEquipped);
        assertNotNull(label(shop.tabs.cardTab.cardGroups.get(1), "In use"));

        d.tap(shop.closeButton);
        // Play, then start on the mode screen, opens a match; the wait lasts until a card is on
        // its stage.
        d.tap(((MainMenuScreen) screen()).playButton);
        d.tap(((SelectModeScreen) screen()).startButton);
        d.until(() -> screen() instanceof GameScreen && find(screen().stage.getRoot(), SolitaireCard.class) != null, 10);
        // region() of both the player's avatar frame and a dealt card's back reads "2", the
        // equipped ids.
        assertEquals("2", region(GameTable.columns[0].avatarView.frameImage));
        assertEquals("2", region(find(screen().stage.getRoot(), SolitaireCard.class).backImage));
    }

    @Test
    public void aShortWalletIsRefusedWithAMessageInBothCurrencies() {
        // Each balance is one short: 1999 against the 2000 frame and 48 against the 49 card back,
        // so both refusals show and no confirm dialog opens.
        GameDriver d = launchHome("com.game.data.UserData", "{wallet:1999,diamonds:48}");
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        assertNotNull(label(shop.popupLayer, "Not enough coins"));
        d.tap(shop.tabs.tabGroups.get(1));
        d.tap(shop.tabs.cardTab.cardGroups.get(2).getChild(1));
        assertNotNull(label(shop.popupLayer, "Not enough diamonds"));
        assertNull(find(shop.popupLayer, BuyConfirmDialog.class));

        // A balance equal to the price is enough; Cancel charges nothing.
        GameData.getInstance().userData.diamonds = 49;
        // With 49 diamonds the same tap now opens the confirm dialog.
        d.tap(shop.tabs.cardTab.cardGroups.get(2).getChild(1));
        BuyConfirmDialog confirm = find(shop.popupLayer, BuyConfirmDialog.class);
        d.tap(confirm.cancelButton);
        assertFalse(confirm.isVisible());
        GameData.getInstance().userData.wallet = 2000d;
        d.tap(shop.tabs.tabGroups.get(0));
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        // Read as the last child of the popup layer, the one the frame tap just added.
        confirm = (BuyConfirmDialog) shop.popupLayer.getChildren().peek();
        assertTrue(confirm.isVisible());
        d.tap(confirm.cancelButton);
        // Both cancels leave the balances as set by hand and add no items.
        assertEquals(49, (int) GameData.getInstance().userData.diamonds);
        assertEquals(2000, GameData.getInstance().userData.wallet, 0);
        assertFalse(GameData.getInstance().userItemsData.backCards.contains("3"));
        assertFalse(GameData.getInstance().userItemsData.frames.contains("2"));
    }

    @Test
    public void rewardedAdsForDiamondsAndTicketsAreRefusedOnASideload() {
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        FrameShop frames = shop.tabs.frameTab;
        // On this launch all three ad buttons are hidden, and the ticket unlock button's
        // bottom-centre x is 0.
        assertFalse(frames.adRewardGroup.isVisible());
        assertFalse(shop.tabs.cardTab.freeDiamondButton.isVisible());
        assertFalse(shop.tabs.backgroundTab.watchAdTicketButton.isVisible());
        assertEquals(0, shop.tabs.backgroundTab.ticketUnlockButton.getX(Align.bottom), 0);

        // Even when its button is tapped, the ad is refused: a message and no reward.
        frames.adRewardGroup.setVisible(true);
        frames.adButton.setVisible(true);
        d.tap(frames.adButton.adBackground);
        assertNotNull(label(shop.popupLayer, "Watch the whole video to get the reward."));
        assertEquals(0, (int) GameData.getInstance().userData.diamonds);
        d.tap(shop.tabs.tabGroups.get(2));
        shop.tabs.backgroundTab.watchAdTicketButton.setVisible(true);
        // The ticket ad likewise adds no background progress and leaves the view counter at 0.
        d.tap(shop.tabs.backgroundTab.watchAdTicketButton.adBackground);
        assertEquals(0, (int) GameData.getInstance().userItemsData.backgroundProgress);
        assertEquals(0, GameData.getInstance().shopData.viewVideoUnlockBackgroundCounter);
    }

    @Test
    public void anEquippedBackgroundShowsInTheShopAndOnTheScreens() {
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.tabGroups.get(2));
        // Card group 1 is bg2; its child 2 equips it, and the same texture then backs the shop and
        // the home screen.
        d.tap(shop.tabs.backgroundTab.cardGroups.get(1).getChild(2));
        Texture bg2 = BackgroundData.backgrounds.get("bg2");
        assertEquals("bg2", GameData.getInstance().userItemsData.backgroundEquipped);
        assertSame(bg2, texture(shop.equippedBackground));
        assertNotNull(label(shop.tabs.backgroundTab.cardGroups.get(1), "In use"));
        d.tap(shop.closeButton);
        assertSame(bg2, texture(((MainMenuScreen) screen()).background));
    }

    @Test
    public void backgroundsUnlockAtTheirTicketThresholds() {
        // With progress 7, unlockAvailableBackgrounds leaves bg1 to bg6 owned. Group 5 (bg6) then
        // offers Use, group 6 shows 7 of the 11 it needs, and three new-item popups are on the
        // layer.
        GameDriver d = launchHome("com.game.data.UserItemsData", "{backgroundProgress:7}");
        ShopDialog shop = openShop(d);
        BackgroundShopPage page = shop.tabs.backgroundTab;
        assertFalse(GameData.getInstance().userItemsData.backgrounds.contains("bg4"));
        page.unlockAvailableBackgrounds();
        d.frames(0.5f);
        assertEquals(Arrays.asList("bg1", "bg2", "bg3", "bg4", "bg5", "bg6"), GameData.getInstance().userItemsData.backgrounds);
        assertNotNull(label(page.cardGroups.get(5), "Use"));
        assertNotNull(label(page.cardGroups.get(6), "7/11"));
        int popups = 0;
        for (Actor a : shop.popupLayer.getChildren()) if (a instanceof NewItemPopup) popups++;
        assertEquals(3, popups);
    }

    static Texture texture(Image image) {
        // Works only for images whose drawable is a TextureRegionDrawable; any other drawable
        // throws ClassCastException here.
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
    }

    /** A home whose remote config shows the no-ads banner, for a player who has not seen today's offer. */
    static GameDriver launchHomeWithNoAdsOffer() {
        j.put("showing_btn_no_ads", "show");
        // Only todayDate is saved; the tests that use this find the offer dialog already open at
        // launch.
        return launchHome("app.noads.data.NoAdsData", "{todayDate:\"" + TODAY + "\"}");
    }

    @Test
    public void theNoAdsOfferShowsTheStorePriceAndAPurchaseIsUnpaidByDefault() {
        GameDriver d = launchHomeWithNoAdsOffer();
        assertNotNull(NoAdsManager.noAdsButton.getStage());
        PurchaseDialog offer = NoAdsManager.offerDialog;
        assertNotNull(label(offer, "Remove ads"));
        assertNotNull(label(offer, "$0.99"));

        // Without a prepared success, the purchase button leads to the cancelled dialog and stores
        // no timestamp.
        d.tap(offer.purchaseButtons[0]);
        DefaultPurchaseDialog cancelled = find(screen().stage.getRoot(), DefaultPurchaseDialog.class);
        assertNotNull(label(cancelled, "The purchase was cancelled."));
        assertNull(NoAdsManager.getData().noAdsData.purchaseTimestamp);
        d.tap(cancelled.purchaseButton);
        d.frames(0.5f);

        // Closing the offer marks it seen, so it does not open again by itself today.
        d.tap(offer.closeButton);
        d.frames(0.5f);
        assertNull(offer.getParent());
        assertTrue(DataStorage.loadData(NoAdsData.class).offerSeen);
        // Opening and closing the shop does not bring the offer back; only the banner tap does.
        d.tap(((MainMenuScreen) screen()).shopButton);
        d.tap(find(screen().stage.getRoot(), ShopDialog.class).closeButton);
        assertNull(find(screen().stage.getRoot(), PurchaseDialog.class));
        d.tap(NoAdsManager.noAdsButton);
        assertTrue(find(screen().stage.getRoot(), PurchaseDialog.class).isVisible());
    }

    @Test
    public void aPaidNoAdsPurchaseRemovesTheBannerAndTheInterstitials() {
        GameDriver d = launchHomeWithNoAdsOffer();
        NoAdsBanner banner = NoAdsManager.noAdsButton;
        // Prepared before the tap. The banner reference is taken first because a paid purchase
        // removes it from the stage.
        c_2.succeedNextPurchase();
        d.tap(NoAdsManager.offerDialog.purchaseButtons[0]);
        d.frames(0.5f);
        CallbackPurchaseDialog thanks = find(screen().stage.getRoot(), CallbackPurchaseDialog.class);
        assertNotNull(label(thanks, "Ads are removed. Thank you!"));
        assertNull(banner.getParent());
        d.tap(thanks.purchaseButton);
        d.frames(0.5f);
        assertNotNull(DataStorage.loadData(NoAdsData.class).purchaseTimestamp);

        // After a restart the stored purchase, which the interstitials check, still holds: no banner, no ads.
        GameDriver.launchHome();
        assertNotNull(NoAdsManager.getData().noAdsData.purchaseTimestamp);
        assertNull(find(screen().stage.getRoot(), NoAdsBanner.class));
    }

    @Test
    public void aStoreErrorShowsTheFailureAndGrantsNothing() {
        GameDriver d = launchHomeWithNoAdsOffer();
        // A store error (here ITEM_UNAVAILABLE) shows the error dialog and grants nothing.
        InAppPurchaseManager.getInstance().purchaseActor = NoAdsManager.offerDialog.purchaseButtons[0];
        InAppPurchaseManager.billingClient.purchasesUpdatedListener.a(new g_2(4), null);
        d.frames(0.5f);
        ConfirmPurchaseDialog failed = find(screen().stage.getRoot(), ConfirmPurchaseDialog.class);
        // The failure dialog must not be the DefaultPurchaseDialog that the cancelled case shows.
        assertFalse(failed instanceof DefaultPurchaseDialog);
        assertNotNull(label(failed, "The purchase failed. Please try again."));
        assertNull(NoAdsManager.getData().noAdsData.purchaseTimestamp);
        d.tap(failed.purchaseButton);
        d.frames(0.5f);
        assertNull(failed.getParent());
    }

    @Test
    public void billingConnectsAgainAfterADisconnect() {
        launchHome();
        // A one-element array, so the anonymous subclass can store the listener it is handed.
        final e_2[] listener = new e_2[1];
        // Keeps the manager's purchase listener and records the argument of h before delegating to
        // it.
        c_2 client = new c_2(InAppPurchaseManager.billingClient.purchasesUpdatedListener) {
            @Override
            public void h(e_2 l) {
                listener[0] = l;
                super.h(l);
            }
        };
        InAppPurchaseManager.billingClient = client;
        // startBillingConnection passes its listener to h, filling listener[0]. After the
        // disconnect callback, idling the main looper runs what it queued, and then a new client
        // has replaced this one and c() is true.
        InAppPurchaseManager.getInstance().startBillingConnection();
        listener[0].onBillingServiceDisconnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(client, InAppPurchaseManager.billingClient);
        assertTrue(InAppPurchaseManager.billingClient.c());
    }
}


package app.shop;

import android.os.Looper;

import app.GameDriver;
import app.ads.InterstitialAds;
import app.game.MainGame;
import app.game.match.GameTable;
import app.game.match.SolitaireCard;
import app.iap.InAppPurchaseManager;
import app.menu.GameScreen;
import app.menu.MainMenuScreen;
import app.menu.ReturnHomeScreen;
import app.menu.SelectModeScreen;
import app.noads.NoAdsManager;
import app.noads.data.NoAdsData;
import app.noads.data.NoAdsStore;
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
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.DataStorage;
import core.sdk.platform.IAdsController;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;

import java.lang.reflect.Proxy;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The shop (frames, card backs, backgrounds) and the no-ads purchase, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static final String TODAY = new Date(System.currentTimeMillis()).toString();

    @Before
    public void freshProcess() {
        // Statics outlive a test in the Robolectric sandbox; a new process starts without them.
        NoAdsStore._instance = null;
        j.clear();
    }

    /** Stores saved data (class name, JSON) as a returning player would have it. */
    static void saved(String type, String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", 0).edit().putString(type, json).commit();
    }

    /** A returning player (tutorial done, today's gift claimed, today's offer seen): the app opens on home. */
    static GameDriver launchHome() {
        saved("com.game.data.SettingsData", "{isCompleteTutorial:true}");
        saved("com.game.data.DailyRewardData", "{isClaimRewardToday:true,lastLoginDate:\"" + TODAY + "\",lastClaimDate:\"" + TODAY + "\"}");
        if (RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", 0).getString("app.noads.data.NoAdsData", null) == null) {
            saved("app.noads.data.NoAdsData", "{offerSeen:true,todayDate:\"" + TODAY + "\"}");
        }
        GameDriver d = GameDriver.launch();
        d.until(() -> MainGame.getInstance().getScreen() instanceof MainMenuScreen, 10);
        d.frames(0.5f);
        return d;
    }

    static BaseGdxScreen screen() {
        return (BaseGdxScreen) MainGame.getInstance().getScreen();
    }

    /** Home, then the shop button. */
    static ShopDialog openShop(GameDriver d) {
        d.tap(((MainMenuScreen) screen()).shopButton);
        assertTrue(screen() instanceof ReturnHomeScreen);
        return find(screen().stage.getRoot(), ShopDialog.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) return (T) child;
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void shopOpensFromHomeAndClosesBackToHome() {
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        assertNotNull(GameDriver.label(shop, "Shop"));
        assertTrue(shop.closeButton.isVisible());
        d.tap(shop.closeButton);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void shopOpensFromTheResultDialogAndClosesBackToIt() {
        GameDriver d = launchHome();
        d.tap(((MainMenuScreen) screen()).infoPanel);
        d.tap(((SelectModeScreen) screen()).startButton);
        d.until(() -> screen() instanceof GameScreen, 10);
        GameScreen game = (GameScreen) screen();
        d.frames(3);
        // The seat to play empties its stock: the match ends (playing it out is the match's own test).
        game.gameLogic.finishPlayer();
        d.until(() -> game.gameOverDialog != null, 10);
        d.frames(1.5f);
        d.tap(game.gameOverDialog.buttonGroup.getChild(2));
        assertTrue(game.settingsDialog.isVisible());
        assertSame(game.stage, game.settingsDialog.getStage());
        d.tap(game.settingsDialog.closeButton);
        assertFalse(game.settingsDialog.isVisible());
        assertSame(game, screen());
    }

    @Test
    public void tabsSwapFramesCardBacksAndBackgrounds() {
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        assertSame(shop.tabs.frameTab, shop.tabs.tabContent.getChild(0));
        d.tap(shop.tabs.tabGroups.get(1));
        assertSame(shop.tabs.cardTab, shop.tabs.tabContent.getChild(0));
        d.tap(shop.tabs.tabGroups.get(2));
        assertSame(shop.tabs.backgroundTab, shop.tabs.tabContent.getChild(0));
        assertEquals(1, shop.tabs.tabContent.getChildren().size);
        d.tap(shop.tabs.tabGroups.get(0));
        assertSame(shop.tabs.frameTab, shop.tabs.tabContent.getChild(0));
    }

    @Test
    public void buyAFrameWithCoins() {
        saved("com.game.data.UserData", "{wallet:5000,diamonds:0}");
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        BuyConfirmDialog confirm = find(shop.popupLayer, BuyConfirmDialog.class);
        assertNotNull(GameDriver.label(confirm, "Buy this item?"));
        d.tap(confirm.buyButton);
        NewItemPopup popup = find(shop.popupLayer, NewItemPopup.class);
        assertNotNull(GameDriver.label(popup, "You got a new item!"));
        assertEquals(3000, GameData.getInstance().userData.wallet, 0);
        assertEquals("3K", shop.characterPanel.characterActor.walletLabel.getText().toString());
        assertTrue(GameData.getInstance().userItemsData.frames.contains("2"));
        assertNotNull(GameDriver.label(shop.tabs.frameTab.itemSlots.get(1), "Use"));
        d.frames(0.5f);
        d.tap(popup.claimButton);
        d.frames(1);
        assertNull(popup.getParent());
    }

    @Test
    public void buyACardBackWithDiamonds() {
        saved("com.game.data.UserData", "{wallet:1000,diamonds:100}");
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.tabGroups.get(1));
        d.tap(shop.tabs.cardTab.cardGroups.get(2).getChild(1));
        d.tap(find(shop.popupLayer, BuyConfirmDialog.class).buyButton);
        assertNotNull(find(shop.popupLayer, NewItemPopup.class));
        assertEquals(51, (int) GameData.getInstance().userData.diamonds);
        assertEquals(1000, GameData.getInstance().userData.wallet, 0);
        assertEquals("51", shop.characterPanel.characterActor.diamondLabel.getText().toString());
        assertTrue(GameData.getInstance().userItemsData.backCards.contains("3"));
        assertTrue(FirebaseAnalytics.events.contains("bought_back_card_3"));
    }

    @Test
    public void equippedFrameAndCardBackShowOnTheSeatAndTheCards() {
        saved("com.game.data.UserItemsData", "{frames:[\"1\",\"2\"],backCards:[\"1\",\"2\"]}");
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        assertEquals("2", GameData.getInstance().userItemsData.frameEquipped);
        assertNotNull(GameDriver.label(shop.tabs.frameTab.itemSlots.get(1), "In use"));
        assertNotNull(GameDriver.label(shop.tabs.frameTab.itemSlots.get(0), "Use"));
        d.tap(shop.tabs.tabGroups.get(1));
        d.tap(shop.tabs.cardTab.cardGroups.get(1).getChild(1));
        assertEquals("2", GameData.getInstance().userItemsData.backCardEquipped);
        assertNotNull(GameDriver.label(shop.tabs.cardTab.cardGroups.get(1), "In use"));

        d.tap(shop.closeButton);
        d.tap(((MainMenuScreen) screen()).infoPanel);
        d.tap(((SelectModeScreen) screen()).startButton);
        d.until(() -> screen() instanceof GameScreen && find(screen().stage.getRoot(), SolitaireCard.class) != null, 10);
        assertEquals("2", region(GameTable.columns[0].avatarView.frameImage));
        assertEquals("2", region(find(screen().stage.getRoot(), SolitaireCard.class).faceImage));
    }

    static String region(Image image) {
        return ((TextureAtlas.AtlasRegion)
                ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }

    @Test
    public void aShortWalletIsRefusedWithAMessageInBothCurrencies() {
        saved("com.game.data.UserData", "{wallet:1999,diamonds:48}");
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        assertNotNull(GameDriver.label(shop.popupLayer, "Not enough coins"));
        d.tap(shop.tabs.tabGroups.get(1));
        d.tap(shop.tabs.cardTab.cardGroups.get(2).getChild(1));
        assertNotNull(GameDriver.label(shop.popupLayer, "Not enough diamonds"));
        assertNull(find(shop.popupLayer, BuyConfirmDialog.class));

        // A balance equal to the price is enough; Cancel charges nothing.
        GameData.getInstance().userData.diamonds = 49;
        d.tap(shop.tabs.cardTab.cardGroups.get(2).getChild(1));
        BuyConfirmDialog confirm = find(shop.popupLayer, BuyConfirmDialog.class);
        d.tap(confirm.cancelButton);
        assertFalse(confirm.isVisible());
        GameData.getInstance().userData.wallet = 2000d;
        d.tap(shop.tabs.tabGroups.get(0));
        d.tap(shop.tabs.frameTab.itemSlots.get(1).getChild(1));
        confirm = (BuyConfirmDialog) shop.popupLayer.getChildren().peek();
        assertTrue(confirm.isVisible());
        d.tap(confirm.cancelButton);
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
        assertFalse(frames.adRewardGroup.isVisible());
        assertFalse(shop.tabs.cardTab.freeDiamondButton.isVisible());
        assertFalse(shop.tabs.backgroundTab.watchAdTicketButton.isVisible());
        assertEquals(0, shop.tabs.backgroundTab.ticketUnlockButton.getX(Align.bottom), 0);

        // Even when its button is tapped, the ad is refused: a message and no reward.
        frames.adRewardGroup.setVisible(true);
        frames.adButton.setVisible(true);
        d.tap(frames.adButton.adBackground);
        assertNotNull(GameDriver.label(shop.popupLayer, "Watch the whole video to get the reward."));
        assertEquals(0, (int) GameData.getInstance().userData.diamonds);
        d.tap(shop.tabs.tabGroups.get(2));
        shop.tabs.backgroundTab.watchAdTicketButton.setVisible(true);
        d.tap(shop.tabs.backgroundTab.watchAdTicketButton.adBackground);
        assertEquals(0, (int) GameData.getInstance().userItemsData.backgroundProgress);
        assertEquals(0, GameData.getInstance().shopData.viewVideoUnlockBackgroundCounter);
    }

    @Test
    public void anEquippedBackgroundShowsInTheShopAndOnTheScreens() {
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        d.tap(shop.tabs.tabGroups.get(2));
        d.tap(shop.tabs.backgroundTab.cardGroups.get(1).getChild(2));
        Texture bg2 = BackgroundData.backgrounds.get("bg2");
        assertEquals("bg2", GameData.getInstance().userItemsData.backgroundEquipped);
        assertSame(bg2, texture(shop.equippedBackground));
        assertNotNull(GameDriver.label(shop.tabs.backgroundTab.cardGroups.get(1), "In use"));
        d.tap(shop.closeButton);
        assertSame(bg2, texture(((MainMenuScreen) screen()).background));
    }

    @Test
    public void backgroundsUnlockAtTheirTicketThresholds() {
        saved("com.game.data.UserItemsData", "{backgroundProgress:7}");
        GameDriver d = launchHome();
        ShopDialog shop = openShop(d);
        BackgroundShopPage page = shop.tabs.backgroundTab;
        assertFalse(GameData.getInstance().userItemsData.backgrounds.contains("bg4"));
        page.unlockAvailableBackgrounds();
        d.frames(0.5f);
        assertEquals(Arrays.asList("bg1", "bg2", "bg3", "bg4", "bg5", "bg6"), GameData.getInstance().userItemsData.backgrounds);
        assertNotNull(GameDriver.label(page.cardGroups.get(5), "Use"));
        assertNotNull(GameDriver.label(page.cardGroups.get(6), "7/11"));
        int popups = 0;
        for (Actor a : shop.popupLayer.getChildren()) if (a instanceof NewItemPopup) popups++;
        assertEquals(3, popups);
    }

    static Texture texture(Image image) {
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
    }

    /** A home whose remote config shows the no-ads banner, for a player who has not seen today's offer. */
    static GameDriver launchHomeWithNoAdsOffer() {
        j.put("showing_btn_no_ads", "show");
        saved("app.noads.data.NoAdsData", "{todayDate:\"" + TODAY + "\"}");
        return launchHome();
    }

    static List<String> adCalls = new ArrayList<>();

    /** Records the ad requests that reach the ads controller. */
    static void recordAds() {
        adCalls.clear();
        PlatformProxy.getInstance().adsController = (IAdsController) Proxy.newProxyInstance(
                ShopTest.class.getClassLoader(), new Class<?>[] {IAdsController.class}, (proxy, method, args) -> {
                    adCalls.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    @Test
    public void theNoAdsOfferShowsTheStorePriceAndAPurchaseIsUnpaidByDefault() {
        GameDriver d = launchHomeWithNoAdsOffer();
        assertNotNull(NoAdsManager.noAdsButton.getStage());
        PurchaseDialog offer = NoAdsManager.offerDialog;
        assertNotNull(GameDriver.label(offer, "Remove ads"));
        assertNotNull(GameDriver.label(offer, "$0.99"));

        d.tap(offer.purchaseButtons[0]);
        DefaultPurchaseDialog cancelled = find(screen().stage.getRoot(), DefaultPurchaseDialog.class);
        assertNotNull(GameDriver.label(cancelled, "The purchase was cancelled."));
        assertNull(NoAdsManager.getData().noAdsData.purchaseTimestamp);
        d.tap(cancelled.purchaseButton);
        d.frames(0.5f);

        // Closing the offer marks it seen, so it does not open again by itself today.
        d.tap(offer.closeButton);
        d.frames(0.5f);
        assertNull(offer.getParent());
        assertTrue(DataStorage.loadData(NoAdsData.class).offerSeen);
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
        c_2.succeedNextPurchase();
        d.tap(NoAdsManager.offerDialog.purchaseButtons[0]);
        d.frames(0.5f);
        CallbackPurchaseDialog thanks = find(screen().stage.getRoot(), CallbackPurchaseDialog.class);
        assertNotNull(GameDriver.label(thanks, "Ads are removed. Thank you!"));
        assertNull(banner.getParent());
        d.tap(thanks.purchaseButton);
        d.frames(0.5f);
        assertNotNull(DataStorage.loadData(NoAdsData.class).purchaseTimestamp);

        recordAds();
        InterstitialAds.showInterstitial();
        InterstitialAds.forceShowInterstitial();
        assertTrue(adCalls.isEmpty());
        // Home again: no banner.
        d.tap(((MainMenuScreen) screen()).shopButton);
        d.tap(find(screen().stage.getRoot(), ShopDialog.class).closeButton);
        assertNull(find(screen().stage.getRoot(), NoAdsBanner.class));
    }

    @Test
    public void purchaseOutcomes() {
        GameDriver d = launchHomeWithNoAdsOffer();
        recordAds();
        InterstitialAds.showInterstitial();
        assertEquals(Arrays.asList("showInterstitialAds"), adCalls);

        // A store error (here ITEM_UNAVAILABLE) shows the error dialog and grants nothing.
        InAppPurchaseManager.getInstance().purchaseActor = NoAdsManager.offerDialog.purchaseButtons[0];
        InAppPurchaseManager.billingClient.purchasesUpdatedListener.a(new g_2(4), null);
        d.frames(0.5f);
        ConfirmPurchaseDialog failed = find(screen().stage.getRoot(), ConfirmPurchaseDialog.class);
        assertFalse(failed instanceof DefaultPurchaseDialog);
        assertNotNull(GameDriver.label(failed, "The purchase failed. Please try again."));
        assertNull(NoAdsManager.getData().noAdsData.purchaseTimestamp);
        d.tap(failed.purchaseButton);
        d.frames(0.5f);
        assertNull(failed.getParent());
    }

    @Test
    public void billingConnectsAgainAfterADisconnect() {
        launchHome();
        final e_2[] listener = new e_2[1];
        c_2 client = new c_2(InAppPurchaseManager.billingClient.purchasesUpdatedListener) {
            @Override
            public void h(e_2 l) {
                listener[0] = l;
                super.h(l);
            }
        };
        InAppPurchaseManager.billingClient = client;
        InAppPurchaseManager.getInstance().startBillingConnection();
        listener[0].onBillingServiceDisconnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(client, InAppPurchaseManager.billingClient);
        assertTrue(InAppPurchaseManager.billingClient.c());
    }
}


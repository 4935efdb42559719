/*
 * Runs the frame section of the shop: a scrolling three-column grid with one slot per frame id,
 * plus a rewarded-ad button that grants free diamonds. Each slot shows an In Use tag, a Use button
 * or a price tag, depending on the equipped and owned frames in GameData. A price tag click goes
 * through tryBuyFrame, which checks the balance, stores selectedIndex and opens a BuyConfirmDialog
 * whose callback runs buyFrame. buyFrame charges the currency, adds the frame, shows a
 * NewItemPopup and calls refreshSlots to swap each owned slot's button to match.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameShop extends Group {
    public Vector2 slotSize = new Vector2(220, 300);
    public Vector2 scrollSize = new Vector2(660, 600);
    /**
     * These are child positions that refreshSlots and setInUseVisible rely on. In a slot, child 0
     * is the frame group and child 1 is the button. In the frame group, child 0 is the active box
     * and child 1 is the in-use box. Adding actors in another order in createFrameSlot breaks
     * these lookups.
     */
    public Integer priceChildIndex = 1;
    public Integer slotChildIndex = 0;
    public Integer inUseChildIndex = 1;
    public Integer unusedChildIndex = 0;
    public String currencyCoin = "COIN";
    public String currencyDiamond = "DIAMOND";

    public Group adRewardGroup;

    public AdsRewardButton adButton;

    public ScrollPane scrollPane;
    public Table scrollContainer;

    public ShopDialog screen;
    public Vector2 screenSize;
    public List<String> frameIds = Layout.numberLabels9;
    /**
     * framePrices and priceCurrencies run parallel to frameIds: entry i prices frame i, so both
     * lists need an entry for every id.
     */
    public List<Double> framePrices = new ArrayList<Double>(Arrays.<Double>asList(
        -1d, 2000d, 5000d, 19000d, 49000d, 99000d, 499000d,
        49d, 9000000d, 499d
    ));
    public List<String> priceCurrencies = new ArrayList<String>(Arrays.<String>asList(
        currencyCoin, currencyCoin, currencyCoin, currencyCoin, currencyCoin, currencyCoin, currencyCoin,
        currencyDiamond, currencyCoin, currencyDiamond
    ));

    public Table itemTable;
    public List<Group> itemSlots;
    public Group framesGroup;

    public Integer selectedIndex;

    public FrameShop(ShopDialog screen, Vector2 screenSize) {
        super();
        this.screenSize = screenSize;
        this.screen = screen;
        init();
    }

    public void init() {
        prepare();
        initFrameList();
        addFreeDiamondAd();
    }

    public void prepare() {
    }

    public void initFrameList() {
        framesGroup = new Group();
        framesGroup.setPosition(this.screenSize.x / 2, this.screenSize.y / 2 + 120, 1);
        addActor(framesGroup);

        itemTable = new Table();
        itemSlots = new ArrayList<Group>();
        for (int i = 0; i < frameIds.size(); i++) {
            Group slotGroup = createFrameSlot(i);
            itemTable.add(slotGroup);

            // three slots per row
            if ((i+1)%3==0) itemTable.row();
        }

        scrollPane = new ScrollPane(itemTable);
        // Scrolling is vertical only: it is forced and may overscroll on y, but not on x.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(true);

        scrollContainer = new Table();
        scrollContainer.add(scrollPane);
        scrollContainer.setSize(scrollSize.x, scrollSize.y);
        scrollContainer.setPosition(0, 0, 1);

        framesGroup.addActor(scrollContainer);
    }

    public Group createFrameSlot(final Integer index) {
        Group slotGroup = new Group();

        // The slot is registered in itemSlots before any button is added, because addInUseButton
        // and addEquipButton look it up by index. This holds only while slots are created in order
        // from index 0.
        itemSlots.add(slotGroup);
        final Group frameGroup = new Group();

        frameGroup.setPosition(slotSize.x / 2, slotSize.y - 95, 1);
        slotGroup.addActor(frameGroup);

        Actor boxActive = GUI.createImage(Assets.shopAtlas.findRegion("boxactive"), 190, 190);
        frameGroup.addActor(boxActive);

        // The in-use box is added second, so it becomes child 1 (inUseChildIndex) and draws over
        // the active box when shown.
        final Actor boxInUse = GUI.createImage(Assets.shopAtlas.findRegion("boxinuse"), 190, 190);
        frameGroup.addActor(boxInUse);
        boxInUse.setVisible(false);

        Actor frameImage = GUI.createImage(Assets.frameAtlas.findRegion(frameIds.get(index)), 150, 150);
        frameImage.setPosition(0, 5, 1);
        frameGroup.addActor(frameImage);

        // Only one of three states is shown. Equipped wins over owned, and only frames that are
        // neither equipped nor owned get a clickable price tag.
        if (GameData.getInstance().userItemsData.frameEquipped.equals(frameIds.get(index))) {
            addInUseButton(index);

            boxInUse.setVisible(true);
        }
        else if(GameData.getInstance().userItemsData.frames.contains(frameIds.get(index))) {
            addEquipButton(index);
        }
        else {
            final Actor priceButton = new PriceTag(priceCurrencies.get(index), framePrices.get(index));
            // Every slot button sits at the same spot, 230 units below the slot's top, so
            // refreshSlots can swap one for another in place.
            priceButton.setPosition(slotSize.x / 2, slotSize.y - 230, 1);
            slotGroup.addActor(priceButton);

            ButtonSounds.addClickEffect(priceButton, new RunnableAction() {
                @Override
                public void run() {
                    tryBuyFrame(index);
                }
            });
        }

        slotGroup.setSize(slotSize.x, slotSize.y);

        return slotGroup;
    }

    public void addEquipButton(final Integer index) {
        Group equipButton = GUI.createButton(Assets.shopAtlas.findRegion("taguse"), Util.getTextLocale("shopUse"), PriceTag.tagSize.x, PriceTag.tagSize.y, Assets.font, .35f);
        equipButton.setPosition(slotSize.x / 2, slotSize.y - 230, 1);
        equipButton.getChild(1).setColor(Layout.greenTint);
        itemSlots.get(index).addActor(equipButton);

        ButtonSounds.addClickEffect(equipButton, new RunnableAction() {
            @Override
            public void run() {
                // Equipping rewrites GameData. refreshSlots then moves the In Use tag to this slot
                // and gives the previously equipped slot a Use button.
                GameData.getInstance().userItemsData.equipFrame(frameIds.get(index));

                screen.refreshDiamonds();
                refreshSlots();
            }
        });
    }

    public void addInUseButton(final Integer index) {
        Group inUseButton = GUI.createButton(Assets.shopAtlas.findRegion("taginuse"), Util.getTextLocale("shopInUse"), PriceTag.tagSize.x, PriceTag.tagSize.y, Assets.font, .35f);
        inUseButton.setPosition(slotSize.x / 2, slotSize.y - 230, 1);
        inUseButton.getChild(1).setColor(Layout.greenTint);
        itemSlots.get(index).addActor(inUseButton);
    }

    public void refreshSlots() {
        for (int i = 0; i < itemSlots.size(); i++) {
            // Every in-use box is hidden first, so only the currently equipped slot ends up
            // highlighted.
            setInUseVisible(false, i);

            if (GameData.getInstance().userItemsData.frameEquipped.equals(frameIds.get(i))) {
                // Whatever button sits at child 1 (price tag, Use or In Use) is removed before the
                // right one is added. Example: equipping frame 2 while frame 1 was equipped turns
                // slot 1's In Use tag into a Use button and slot 2's Use button into In Use.
                // Unowned slots keep their price tag.
                Actor button = itemSlots.get(i).getChild(priceChildIndex);
                button.remove();

                setInUseVisible(true, i);
                addInUseButton(i);
            }
            else if(GameData.getInstance().userItemsData.frames.contains(frameIds.get(i))) {
                itemSlots.get(i).getChild(priceChildIndex).remove();

                addEquipButton(i);
            }
        }
    }

    public void setInUseVisible(Boolean value, Integer index) {
        Group slot = itemSlots.get(index);
        Group frame = (Group)slot.getChild(slotChildIndex);
        frame.getChild(inUseChildIndex).setVisible(value);
    }

    public void refreshAdStatus() {
        updateAdStatus();
    }

    public void updateAdStatus() {
        GUI.updateGroupAdsRewardStatus(adButton);
    }

    public void addFreeDiamondAd() {
        adRewardGroup = new Group();
        // The group is horizontally centered and placed 30 units below the bottom edge of the shop
        // dialog.
        adRewardGroup.setPosition(screenSize.x/2, Layout.screenCenter.y - screen.dialogHeight/2.0f - 30, 1);
        addActor(adRewardGroup);

        GUI.updateGroupAdsRewardStatus(adRewardGroup);
        adButton = new AdsRewardButton(currencyDiamond, GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
        adRewardGroup.addActor(adButton);

        updateAdStatus();

        ButtonSounds.addClickEffect(adButton, new RunnableAction() {
            @Override
            public void run() {
                // On success, the player gets FREE_DIAMOND_PER_DAY diamonds (truncated to int),
                // the claim is recorded in shopData and the dialog is refreshed. The second
                // Runnable handles a failed ad, and an exception thrown by showRewardedAds gets
                // its own message.
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(
                            new Runnable() {
                                @Override
                                public void run() {
                                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_shop_diamond");

                                    GameData.getInstance().userData.changeDiamonds((int)GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                                    GameData.getInstance().shopData.getFreeDiamond();
                                    screen.refreshBonus();
                                    screen.showFlyingCoins(GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    screen.showFloatingText(Util.locale.get("adFailMessage"));
                                }
                            }
                    );
                } catch (Exception e) {
                    screen.showFloatingText(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });

        refreshAdStatus();
    }

    public void tryBuyFrame(Integer index) {
        if (priceCurrencies.get(index) == currencyCoin) {
            // Example: with 2500 coins, frame 1 (2000, COIN) opens the confirm dialog; with 1500
            // coins, the not-enough-coin message is shown instead. A currency matching neither
            // branch does nothing.
            if (GameData.getInstance().userData.wallet >= framePrices.get(index)) {
                // selectedIndex is kept because the dialog's callback calls buyFrame without
                // arguments.
                selectedIndex = index;
                BuyConfirmDialog popup = new BuyConfirmDialog(new Runnable() {
                    @Override
                    public void run() {
                        buyFrame();
                    }
                });
                screen.popupLayer.addActor(popup);
            }
            else {
                screen.showFloatingText(Util.getTextLocale("shopNotEnoughCoin"));
            }
        }
        else if (priceCurrencies.get(index) == currencyDiamond) {
            if (GameData.getInstance().userData.diamonds >= framePrices.get(index)) {
                selectedIndex = index;
                BuyConfirmDialog popup = new BuyConfirmDialog(new Runnable() {
                    @Override
                    public void run() {
                        buyFrame();
                    }
                });
                screen.popupLayer.addActor(popup);
            }
            else {
                screen.showFloatingText(Util.getTextLocale("shopNotEnoughDiamond"));
            }
        }
    }

    public void buyFrame() {
        if (priceCurrencies.get(selectedIndex) == currencyCoin) {
            // Prices are stored as doubles. Diamond prices are cut to int, so 49d takes 49
            // diamonds.
            GameData.getInstance().userData.changeWallet(-framePrices.get(selectedIndex));
            screen.refreshValues();
        }
        else if (priceCurrencies.get(selectedIndex) == currencyDiamond) {
            GameData.getInstance().userData.changeDiamonds(-framePrices.get(selectedIndex).intValue());
            screen.refreshDiamonds();
        }

        // Ownership is granted after payment, and refreshSlots then replaces this slot's price tag
        // with a Use button.
        GameData.getInstance().userItemsData.addNewFrame(frameIds.get(selectedIndex));
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("bought_frame_" + frameIds.get(selectedIndex));
        
        showFrameAddedEffect();

        screen.refreshDiamonds();
        refreshSlots();
    }

    public void showFrameAddedEffect() {
        Image image = GUI.createImage(Assets.frameAtlas.findRegion(frameIds.get(selectedIndex)), 150, 150);
        NewItemPopup popup = new NewItemPopup(image);
        screen.popupLayer.addActor(popup);
    }
}

/*
 * Builds a shop page of six card backs in a scrolling three-column grid, with a free-diamond ad
 * button below it. Each card shows a price tag, a use button or an in-use tag based on GameData.
 * Tapping a price tag calls requestPurchase, which checks the balance in that card's currency,
 * stores selectedIndex and opens a confirm dialog. Confirming runs completePurchase, which charges
 * the price, grants the card, shows a popup and calls refreshCardStates. That refresh replaces the
 * action control of each owned card and moves the in-use frame to the equipped card.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardBackShopPage extends Group {
    public ShopDialog owner;
    /**
     * Each card cell is 220 by 300; the box is centred at y 205 and the action control at y 70.
     */
    public Vector2 cardSize = new Vector2(220, 300);
    public Vector2 panelSize = new Vector2(660, 600);

    public Group panel;
    public Table itemGrid;
    public ScrollPane scrollPane;
    public Table scrollWrapper;
    public Group freeDiamondGroup;
    public AdsRewardButton freeDiamondButton;

    /**
     * Holds one group per card back, in cardIds order. Child 0 is the box group (background,
     * in-use frame, card image) and child 1 is the action control.
     */
    public List<Group> cardGroups;
    public Vector2 screenSize;
    /**
     * requestPurchase sets this only when the balance suffices, and completePurchase and
     * showPurchaseEffect read it later. A second request made before confirming therefore changes
     * which card gets bought.
     */
    public Integer selectedIndex;

    public CardBackShopPage(ShopDialog owner, Vector2 screenSize) {
        this.screenSize = screenSize;
        this.owner = owner;
        init();
    }

    /**
     * Position in this list ties each id to its price, its currency and its card group.
     */
    public List<String> cardIds = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6"));
    // Price and currency of each card, matched by index of cardIds
    public List<Double> prices = new ArrayList<>(Arrays.asList(-1.0, 2000.0, 49.0, 3000000.0, 149.0, 9000000.0));

    /**
     * Only entries matching coinCurrency or diamondCurrency take either branch in requestPurchase
     * and completePurchase; any other value does nothing.
     */
    public List<String> currencyTypes = new ArrayList<>(Arrays.asList("COIN", "COIN", "DIAMOND", "COIN", "DIAMOND", "COIN"));
    public String coinCurrency = "COIN";
    public String diamondCurrency = "DIAMOND";

    // Child indices: the action button in a card group, the box in a card group, the in-use frame in the box
    public Integer actionIndex = 1;
    public Integer cardGroupIndex = 0;
    public Integer inUseBadgeIndex = 1;
    public Integer firstChildIndex = 0;

    public void init() {
        buildLayout();
        addFreeDiamondButton();
    }

    public void buildLayout() {
        panel = new Group();
        panel.setPosition(screenSize.x / 2, screenSize.y / 2 + 120, Align.center);
        addActor(panel);

        itemGrid = new Table();
        cardGroups = new ArrayList<>();

        for (int i = 0; i < cardIds.size(); i++) {
            Group cardGroup = createCardGroup(i);
            itemGrid.add(cardGroup);
            if ((i + 1) % 3 == 0) {
                itemGrid.row();
            }
        }

        scrollPane = new ScrollPane(itemGrid);
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(false);

        scrollWrapper = new Table();
        scrollWrapper.add(scrollPane);
        scrollWrapper.setSize(panelSize.x, panelSize.y);
        scrollWrapper.setPosition(0, 0, Align.center);

        panel.addActor(scrollWrapper);
    }

    public void addFreeDiamondButton() {
        freeDiamondGroup = new Group();
        freeDiamondGroup.setPosition(screenSize.x / 2, Layout.screenCenter.y - owner.dialogHeight / 2 - 30, Align.center);
        addActor(freeDiamondGroup);

        // The button's amount comes from the remote config value FREE_DIAMOND_PER_DAY.
        freeDiamondButton = new AdsRewardButton(diamondCurrency, GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
        freeDiamondGroup.addActor(freeDiamondButton);

        // The status is applied here before the handler is attached, and again at the end through
        // refreshAdsRewardStatus, which calls the same method.
        updateAdsRewardStatus();

        ButtonSounds.addClickEffect(freeDiamondButton, new RunnableAction() {
            @Override
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_shop_diamond");

                            // The amount is cast to int for the balance, which drops any
                            // fractional part, while showFlyingCoins gets the uncast value.
                            GameData.getInstance().userData.changeDiamonds((int) GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                            GameData.getInstance().shopData.getFreeDiamond();
                            owner.refreshBonus();
                            owner.showFlyingCoins(GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            owner.showFloatingText(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception e) {
                    owner.showFloatingText(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
        refreshAdsRewardStatus();
    }

    public void requestPurchase(Integer index) {
        if (currencyTypes.get(index) == coinCurrency) {
            // The balance must be at least the price. Card 2, for example, costs 2000 coins, so a
            // wallet of 1999 shows the not-enough-coin message.
            if (GameData.getInstance().userData.wallet >= prices.get(index)) {
                selectedIndex = index;
                // Nothing is charged until the dialog runs completePurchase on confirm.
                BuyConfirmDialog dialog = new BuyConfirmDialog(new Runnable() {
                    @Override
                    public void run() {
                        completePurchase();
                    }
                });
                owner.popupLayer.addActor(dialog);
            } else {
                owner.showFloatingText(Util.getTextLocale("shopNotEnoughCoin"));
            }
        } else if (currencyTypes.get(index) == diamondCurrency) {
            if (GameData.getInstance().userData.diamonds >= prices.get(index)) {
                selectedIndex = index;
                BuyConfirmDialog dialog = new BuyConfirmDialog(new Runnable() {
                    @Override
                    public void run() {
                        completePurchase();
                    }
                });
                owner.popupLayer.addActor(dialog);
            } else {
                owner.showFloatingText(Util.getTextLocale("shopNotEnoughDiamond"));
            }
        }
    }

    public void completePurchase() {
        if (currencyTypes.get(selectedIndex) == coinCurrency) {
            GameData.getInstance().userData.changeWallet(-prices.get(selectedIndex));
            owner.refreshValues();
        } else if (currencyTypes.get(selectedIndex) == diamondCurrency) {
            // The boxed price is unboxed to double and then cast to int, so 149.0 is charged as
            // -149 diamonds.
            GameData.getInstance().userData.changeDiamonds(-(int) (double) prices.get(selectedIndex));
            owner.refreshDiamonds();
        }
        // The card is granted but not equipped, so refreshCardStates shows it with a use button.
        GameData.getInstance().userItemsData.addNewBackCard(cardIds.get(selectedIndex));
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("bought_back_card_" + cardIds.get(selectedIndex));

        showPurchaseEffect();
        refreshCardStates();
    }

    /**
     * Hides every in-use frame first, so only the equipped card ends up showing one. For an
     * equipped or owned card, child 1 is removed and a new tag is appended, which becomes child 1
     * again. An unowned card keeps its price tag.
     */
    public void refreshCardStates() {
        for (int i = 0; i < cardGroups.size(); i++) {
            setInUseVisible(false, i);
            if (GameData.getInstance().userItemsData.backCardEquipped.equals(cardIds.get(i))) {
                Actor child = cardGroups.get(i).getChild(actionIndex);
                setInUseVisible(true, i);
                child.remove();
                addInUseButton(i);
            } else if (GameData.getInstance().userItemsData.backCards.contains(cardIds.get(i))) {
                cardGroups.get(i).getChild(actionIndex).remove();
                addUseButton(i);
            }
        }
    }

    public void showPurchaseEffect() {
        Image cardImage = GUI.createImage(Assets.backCardAtlas.findRegion(cardIds.get(selectedIndex)), 150, 210);
        cardImage.setRotation(-15);
        NewItemPopup dialog = new NewItemPopup(cardImage);
        owner.popupLayer.addActor(dialog);
    }

    public void setInUseVisible(Boolean visible, Integer index) {
        // The box group is child 0 of the card, and the in-use frame is child 1 inside the box.
        Group group = (Group) cardGroups.get(index).getChild(cardGroupIndex);
        Actor child = group.getChild(inUseBadgeIndex);
        child.setVisible(visible);
    }

    public Group createCardGroup(Integer index) {
        Group cardGroup = new Group();
        cardGroups.add(cardGroup);

        Group box = new Group();
        box.setPosition(cardSize.x / 2, cardSize.y - 95, Align.center);
        cardGroup.addActor(box);

        // Box children are added in the order background, in-use frame, card image;
        // inUseBadgeIndex relies on this order.
        box.addActor(GUI.createImage(Assets.shopAtlas.findRegion("boxactive"), 200, 190));
        Actor boxInUse = GUI.createImage(Assets.shopAtlas.findRegion("boxinuse"), 190, 190);
        box.addActor(boxInUse);
        boxInUse.setVisible(false);

        Actor card = GUI.createImage(Assets.backCardAtlas.findRegion(cardIds.get(index)), 100, 140);
        // The card is tilted 15 degrees clockwise and centred 5 above the box centre.
        card.setRotation(-15);
        card.setPosition(0, 5, Align.center);
        box.addActor(card);

        if (GameData.getInstance().userItemsData.backCardEquipped.equals(cardIds.get(index))) {
            addInUseButton(index);
            boxInUse.setVisible(true);
        } else if (GameData.getInstance().userItemsData.backCards.contains(cardIds.get(index))) {
            addUseButton(index);
        } else {
            // Only unowned cards get a price tag, which becomes child 1 and starts a purchase when
            // tapped.
            Actor priceTag = new PriceTag(currencyTypes.get(index), prices.get(index));
            priceTag.setPosition(cardSize.x / 2, cardSize.y - 230, Align.center);
            cardGroup.addActor(priceTag);

            ButtonSounds.addClickEffect(priceTag, new RunnableAction() {
                @Override
                public void run() {
                    requestPurchase(index);
                }
            });
        }

        cardGroup.setSize(cardSize.x, cardSize.y);
        return cardGroup;
    }

    public void addUseButton(final Integer index) {
        Group useButton = GUI.createButton(Assets.shopAtlas.findRegion("taguse"), Util.getTextLocale("shopUse"), PriceTag.tagSize.x, PriceTag.tagSize.y, Assets.font, 0.35f);
        useButton.setPosition(cardSize.x / 2, cardSize.y - 230, Align.center);
        cardGroups.get(index).addActor(useButton);

        useButton.getChild(1).setColor(Layout.greenTint);

        ButtonSounds.addClickEffect(useButton, new RunnableAction() {
            @Override
            public void run() {
                // Equipping and then refreshing moves both the in-use frame and the in-use tag to
                // this card.
                GameData.getInstance().userItemsData.equipBackCard(cardIds.get(index));
                refreshCardStates();
            }
        });
    }

    public void addInUseButton(Integer index) {
        Group useButton = GUI.createButton(Assets.shopAtlas.findRegion("taginuse"), Util.getTextLocale("shopInUse"), PriceTag.tagSize.x, PriceTag.tagSize.y, Assets.font, 0.35f);
        useButton.setPosition(cardSize.x / 2, cardSize.y - 230, Align.center);
        useButton.getChild(1).setColor(Layout.greenTint);
        // The in-use tag gets no click handler, so tapping it does nothing.
        cardGroups.get(index).addActor(useButton);
    }

    public void refreshAdsRewardStatus() {
        updateAdsRewardStatus();
    }

    public void updateAdsRewardStatus() {
        GUI.updateGroupAdsRewardStatus(freeDiamondButton);
    }
}

/*
 * Builds a shop page of eleven background cards in a scrolling three-column grid, with a bottom
 * panel holding an ad-reward button and a ticket progress frame. Each card shows its equipped,
 * owned or locked state from GameData. refreshBackgroundStates swaps a card's third child when
 * that state changes. A successful ad view records the view, advances background progress and
 * plays a reward popup. When the popup finishes, every unowned background whose threshold the
 * progress now meets is unlocked, with a popup for each and a refresh of the owner dialog.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.ui.dialog.RewardPopup;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackgroundShopPage extends Group {
    public ShopDialog owner;
    /**
     * Each card cell is 220 by 370; the box and image are centred at y 240 and the state control
     * at y 70.
     */
    public Vector2 cardSize = new Vector2(220, 370);
    /**
     * The size given to the table that wraps the scroll pane, so the grid scrolls inside a 660 by
     * 600 area.
     */
    public Vector2 panelSize = new Vector2(660, 600);

    public Group panel;
    public Table itemGrid;
    public ScrollPane scrollPane;
    public Table scrollWrapper;
    public FrameProgress ticketUnlockButton;
    public AdsRewardButton watchAdTicketButton;
    public Group bottomPanel;

    /**
     * Holds one group per background, in backgroundIds order, so index i here pairs with
     * backgroundIds and unlockProgress. Child 0 is the box, child 1 the image and child 2 the
     * state control.
     */
    public List<Group> cardGroups;
    public Vector2 screenSize;
    /**
     * Index of the background just unlocked; showUnlockEffect reads it, so it must be set before
     * that call.
     */
    public Integer selectedIndex;

    /**
     * Field initialisers such as the ids, thresholds and ticket cost run before this body, so init
     * can already use them.
     */
    public BackgroundShopPage(ShopDialog owner, Vector2 screenSize) {
        this.screenSize = screenSize;
        this.owner = owner;
        init();
    }

    /**
     * Position in this list ties each id to its card group and its unlock threshold.
     */
    public List<String> backgroundIds = new ArrayList<>(Arrays.asList("bg1", "bg2", "bg3", "bg4", "bg5", "bg6", "bg7", "bg8", "bg9", "bg10", "bg11"));
    // Background progress needed to unlock each background, matched by index of backgroundIds
    public List<Integer> unlockProgress = new ArrayList<>(Arrays.asList(-1, -1, -1, 1, 3, 7, 11, 15, 23, 31, 43));
    /**
     * Passed to FrameProgress as the count the ticket frame is built with.
     */
    public Integer ticketCost = 15;

    public void init() {
        buildLayout();
        addBottomButtons();
    }

    public void buildLayout() {
        panel = new Group();
        // The panel is raised 120 above screen centre, which leaves room for the bottom panel
        // below.
        panel.setPosition(screenSize.x / 2, screenSize.y / 2 + 120, Align.center);
        addActor(panel);

        itemGrid = new Table();
        cardGroups = new ArrayList<>();

        for (int i = 0; i < backgroundIds.size(); i++) {
            Group backgroundGroup = createBackgroundGroup(i);
            itemGrid.add(backgroundGroup);
            // Breaking the row after every third card lays the eleven ids out as rows of 3, 3, 3
            // and 2.
            if ((i + 1) % 3 == 0) {
                itemGrid.row();
            }
        }

        scrollPane = new ScrollPane(itemGrid);
        // Scrolling is forced and allowed to overscroll only on the vertical axis.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(true);

        scrollWrapper = new Table();
        scrollWrapper.add(scrollPane);
        scrollWrapper.setSize(panelSize.x, panelSize.y);
        scrollWrapper.setPosition(0, 0, Align.center);

        panel.addActor(scrollWrapper);
    }

    public Group createBackgroundGroup(final Integer index) {
        Group group = new Group();
        cardGroups.add(group);

        Actor box = GUI.createImage(Assets.shopAtlas.findRegion("boxbackground"), 155, 255);
        box.setPosition(cardSize.x / 2, cardSize.y - 130, Align.center);
        group.addActor(box);

        Actor background = GUI.createImage(BackgroundData.backgrounds.get(backgroundIds.get(index)), 150, 260);
        background.setPosition(cardSize.x / 2, cardSize.y - 130, Align.center);
        background.setOrigin(Align.center);
        // Scaling about the centre shrinks the 150 by 260 image to 135 by 234, so it sits inside
        // the 155 by 255 box.
        background.setScale(0.9f);
        group.addActor(background);

        // Equipped takes priority over owned. Only a locked background gets a PieceCounter, which
        // reads progress/threshold; for example, progress 3 on bg6 reads 3/7.
        if (GameData.getInstance().userItemsData.backgroundEquipped.equals(backgroundIds.get(index))) {
            addInUseButton(index);
        } else if (GameData.getInstance().userItemsData.backgrounds.contains(backgroundIds.get(index))) {
            addUseButton(index);
        } else {
            PieceCounter pieceCounter = new PieceCounter(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, unlockProgress.get(index)));
            pieceCounter.setPosition(cardSize.x / 2, cardSize.y - 300, Align.center);
            group.addActor(pieceCounter);
        }

        group.setSize(cardSize.x, cardSize.y);
        return group;
    }

    public void showTicketDialog() {
        // The reward popup animates from the ticket frame's position on stage.
        Vector2 startPos = Util.getActorPositionOnStage(ticketUnlockButton.background);
        RewardPopup rewardPopup = new RewardPopup(GameData.getInstance().remoteConfigData.TICKET_PER_ADS, startPos, new RunnableAction() {
            @Override
            public void run() {
                ticketUnlockButton.playCompleteAnimation();
                // Unlocking waits until the popup completes, and it runs after the frame's
                // completion animation.
                unlockAvailableBackgrounds();
            }
        });
        owner.popupLayer.addActor(rewardPopup);
    }

    public void unlockAvailableBackgrounds() {
        for (int i = 0; i < backgroundIds.size(); i++) {
            // A background unlocks when it is unowned and progress is at least its threshold. With
            // progress 7, for example, any unowned card from bg1 to bg6 unlocks in this single
            // pass.
            if (!GameData.getInstance().userItemsData.backgrounds.contains(backgroundIds.get(i)) && GameData.getInstance().userItemsData.backgroundProgress >= unlockProgress.get(i)) {
                selectedIndex = i;
                GameData.getInstance().userItemsData.addNewBackground(backgroundIds.get(i));
                owner.refreshBackground();
                // Each unlock opens its own popup, which reads the selectedIndex set just above.
                showUnlockEffect();
            }
        }
        refreshBackgroundStates();
    }

    public void showUnlockEffect() {
        Image background = GUI.createImage(BackgroundData.backgrounds.get(backgroundIds.get(selectedIndex)), 150, 260);
        NewItemPopup dialog = new NewItemPopup(background);
        owner.popupLayer.addActor(dialog);
    }

    /**
     * Brings each card's child 2 in line with GameData. For an equipped or owned card, the old
     * control is removed and a fresh button is appended, which lands back at index 2. A locked
     * card keeps its PieceCounter and only its text changes; the cast relies on that counter still
     * being child 2.
     */
    public void refreshBackgroundStates() {
        for (int i = 0; i < cardGroups.size(); i++) {
            if (GameData.getInstance().userItemsData.backgroundEquipped.equals(backgroundIds.get(i))) {
                cardGroups.get(i).getChild(2).remove();
                addInUseButton(i);
            } else if (GameData.getInstance().userItemsData.backgrounds.contains(backgroundIds.get(i))) {
                cardGroups.get(i).getChild(2).remove();
                addUseButton(i);
            } else {
                PieceCounter pieceCounter = (PieceCounter) cardGroups.get(i).getChild(2);
                pieceCounter.setCount(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, unlockProgress.get(i)));
            }
        }
    }

    public void addUseButton(final Integer index) {
        Group useButton = GUI.createButton(Assets.shopAtlas.findRegion("taguse"), Util.getTextLocale("shopUse"), PriceTag.tagSize.x, PriceTag.tagSize.y, Assets.font, 0.3f);
        useButton.setPosition(cardSize.x / 2, cardSize.y - 300, Align.center);
        useButton.getChild(1).setColor(Layout.greenTint);

        cardGroups.get(index).addActor(useButton);

        ButtonSounds.addClickEffect(useButton, new RunnableAction() {
            @Override
            public void run() {
                // Equipping and then refreshing turns the previous in-use card back into a use
                // button, and the owner updates the displayed background.
                GameData.getInstance().userItemsData.equipBackground(backgroundIds.get(index));
                refreshBackgroundStates();
                owner.refreshBackground();
            }
        });
    }

    public void addInUseButton(final Integer index) {
        Group useButton = GUI.createButton(Assets.shopAtlas.findRegion("taginuse"), Util.getTextLocale("shopInUse"), PriceTag.tagSize.x, PriceTag.tagSize.y, Assets.font, 0.3f);
        useButton.setPosition(cardSize.x / 2, cardSize.y - 300, Align.center);
        useButton.getChild(1).setColor(Layout.greenTint);

        // The in-use tag gets no click handler, so tapping it does nothing.
        cardGroups.get(index).addActor(useButton);
    }

    public void addBottomButtons() {
        bottomPanel = new Group();
        // The bottom panel sits 30 below the lower edge of the owner dialog.
        bottomPanel.setPosition(screenSize.x / 2, Layout.screenCenter.y - owner.dialogHeight / 2 - 30, Align.center);
        addActor(bottomPanel);

        watchAdTicketButton = new AdsRewardButton("TICKET", 1.0);
        watchAdTicketButton.setPosition(-120, 0, Align.center);
        bottomPanel.addActor(watchAdTicketButton);

        // The x of 120 set next is always replaced below: the frame goes bottom-aligned at x 0
        // when no reward is available and at x 130 otherwise.
        ticketUnlockButton = new FrameProgress(ticketCost);
        ticketUnlockButton.setPosition(120, 0, Align.center);
        bottomPanel.addActor(ticketUnlockButton);

        if (!GUI.checkRewardAvailable()) {
            GUI.updateGroupAdsRewardStatus(watchAdTicketButton);
            ticketUnlockButton.setPosition(0, 0, Align.bottom);
        } else {
            ticketUnlockButton.setPosition(130, 0, Align.bottom);
        }

        ButtonSounds.addClickEffect(watchAdTicketButton, new RunnableAction() {
            @Override
            public void run() {
                // An exception thrown while showing the ad shows the can't-load message. The
                // failure callback shows the ad-fail message instead.
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            // On success, the view is recorded and the ad button status is
                            // refreshed before progress advances and the ticket popup opens.
                            GameData.getInstance().shopData.viewVideoUnlockBackground();
                            refreshAdsRewardStatus();
                            onAdRewardGranted();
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
    }

    public void onAdRewardGranted() {
        GameData.getInstance().userItemsData.updateProgress();
        // The event name carries the progress after updateProgress, for example
        // viewed_background_4.
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_background_" + GameData.getInstance().userItemsData.backgroundProgress);
        showTicketDialog();
    }

    public void refreshAdsRewardStatus() {
        updateAdsRewardStatus();
    }

    public void updateAdsRewardStatus() {
        GUI.updateGroupAdsRewardStatus(watchAdTicketButton);
    }
}

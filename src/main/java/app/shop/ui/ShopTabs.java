/*
 * Builds three shop tabs, each a button group with active and inactive art plus a label, and the
 * three shop pages they switch between. All pages are built once in buildTabs. selectTab clears
 * tabContent and adds only the chosen page, so the other pages leave the scene but keep their
 * objects. The button layout reads the dialog's titleImage, so the dialog must create that image
 * before this group is constructed.
 */
package app.shop.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopTabs extends Group {
    public Group tabRoot, tabBar,tabContent;
    public List<String> tabNames;
    public List<Group> tabGroups = new ArrayList<Group>();
    /**
     * Pages get 90% of a panel that spans the full design width and 80% of the design height.
     */
    public Vector2 panelSize = new Vector2(Layout.designWidth, Layout.designHeight * 0.8f);
    public Vector2 scaledPanelSize = new Vector2(this.panelSize.x * 0.9f, this.panelSize.y * 0.9f);
    public FrameShop frameTab;
    public BackgroundShopPage backgroundTab;
    public CardBackShopPage cardTab;
    public ShopDialog dialog;
    public Vector2 tabButtonSize = new Vector2(210, 70);
    /**
     * -1 means nothing is selected yet, so the selectTab(0) call at the end of buildTabs takes
     * effect.
     */
    public Integer selectedTab = -1;

    public ShopTabs(ShopDialog dialog) {
        this.dialog = dialog;
        init();
    }

    public void init() {
        tabRoot = new Group();
        tabRoot.setPosition(0,0);
        addActor(tabRoot);
        buildTabs();
    }

    public void createTabButtons() {
        Image icon = null;
        tabBar = new Group();
        tabBar.setPosition(Layout.screenCenter.x, 0, 1);
        tabRoot.addActor(tabBar);

        for (int i = 0; i < tabNames.size(); i++) {
            final Integer index = i;
            Group id = new Group();

            icon  = GUI.createImage(Assets.shopAtlas.findRegion("tagactive"));

            // Buttons are spaced 215 units apart with index 1 in the middle, so x is -215, 0 and
            // 215 for the three tabs. y is the title image's stage y minus its height.
            id.setPosition((tabButtonSize.x + 5) * (i - 1), 
                    Util.getActorPositionOnStage(dialog.titleImage).y - dialog.titleImage.getHeight(),
                     1);

            tabBar.addActor(id);
            // Later code relies on the add order: child 0 is the active art, child 1 the inactive
            // art and child 2 the label. updateTabVisibility indexes these children directly.
            addScaledIcon(icon, id);
            icon  = GUI.createImage(Assets.shopAtlas.findRegion("taginactive"));
            
            addScaledIcon(icon, id);
            if (i == selectedTab) {
                icon.setVisible(false);
            } else {
                icon.setVisible(true);
            }
            
            Actor tabLabel = GUI.createGroupLabel(Assets.font, tabNames.get(i), Layout.greenTint, 0.4f);
            tabLabel.setPosition(0, 0, 1);
            id.addActor(tabLabel);
            tabGroups.add(id);

            ButtonSounds.addClickSoundListener(id, new RunnableAction() {
                public void run() {
                    // index is a final copy of the loop variable, so each listener selects its own
                    // tab.
                    selectTab(index);
                   
                }
            });

        }
    }

    public void addScaledIcon(Image icon,Group id) {
        icon.setOrigin(1);
        icon.setScale(1.3f);
        icon.setPosition(0, 0, 1);
        id.addActor(icon);
    }   

    public void createFrameTab() {
        frameTab = new FrameShop(this.dialog,scaledPanelSize);
    }

    public void createBackgroundTab() {
        backgroundTab = new BackgroundShopPage(this.dialog,scaledPanelSize);
    }

    public void createCardTab() {
        cardTab = new CardBackShopPage(this.dialog,scaledPanelSize);
    }

    /**
     * Requires the frame and card pages to exist, which holds once buildTabs has run in the
     * constructor.
     */
    public void refreshContent(){
        frameTab.refreshAdStatus();
        cardTab.refreshAdsRewardStatus();
    }

    public void updateTabVisibility(Integer selectedIndex) {
        for (int i = 0; i < tabGroups.size(); i++) {
            if (i == selectedIndex) {
                tabGroups.get(i).getChild(0).setVisible(true);
                tabGroups.get(i).getChild(1).setVisible(false);
            } else {
                tabGroups.get(i).getChild(1).setVisible(true);
                tabGroups.get(i).getChild(0).setVisible(false);
            }
        }
    }

    public void selectTab(Integer selectedIndex) {
        // Reselecting the current tab does nothing, so the page is not removed and re-added.
        if (selectedTab != selectedIndex) {
            selectedTab = selectedIndex;
            updateTabVisibility(selectedIndex);

            tabContent.clearChildren();
            // Index order matches tabNames: 0 is Frame, 1 is Card and any other index is
            // Background.
            if (selectedIndex  == 0) {
                tabContent.addActor(frameTab);
            } else if(selectedIndex == 1) {
                tabContent.addActor(cardTab);
            } else {
                tabContent.addActor(backgroundTab);
            }
        }
    }

    public void buildTabs() {
        tabNames = new ArrayList<String>(Arrays.asList("Frame", "Card", "Background"));
        createTabButtons();
        tabContent = new Group();
        // E.g. with the 720 x 1280 design size: panel 720 x 1024, scaled 648 x 921.6, giving (36,
        // 51.2 - 90 = -38.8).
        tabContent.setPosition(
                (panelSize.x - scaledPanelSize.x) / 2,
                ((panelSize.y - scaledPanelSize.y) / 2) - 90,
                1
                );
       
        tabRoot.addActor(tabContent);

        // The pages must exist before selectTab(0) attaches the frame page.
        createFrameTab();
        createCardTab();
        createBackgroundTab();
        selectTab(0);
    }
}

/*
 * Builds a row of four stock-pile-size buttons and keeps BotRoster's stock size in step with the
 * one ticked. init creates each button with child 0 a frame, child 1 a hidden highlight border,
 * child 2 the size label and the tick last. selectStock relies on these positions to show the
 * highlight and tick on one button only. On open, the saved size from settings is ticked and
 * written to BotRoster; each tap then overwrites both.
 */
package game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.menu.SelectModeScreen;
import app.game.match.BotRoster;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row of four stock-size choices. Tapping one sets the BotRoster stock pile size, logs an analytics event
 * and moves the tick.
 */
public class PlayerSelectDialog extends Group {

    /**
     * Same list object as Layout.stockPileSizes; init reads indices 0..3, so it needs at least
     * four entries.
     */
    public List<Integer> stockSizes = Layout.stockPileSizes;
    public List<String> stockNames = new ArrayList(Arrays.asList("stock1", "stock2", "stock3", "stock4"));
    public List<String> stockDescriptions = new ArrayList(Arrays.asList("stock1Des", "stock2Des", "stock3Des", "stock4Des"));
    public Integer defaultIndex = 0;
    public Integer stockCount = 4;
    public Integer initialIndex = defaultIndex;
    /**
     * Matches the second child added in init, the highlight border.
     */
    public Integer highlightIndex = 1;

    public SelectModeScreen listener;
    public List<Group> stockButtons;

    // Child 1 of each button is the highlight border
    public void setPlayerHighlight(Boolean value, Integer index) {
        stockButtons.get(index).getChild(highlightIndex).setVisible(value);
    }

    /**
     * An index with no button, such as -1, leaves every highlight and tick hidden.
     */
    public void selectStock(int index) {
        for (int i = 0; i < stockButtons.size(); i++) {
            Group button = stockButtons.get(i);
            // The tick is the last child
            Actor checkBox = button.getChild(button.getChildren().size - 1);
            if (i == index) {
                setPlayerHighlight(true, i);
                checkBox.setVisible(true);
            } else {
                setPlayerHighlight(false, i);
                checkBox.setVisible(false);
            }
        }
    }

    public PlayerSelectDialog(SelectModeScreen listener) {
        this.listener = listener;
        init();
    }

    public void init() {
        stockButtons = new ArrayList<>();

        Actor titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("selectPlayer"), Color.PINK, 0.5f);
        titleLabel.setPosition(0, 135, Align.center);
        addActor(titleLabel);

        for (int i = 0; i < stockCount; i++) {
            final int index = i;
            Group button = new Group();
            addActor(button);
            // Centers the four buttons at x = -195, -65, 65 and 195.
            button.setPosition((i - 1.5f) * 130f, -10, Align.center);

            Actor frameImage;
            frameImage = GUI.createImage(Assets.cardAtlas.findRegion("border1"));
            frameImage.setOrigin(Align.center);
            frameImage.setScale(0.8f);
            button.addActor(frameImage);

            Actor avatarHighlightImage;
            avatarHighlightImage = GUI.createImage(Assets.cardAtlas.findRegion("border3"));
            avatarHighlightImage.setOrigin(Align.center);
            avatarHighlightImage.setScale(0.9f);
            avatarHighlightImage.setVisible(false);
            button.addActor(avatarHighlightImage);

            Label stockSizeLabel = GUI.createLabel(Assets.font, String.valueOf(stockSizes.get(i)), Layout.greenTint, 0.9f);
            button.addActor(stockSizeLabel);

            Actor checkBox;
            checkBox = GUI.createImage(Assets.dailyGiftAtlas.findRegion("tick"));
            checkBox.setPosition(frameImage.getWidth() * 0.7f / 2 - 10, - frameImage.getHeight() * 0.7f / 2, Align.bottom);
            checkBox.setVisible(false);
            button.addActor(checkBox);

            ButtonSounds.addClickSoundListener(button, new RunnableAction() {
                @Override
                public void run() {
                    // With size 52, for example, the event logged is "select_stocksize_52".
                    BotRoster.setStockPileSize(stockSizes.get(index));
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("select_stocksize_" + String.valueOf(stockSizes.get(index)));
                    selectStock(index);
                }
            });

            stockButtons.add(button);
        }
        // indexOf returns -1 when the saved size is not in stockSizes, and then no button is
        // ticked.
        selectStock(stockSizes.indexOf(GameData.getInstance().settingsData.stockPileSize));
        // Stores the saved size even when it matched no button, so BotRoster always starts from
        // settings rather than from a tapped value.
        BotRoster.setStockPileSize(GameData.getInstance().settingsData.stockPileSize);
    }

}

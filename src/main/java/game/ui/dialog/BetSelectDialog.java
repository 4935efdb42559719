/*
 * Builds a row of coin buttons for choosing the bet, using bets picked from Layout.betAmounts to
 * fit the player's wallet. The constructor runs initData first, which fills betOptions, picks
 * selectedIndex, sets the BotRoster bet base and creates coinButtons. It then runs init, which
 * builds one button per option and ticks the selected one. A tap is accepted only when the wallet
 * covers the bet times the remote-config multiplier. An accepted tap updates BotRoster and moves
 * the highlight and tick; a refused tap shows a toast through the SelectModeScreen listener.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BetSelectDialog extends Group {

    /**
     * Same list object as Layout.betAmounts; initData reads indices 0 to 2 at least, so it needs
     * three or more entries.
     */
    public List<Double> betAmounts = Layout.betAmounts;
    public List<String> coinNames = new ArrayList(Arrays.asList("coin1", "coin2", "coin3"));
    /**
     * Always three bets after initData, stored in the reverse of the order they were collected.
     */
    public List<Double> betOptions;
    public Double wallet;
    /**
     * Index into betOptions of the ticked coin; selectCoin highlights this button at the end of
     * init.
     */
    public Integer selectedIndex;
    public Integer defaultIndex = 0;
    public SelectModeScreen listener;
    /**
     * Child index of the active box in each coin button; init adds the inactive box first and the
     * active box second.
     */
    public Integer highlightIndex = 1;
    public List<Group> coinButtons;

    // Child 1 of each coin button is the active box
    public void setCoinHighlight(Boolean value, Integer index) {
        coinButtons.get(index).getChild(highlightIndex).setVisible(value);
    }

    /**
     * Walks every button and shows the box and tick only on the one at index; an index outside
     * 0..size-1 matches no button, so all are hidden.
     */
    public void selectCoin(int index) {
        for (int i = 0; i < coinButtons.size(); i++) {
            Group button = coinButtons.get(i);
            // The tick is the last child
            Actor checkBox = button.getChild(button.getChildren().size - 1);
            if (i == index) {
                setCoinHighlight(true, i);
                checkBox.setVisible(true);
            } else {
                setCoinHighlight(false, i);
                checkBox.setVisible(false);
            }
        }
    }

    /**
     * initData must run before init, because init loops over betOptions and adds to coinButtons,
     * which initData creates.
     */
    public BetSelectDialog(SelectModeScreen listener) {
        this.listener = listener;
        initData();
        init();
    }

    public void init() {
        Actor titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("selectCoin"), Color.PINK, 0.5f);
        titleLabel.setPosition(0, 135, Align.center);
        addActor(titleLabel);

        for (int i = 0; i < betOptions.size(); i++) {
            final int index = i;
            Group coinButton = new Group();
            // Centers the three buttons at x = -160, 0 and 160.
            coinButton.setPosition((i - 1) * 160, 0, Align.center);
            Actor inactiveBox;
            inactiveBox = GUI.createImage(Assets.shopAtlas.findRegion("boxinactive"));
            inactiveBox.setPosition(0, 0, Align.center);
            coinButton.addActor(inactiveBox);
            Actor activeBox;
            activeBox = GUI.createImage(Assets.shopAtlas.findRegion("boxactive"));
            activeBox.setPosition(0, 0, Align.center);
            coinButton.addActor(activeBox);
            activeBox.setVisible(false);

            Actor coinImage;
            coinImage = GUI.createImage(Assets.commonAtlas.findRegion("coin"));
            coinImage.setPosition(0, - activeBox.getHeight() / 5, Align.bottom);
            coinButton.addActor(coinImage);

            Label amountLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(betOptions.get(i)), Layout.redDark,0.5f);
            amountLabel.setPosition(0, - activeBox.getHeight() / 5 + 10, Align.top);
            amountLabel.setAlignment(Align.top);
            coinButton.addActor(amountLabel);

            Actor checkBox;
            checkBox = GUI.createImage(Assets.dailyGiftAtlas.findRegion("tick"));
            checkBox.setPosition(activeBox.getWidth() / 2 - 10, - activeBox.getHeight() / 2, Align.bottom);
            checkBox.setVisible(false);
            // Added last so selectCoin finds it as the final child.
            coinButton.addActor(checkBox);

            addActor(coinButton);

            ButtonSounds.addClickSoundListener(coinButton, new RunnableAction() {
                @Override
                public void run() {
                    // Reads the wallet at tap time, not the value cached in initData, so a wallet
                    // change since opening is taken into account.
                    double walletAmount = GameData.getInstance().userData.wallet;
                    double betAmount = betOptions.get(index);
                    double betMultiplier = GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START;
                    if (walletAmount < ((betAmount) * betMultiplier)) {
                        double betAmountMin = betAmounts.get(index);
                        double minAmount = betAmountMin * betMultiplier;
                        String strMinAmount = Util.convertMoneyToShortString(minAmount);
                        String msg = String.format("%s: %s", Util.locale.get("minMoneyToStart"), strMinAmount);
                        listener.showToast(msg);
                    } else {
                        // Stores the bet in BotRoster before moving the tick, so the visible
                        // choice and the stored bet stay in step.
                        BotRoster.setBetBase(betOptions.get(index));
                        selectCoin(index);
                    }
                }
            });

            coinButtons.add(coinButton);
        }
        // Runs after every button is in coinButtons, since selectCoin indexes that list.
        selectCoin(selectedIndex);
    }


    public void initData() {
        wallet = GameData.getInstance().userData.wallet;
        betOptions = new ArrayList<Double>();
        // Offer the three highest bets the wallet can cover, else the three lowest
        for (int i = betAmounts.size() - 1; i >= 2; i--) {
            double multiplier = GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START;
            if (wallet >= (betAmounts.get(i) * multiplier)) {
                betOptions.add(betAmounts.get(i));
                betOptions.add(betAmounts.get(i - 1));
                betOptions.add(betAmounts.get(i - 2));
                break;
            }
        }
        // The loop found no affordable bet at index 2 or above, so the three lowest are offered
        // even if unaffordable.
        if (betOptions.size() == 0) {
            betOptions.add(betAmounts.get(2));
            betOptions.add(betAmounts.get(1));
            betOptions.add(betAmounts.get(0));
        }
        // Turns 5000, 1000, 500 into 500, 1000, 5000, so the cheapest is leftmost.
        Collections.reverse(betOptions);

        Double prevBetValue = GameData.getInstance().settingsData.betMoney;
        // List.contains uses Double.equals, so the saved bet must match an option exactly to be
        // reselected; otherwise the first option is chosen and stored.
        if (betOptions.contains(prevBetValue)) {
            selectedIndex = betOptions.indexOf(prevBetValue);
            BotRoster.setBetBase(prevBetValue);
        } else {
            selectedIndex = 0;
            BotRoster.setBetBase(betOptions.get(selectedIndex));
        }

        coinButtons = new ArrayList();
    }
}

package game.ui.popups;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.match.BotRoster;
import app.ui.dialog.ModalPopup;
import app.menu.GameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

/**
 * Represents a quit confirmation dialog in the game.
 * Provides two main options:
 * Quit the game and apply a penalty.
 * Continue playing without losing progress.
 */
public class QuitDialog extends ModalPopup {
    public GameScreen gameScreen;
    public Group quitButton, continueButton;
    public Label penaltyLabel;
    /**
     * This is the amount deducted on quit. penaltyLabel does not read this field; it shows
     * BotRoster.betBase * 2 as computed at construction, so a base of 500 shows the short form of
     * 1000.
     */
    public double penalty;

    /**
     * Constructs a new {@link QuitDialog}
     * Initializes the layout and binds the event listeners.
     */
    public QuitDialog(GameScreen gameScreen){
        this.gameScreen = gameScreen;
        this.penalty = 0;
        buildLayout();
        bindListeners();
    }

    /**
     * Builds the layout of the quit dialog, including the title, message, penalty display,
     * and the quit/continue buttons.
     */
    public void buildLayout() {

        // titleLabel, panel and frame are inherited from ModalPopup and already exist once its
        // constructor has run.
        titleLabel.setText(Util.getTextLocale("back"));
        Actor label = GUI.createLabel(Assets.font, Util.locale.get("quitAlert"), Color.PINK, 0.5f);
        label.setPosition(0, 75, Align.center);
        panel.addActor(label);

        penaltyLabel = GUI.createLabel(Assets.font, String.format("-%s", Util.convertMoneyToShortString(BotRoster.betBase.doubleValue() * 2)), Layout.orangeDark, 0.8f);
        penaltyLabel.setPosition(0, -50, Align.center);
        panel.addActor(penaltyLabel);

        // Both buttons share this y, 10 above the frame's bottom edge, and sit at x = -140 and
        // 140.
        float y = -frame.getHeight() / 2 + 10;

        quitButton = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"),Util.locale.get("quit") , Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.45f);
        quitButton.setPosition(-140, y, Align.center);
        panel.addActor(quitButton);

        continueButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreenlarge"),Util.locale.get("continuePlay") , Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.45f);
        continueButton.setPosition(140, y, Align.center);
        panel.addActor(continueButton);
    }
    /**
     * Binds event listeners to the quit and continue buttons.
     * Clicking "Quit" deducts the penalty from the user's wallet and exits the game.
     * Clicking "Continue" closes the dialog without any change.
     */
    public void bindListeners() {

        // Assigned to the inherited hideCallback; it clears BotRoster.paused.
        hideCallback = new Runnable() {
            @Override
            public void run() {
                BotRoster.paused = false;
            }
        };

        ButtonSounds.addClickEffect(quitButton, new RunnableAction() {
            @Override
            public void run() {
                // The wallet is changed by the negated penalty before leaving the screen.
                GameData.getInstance().userData.changeWallet(-penalty);
                gameScreen.quitToHome();
            }
        });

        ButtonSounds.addClickEffect(continueButton, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }
}

/*
 * Modal popup that offers a rewarded video for one of two action kinds, shuffle or undo. configure
 * sets the message and the callback, so it is meant to be called before show. Tapping the watch
 * button logs an analytics event for the kind, runs that callback and then animates the popup out.
 * Once the animation ends, BotRoster.paused is cleared.
 */
package app.ui.dialog;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.match.BotRoster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class AdsPopup extends ModalPopup {

    /**
     * Action kinds passed to configure; each one picks both the message text and the analytics
     * event name.
     */
    public static Integer TYPE_SHUFFLE = 0;
    public static Integer TYPE_UNDO = 1;


    public Label messageLabel;
    public Group watchButton;

    public String messageText = "";

    public Integer actionType = TYPE_SHUFFLE;

    public Runnable onWatched = new Runnable() {
        @Override
        public void run() {

        }
    };

    public AdsPopup() {
        super();
        buildUi();
    }


    public void buildUi() {
        messageLabel = GUI.createLabel(Assets.font, messageText, Color.PINK, 0.5f);
        panel.addActor(messageLabel);

        watchButton = GUI.createButton(Assets.commonAtlas.findRegion("btnAds"), Util.locale.get("viewVideo"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.4f, Layout.whiteColor);
        // Centers the watch button on the frame's bottom edge, half the frame height below the
        // panel's center.
        watchButton.setPosition(0, -frame.getHeight() / 2, Align.center);
        panel.addActor(watchButton);

        ButtonSounds.addClickEffect(watchButton, new RunnableAction() {
            @Override
            public void run() {
                if(actionType == TYPE_SHUFFLE)
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shuffle_viewed");
                else if(actionType == TYPE_UNDO)
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_undo_viewed");

                // onWatched runs before the hide animation starts. BotRoster.paused is cleared only
                // later, from hideCallback.
                onWatched.run();
                hide();
            }
        });

        // Replaces ModalPopup's empty callback. Every hide, whether from the watch button or the
        // inherited close button, then clears BotRoster.paused once the slide-out finishes.
        hideCallback = new Runnable() {
            @Override
            public void run() {
                BotRoster.paused = false;
            }
        };
    }

    /**
     * Any type other than 0 gets the undo message, while the click handler logs an event only for
     * 0 or 1; for example, type 2 shows the undo text and logs nothing.
     */
    public void configure(int type,Runnable _onWatched){

        if(type == TYPE_SHUFFLE.intValue())
            messageText = Util.getTextLocale("adsRedistribute");
        else
            messageText = Util.getTextLocale("adsUndo");

        actionType = type;

        messageLabel.setText(messageText);

        onWatched = _onWatched;
    }
}

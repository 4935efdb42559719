/*
 * Home-screen play button: a group holding the btnplay image whose click records the "btn_offline"
 * analytics event and then routes the player by tutorial state.
 */
package app.ui.menu;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.MainGame;
import core.classes.GUI;
import core.sdk.platform.PlatformProxy;

public class PlayButton extends Group {

    public Image icon;

    public PlayButton() {
        initElements();
        initEvents();
    }

    public void initElements() {
        // Icon
        icon = GUI.createImage(Assets.homeAtlas.findRegion("btnplay"));
        icon.setPosition(0, 0, Align.center);
        addActor(icon);
    }

    public void initEvents() {
        ButtonSounds.addClickEffect(this, new RunnableAction() {
            @Override
            public void run() {
                // The event is tracked before navigating, so it is recorded for both destinations.
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_offline");
                GameData gameData = GameData.getInstance();
                // Players who have finished the tutorial go to mode selection; everyone else is
                // sent to the tutorial first.
                if(gameData.settingsData.isCompleteTutorial) {
                    MainGame.getInstance().goSelectModeScreen();
                } else {
                    MainGame.getInstance().goTutorialScreen();
                }        
            }
        });
    }
}

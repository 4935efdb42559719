/*
 * Diamond-icon menu button whose tint and click behavior follow the remote config flag
 * "btn_online". The constructor adds the icon first, then applyOnlineColor tints the children it
 * finds, then the click is bound. A click while the flag is off shows a floating under-development
 * message; while it is on, the click only records an analytics event.
 */
package app.ui.menu;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ButtonSounds;
import app.menu.MainMenuScreen;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class OnlineButton extends Group {
    public MainMenuScreen hud;
    public Image icon;
    /**
     * Set by applyOnlineColor and read by the click handler; it stays false until the config has
     * been checked.
     */
    public boolean isOnline = false;

    public OnlineButton(MainMenuScreen hud) {
        this.hud = hud;
        initElements();
        // This must follow initElements, because the tint is applied only to the children present
        // at the time of the call.
        applyOnlineColor();
        initEvents();
    }

    public void applyOnlineColor() {
        // Only a config value of 1 enables the button; the default of 0 or any other value
        // disables it.
        isOnline = PlatformProxy.getInstance().analyticsController.getConfigIntValue("btn_online", 0) == 1;
        if(isOnline) {
            for (Actor a : getChildren()) {
                a.setColor(Color.WHITE);
            }
        }
        else {
            for (Actor a : getChildren()) {
                // Every child is dimmed with a fixed grey tint while the flag is off.
                a.setColor(new Color(0x777777FF));
            }
        }
    }

    public void initElements() {
        // Icon
        icon = GUI.createImage(Assets.commonAtlas.findRegion("diamond"));
        icon.setPosition(0, 0, Align.center);
        addActor(icon);
    }

    public void initEvents() {
        ButtonSounds.addClickEffect(this, new RunnableAction() {
            @Override
            public void run() {
                // isOnline holds the value from the last applyOnlineColor call, not a fresh config
                // read.
                if(!isOnline) {
                    hud.showFloatingText(Util.locale.get("functionUnderDevelopment"));
                }
                else {
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_online");
                }
            }
        });
    }
}

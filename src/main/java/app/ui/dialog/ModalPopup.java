/*
 * Base for modal popups: a 70% black dim layer and a panel holding a frame, a title bar with the
 * game title on the frame's top edge, and a close button. The popup starts hidden with the panel
 * 300 units above the screen center. show fades it in and slides it to center; hide fades it and
 * slides it back, then runs hideCallback and hides the group. Subclasses add their content to
 * panel and may replace hideCallback.
 */
package app.ui.dialog;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

public class ModalPopup extends Group {

    public ActorBackgroundOpacity dim;
    public Group panel;
    public Image frame;
    public Image titleBar;
    public Label titleLabel;
    public Image closeButton;

    public Vector2 size = new Vector2(580,500);

    /**
     * Runs at the end of hide's animation, just before the popup becomes invisible; by default it
     * does nothing.
     */
    public Runnable hideCallback;

    public ModalPopup(){
        dim = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0,0,0,0.7f));
        dim.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);

        addActor(dim);

        panel = new Group();
        panel.setPosition(Layout.screenCenter.x,Layout.screenCenter.y + 300, Align.center);
        addActor(panel);

        frame = GUI.createImage(Assets.dialogShortTexture);
        frame.setPosition(0, 0, Align.center);
        panel.addActor(frame);

        titleBar = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        titleBar.setPosition(0, frame.getHeight()/2, Align.center);
        panel.addActor(titleBar);

        titleLabel = GUI.createLabel(Assets.font, Util.locale.get("gameTitle"), Layout.whiteColor, 0.5f);
        titleLabel.setPosition(0, frame.getHeight() /2, Align.center);
        panel.addActor(titleLabel);

        closeButton = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
        // Insets the close button 20 units from the frame's top-right corner.
        closeButton.setPosition(frame.getWidth()/2 - 20, frame.getHeight() /2 - 20, Align.center);
        panel.addActor(closeButton);

        hideCallback = new Runnable() {
            @Override
            public void run() {

            }
        };

        // The close button goes through hide, so hideCallback runs on close too.
        ButtonSounds.addClickEffect(closeButton, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

        setVisible(false);
    }

    public void hide(){
        dim.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        panel.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        // Sequenced so that hideCallback and setVisible(false) wait for the 0.3 second slide; the
        // fades run alongside it.
        panel.addAction(Actions.sequence(Actions.moveToAligned(Layout.screenCenter.x,Layout.screenCenter.y + 300, Align.center,0.3f,Interpolation.fastSlow),
                new RunnableAction() {
                    @Override
                    public void run() {
                        hideCallback.run();
                        setVisible(false);
                    }
                }
                ));
    }

    public void show(){
        // Slides the panel from wherever it sits, 300 units above center after construction or
        // hide, down to center over 0.3 seconds.
        setVisible(true);
        dim.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        panel.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        panel.addAction(Actions.moveToAligned(Layout.screenCenter.x,Layout.screenCenter.y, Align.center,0.3f,Interpolation.fastSlow));
    }

    /**
     * Hooks a subclass overrides to build its content and bind its buttons; its constructor calls
     * them.
     */
    public void buildLayout(){
    }

    public void bindButtons(){
    }

    public void buildContent(){
    }
}

/*
 * Asks the player for a name over a half-transparent black backdrop that covers the design area.
 * The dialog image, prompt label, text field and confirm button are all placed relative to
 * Layout.screenCenter. The constructor assigns onConfirm before init builds the actors. Confirm
 * plays a touch tween and then, when the field is not empty, hides the dialog, saves the name in
 * GameData, sends it to LeaderboardService and runs onConfirm, which calls owner.updateName. When
 * the field asks for its on-screen keyboard, the system text-input prompt opens, and its result
 * replaces the field text.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.Assets;
import app.game.Layout;
import app.menu.ResultScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardService;

public class NameDialog extends Group {
    public TextField nameField;
    public float x;
    public float y;
    public Image avatar;
    public ResultScreen owner;
    public RunnableAction onConfirm;
    public NameDialog(ResultScreen t) {
        owner = t;
        onConfirm = new RunnableAction() {
            public void run() {
                owner.updateName();
            }
        };
        init();
    }
    public void hide() {
        setVisible(false);
    }
    public void init() {
        // The center is copied into x and y so that every child below, including the text field in
        // initTextField, is placed from the same point.
        Vector2 c = Layout.screenCenter;
        x = c.x;
        y = c.y;
        ActorBackgroundOpacity bg = new ActorBackgroundOpacity(
                0,
                0,
                Layout.designWidth,
                Layout.designHeight,
                new Color(0,0,0,0.5f)
        );
        avatar = GUI.createImage(Assets.dialogSettingTexture);
        avatar.setOrigin(Align.center);
        // The origin is set first, so the 70% vertical squash happens around the image's center.
        avatar.setScaleY(0.7f);
        avatar.setPosition(x, y, Align.center);

        Actor lbl = GUI.createLabel(
                Assets.font,
                Util.locale.get("enterYourName"),
                Layout.greenTint,
                0.5f
        );
        lbl.setPosition(x, y+90, Align.center);

        TextureAtlas.AtlasRegion t = Assets.commonAtlas.findRegion("claimbutton");
        String str = Util.locale.get("confirm");
        Vector2 d = Layout.wideButtonSize;
        Group button = GUI.createButton(
                t,
                str,
                d.x,
                d.y,
                Assets.font,
                0.5f
        );
        button.setPosition(x, y-90, Align.center);
        button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                button.addAction(Actions.sequence(Tweens.touchEffect(), new RunnableAction() {
                    public void run() {
                        // The check runs only after the tween, so tapping with an empty field
                        // still plays the effect but leaves the dialog open. A name made only of
                        // spaces is not empty and passes.
                        if (nameField.getText().isEmpty()) return;
                        hide();
                        GameData.getInstance().userData.updateName(nameField.getText());
                        LeaderboardService.updateCurrentUserName(nameField.getText());
                        onConfirm.run();
                    }
                }));
            }
        });
        addActor(bg);
        addActor(avatar);
        addActor(lbl);
        addActor(button);
        initTextField();
    }
    public void initTextField() {
        // shrink the skin's default font
        Assets.uiSkin.getFont("default-font").getData().setScale(0.6f,0.6f);
        // text field
        nameField = new TextField("",Assets.uiSkin);
        // Center alignment uses the field's size at this moment. The setSize call that follows
        // keeps the lower-left corner, so the 400x80 box grows right and up from there.
        nameField.setPosition(x-125, y+10, Align.center);
        nameField.setSize(400, 80);
        nameField.setMaxLength(15);

        nameField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                // The keyboard is made visible no matter which visible value the field passes in.
                Gdx.input.setOnscreenKeyboardVisible(true);
                Input.TextInputListener listener = new Input.TextInputListener() {
                    public void canceled () {
                        // Cancelling only prints a message; the field keeps its current text.
                        System.out.println("Aborted");
                    }

                    public void input (String text) {
                        nameField.setText(text);
                    }
                };
                // The prompt is pre-filled with the current field text and has an empty hint.
                Gdx.input.getTextInput(listener,Util.locale.get("enterYourName"),nameField.getText(),"");
            }
        });
        addActor(nameField);

    }
    public void show() {
        setVisible(true);
    }
}

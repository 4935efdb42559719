package game.dialog;

import c.b.a.g_2;
import c.b.a.i;
import c.b.a.v.m;
import c.b.a.x.a.b_2;
import c.b.a.x.a.e_2;
import c.b.a.x.a.f_2;
import c.b.a.x.a.j.a_2;
import c.b.a.x.a.j.n;
import app.game.Assets;
import app.game.Layout;
import app.menu.ResultScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardService;

public class NameDialog extends e_2 {
    public TextField nameField;
    public float x;
    public float y;
    public Image avatar;
    public ResultScreen owner;
    public n onConfirm;
    public NameDialog(ResultScreen t) {
        owner = t;
        onConfirm = new n() {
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
        m c = Layout.screenCenter;
        x = c.s;
        y = c.t;
        ActorBackgroundOpacity bg = new ActorBackgroundOpacity(
                0,
                0,
                Layout.designWidth,
                Layout.designHeight,
                new Color(0,0,0,0.5f)
        );
        avatar = GUI.createImage(Assets.dialogSettingTexture);
        avatar.setOrigin(Align.center);
        avatar.setScaleY(0.7f);
        avatar.setPosition(x, y, Align.center);

        b_2 lbl = GUI.createLabel(
                Assets.font,
                Util.locale.e("enterYourName"),
                Layout.greenTint,
                0.5f
        );
        lbl.setPosition(x, y+90, Align.center);

        TextureAtlas.AtlasRegion t = Assets.commonAtlas.m("claimbutton");
        String str = Util.locale.e("confirm");
        m d = Layout.wideButtonSize;
        e_2 button = GUI.createButton(
                t,
                str,
                d.s,
                d.t,
                Assets.font,
                0.5f
        );
        button.setPosition(x, y-90, Align.center);
        button.addListener(new c.b.a.x.a.k.e_2() {
            public void clicked(f_2 event, float x, float y) {
                button.addAction(a_2.D(Tweens.touchEffect(), new n() {
                    public void run() {
                        // An empty name is ignored and the dialog stays open.
                        if (nameField.getText().isEmpty()) return;
                        hide();
                        // The name is stored locally and sent to the leaderboard before the owner
                        // screen refreshes.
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
        Assets.uiSkin.getFont("default-font").r().l(0.6f,0.6f);
        // text field
        nameField = new TextField("",Assets.uiSkin);
        nameField.setPosition(x-125, y+10, Align.center);
        nameField.setSize(400, 80);
        // Names are capped at 15 characters as typed in the field.
        nameField.setMaxLength(15);

        nameField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                // Ignores the visible flag and always opens the platform text-input dialog,
                // prefilled with the current field text.
                g_2.d.t(true);
                i.b_2 listener = new i.b_2() {
                    // Cancelling keeps the previous text unchanged.
                    public void canceled () {
                        System.out.println("Aborted");
                    }

                    public void input (String text) {
                        // Text from the platform dialog replaces the whole field content.
                        nameField.setText(text);
                    }
                };
                g_2.d.a(listener,Util.locale.e("enterYourName"),nameField.getText(),"");
            }
        });
        addActor(nameField);

    }
    public void show() {
        setVisible(true);
    }
}

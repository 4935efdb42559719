package game.round;

import c.b.a.v.f_2;
import c.b.a.x.a.b_2;
import c.b.a.x.a.e_2;
import c.b.a.x.a.j.a_2;
import c.b.a.x.a.j.n;
import app.menu.TutorialScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;

public class VictoryScreen extends e_2 {

    public e_2 contentRoot, titleGroup, lightsGroup,buttonGroup,quitButton,enjoyButton,hintGroup;
    public Image dialogImage, backgroundImage;
    public TutorialScreen listener;
    public Float  titleHeight;

    public VictoryScreen(TutorialScreen listener) {
        this.listener = listener;
        init();
    }

    public void buildLayout() {
        createTitle();
        createLightsLayer();
        createHintLabel();
        createButtons();
    }

    public void createButtons() {
        buttonGroup = new e_2();
        buttonGroup.setPosition(0, - dialogImage.getHeight() / 3, 1);
        contentRoot.addActor(buttonGroup);

        // Only one of quitButton and enjoyButton is created; the other stays null. After the
        // tutorial the button goes home; otherwise it starts the game.
        if (GameData.getInstance().settingsData.isCompleteTutorial) {
            quitButton = GUI.createButton(
                Assets.commonAtlas.m("btnGreenlarge"), 
                Util.getTextLocale("quitToHome"), 
                Layout.wideButtonSize.s * 1.2f, 
                Layout.wideButtonSize.t,
                Assets.font, 0.35f);
            buttonGroup.addActor(quitButton);
            ButtonSounds.addClickEffect(quitButton, new n() {
                public void run() {
                    listener.goHome();
                }
            });
        } else {
            enjoyButton = GUI.createButton(
                Assets.commonAtlas.m("btnGreenlarge"), 
                Util.getTextLocale("enjoyGame"), 
                Layout.wideButtonSize.s * 1.3f, 
                Layout.wideButtonSize.t,
                Assets.font, 0.35f);
            buttonGroup.addActor(enjoyButton);
            ButtonSounds.addClickEffect(enjoyButton, new n() {
                public void run() {
                    listener.startGame();
                }
            });
        }
        Tweens.fadeIn(buttonGroup,2,0.5f);
    }

    public void createHintLabel() {
        hintGroup = new e_2();
        hintGroup.setPosition(0, -dialogImage.getHeight() / 3 + 120, 1);
        contentRoot.addActor(hintGroup);

        Label text = GUI.createLabel(Assets.font, Util.getTextLocale("tutorialStep10"), Color.E, 0.5f);
        hintGroup.addActor(text);

        Tweens.zoomIn(hintGroup, 0.25f);
    }

    public void createLightsLayer() {
        lightsGroup = new e_2();
        // 4: aligned by its bottom edge
        lightsGroup.setPosition(0, 50, 4);
        contentRoot.addActor(lightsGroup);
        // The sound plays when the screen is built, not when it is shown.
        ButtonSounds.playEffect(Assets.openRewardSound);
        addRotatingLights();
    }

    public void createTitle() {
        titleGroup = new e_2();
        titleGroup.setPosition(0, titleHeight - 100 , 1);
        contentRoot.addActor(titleGroup);
        
        Image dialogTitle = GUI.createImage(Assets.commonAtlas.m("dialogtitle"));
        titleGroup.addActor(dialogTitle);

        b_2 title = GUI.createLabel(Assets.font, Util.getTextLocale("victory"), 0.6f);
        title.setPosition(0, 0, 1);
        titleGroup.addActor(title);
    }

    public void spawnSparkle() {
        Image particle = GUI.createImage(Assets.summaryAtlas.m("lighteffect"));
        // Keep this range the same as the respawn range in animateSparkle.
        particle.setPosition(Util.getRandomNumberInRange(-100, 100), Util.getRandomNumberInRange(-70, 150), 1);
        lightsGroup.addActor(particle);
        animateSparkle(particle);
    }

    public void addRotatingLights() {
        Image spiningLight = GUI.createImage(Assets.summaryAtlas.m("yellowlight"));
        spiningLight.setPosition(0, 70, 1);
        // Both lights share the same spot at (0, 70). Their actions differ only in sign: 360 and
        // -360.
        lightsGroup.addActor(spiningLight);

        spiningLight.addAction(a_2.i(a_2.t(360, 8)));


        spiningLight = GUI.createImage(Assets.summaryAtlas.m("redlight"));
        spiningLight.setPosition(0, 70, 1);
        lightsGroup.addActor(spiningLight);
        spiningLight.addAction(a_2.i(a_2.t(-360, 8)));


        // Added after the lights so it draws over them. The centered origin makes scaling happen
        // around its middle.
        Image trophy = GUI.createImage(Assets.summaryAtlas.m("trophy"));
        trophy.setOrigin(1);
        trophy.setScale(0.8f);
        lightsGroup.addActor(trophy);
        trophy.addAction(a_2.D(a_2.z(0, 0), a_2.B(1, 1, 0.5f, f_2.O)));
    
        for (int i = 0; i < 5; i++) {
            spawnSparkle();
        }
    }

    public void animateSparkle(final b_2 particle){
        // Target values and durations are drawn once per particle, so every repeat reuses them.
        // Only the position changes on each pass.
        final float endX = Util.getRandomFloatNumberInRange(0.5f, 1.5f);
        final float endY = Util.getRandomFloatNumberInRange(0.5f, 1.5f);
        particle.addAction(a_2.i(a_2.E(
            a_2.A(endX, endY, Util.getRandomFloatNumberInRange(0.5f, 1.0f)),
            a_2.A(0, 0, Util.getRandomFloatNumberInRange(0.5f, 1.0f)),
            a_2.y(new Runnable() {
                public void run() {
                    particle.setPosition(
                        Util.getRandomNumberInRange(-100, 100),
                        Util.getRandomNumberInRange(-70, 150),
                        1);
                }
            })
        )));
    }
    
    public void init() {
        backgroundImage = GUI.createImage(Assets.background1Texture, Layout.designWidth, Layout.designHeight);
        backgroundImage.setPosition(Layout.screenCenter.s, Layout.screenCenter.t, 1);
        addActor(backgroundImage);

        contentRoot = new e_2();
        contentRoot.setPosition(Layout.screenCenter.s, Layout.screenCenter.t, 1);
        addActor(contentRoot);

        dialogImage = GUI.createImage(Assets.dialogTexture);
        dialogImage.setPosition(0, 0, 1);
        contentRoot.addActor(dialogImage);

        // titleHeight and dialogImage must be set before buildLayout. createTitle unboxes
        // titleHeight, and the hint and buttons are placed from the dialog height. E.g. a 600-high
        // dialog puts the title at 200, the hint at -80 and the buttons at -200.
        titleHeight = dialogImage.getHeight() / 2;
        buildLayout();
    }
}

/*
 * Shows the victory screen that ends the tutorial: a full-screen background, a centred dialog, a
 * title, rotating lights behind a trophy with looping sparkles, a hint label and a single button.
 * init creates the dialog image and titleHeight first, because buildLayout positions every section
 * from the dialog's height. When GameData's tutorial-complete setting is true the button calls
 * listener.goHome; otherwise it calls listener.startGame. Sections are added to contentRoot in
 * build order, so later ones draw over earlier ones.
 */
package game.round;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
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

public class VictoryScreen extends Group {

    public Group contentRoot, titleGroup, lightsGroup,buttonGroup,quitButton,enjoyButton,hintGroup;
    public Image dialogImage, backgroundImage;
    public TutorialScreen listener;
    /**
     * Half the dialog image's height, set in init. createTitle reads it, so it must be set before
     * buildLayout runs.
     */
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
        buttonGroup = new Group();
        // With centre alignment, a 900-unit-high dialog puts the buttons at y = -300 and the hint
        // label from createHintLabel at -300 + 120 = -180.
        buttonGroup.setPosition(0, - dialogImage.getHeight() / 3, 1);
        contentRoot.addActor(buttonGroup);

        // Only one of quitButton and enjoyButton is created; the other field stays null.
        if (GameData.getInstance().settingsData.isCompleteTutorial) {
            quitButton = GUI.createButton(
                Assets.commonAtlas.findRegion("btnGreenlarge"), 
                Util.getTextLocale("quitToHome"), 
                Layout.wideButtonSize.x * 1.2f, 
                Layout.wideButtonSize.y,
                Assets.font, 0.35f);
            buttonGroup.addActor(quitButton);
            ButtonSounds.addClickEffect(quitButton, new RunnableAction() {
                public void run() {
                    listener.goHome();
                }
            });
        } else {
            enjoyButton = GUI.createButton(
                Assets.commonAtlas.findRegion("btnGreenlarge"), 
                Util.getTextLocale("enjoyGame"), 
                Layout.wideButtonSize.x * 1.3f, 
                Layout.wideButtonSize.y,
                Assets.font, 0.35f);
            buttonGroup.addActor(enjoyButton);
            ButtonSounds.addClickEffect(enjoyButton, new RunnableAction() {
                public void run() {
                    listener.startGame();
                }
            });
        }
        Tweens.fadeIn(buttonGroup,2,0.5f);
    }

    public void createHintLabel() {
        hintGroup = new Group();
        hintGroup.setPosition(0, -dialogImage.getHeight() / 3 + 120, 1);
        contentRoot.addActor(hintGroup);

        Label text = GUI.createLabel(Assets.font, Util.getTextLocale("tutorialStep10"), Color.PINK, 0.5f);
        hintGroup.addActor(text);

        Tweens.zoomIn(hintGroup, 0.25f);
    }

    public void createLightsLayer() {
        lightsGroup = new Group();
        // 4: aligned by its bottom edge
        lightsGroup.setPosition(0, 50, 4);
        contentRoot.addActor(lightsGroup);
        // The reward sound plays while the screen is being built, not when it is first drawn.
        ButtonSounds.playEffect(Assets.openRewardSound);
        addRotatingLights();
    }

    public void createTitle() {
        titleGroup = new Group();
        // The title sits 100 units below the dialog's top edge, for example at y = 350 for a
        // 900-unit-high dialog.
        titleGroup.setPosition(0, titleHeight - 100 , 1);
        contentRoot.addActor(titleGroup);
        
        Image dialogTitle = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        titleGroup.addActor(dialogTitle);

        Actor title = GUI.createLabel(Assets.font, Util.getTextLocale("victory"), 0.6f);
        title.setPosition(0, 0, 1);
        titleGroup.addActor(title);
    }

    public void spawnSparkle() {
        Image particle = GUI.createImage(Assets.summaryAtlas.findRegion("lighteffect"));
        // Positions are relative to lightsGroup, which sits 50 units above the dialog centre, so
        // the sparkles scatter around the lights.
        particle.setPosition(Util.getRandomNumberInRange(-100, 100), Util.getRandomNumberInRange(-70, 150), 1);
        lightsGroup.addActor(particle);
        animateSparkle(particle);
    }

    public void addRotatingLights() {
        Image spiningLight = GUI.createImage(Assets.summaryAtlas.findRegion("yellowlight"));
        spiningLight.setPosition(0, 70, 1);
        lightsGroup.addActor(spiningLight);

        // The two lights turn in opposite directions, one full turn every 8 seconds, forever.
        spiningLight.addAction(Actions.forever(Actions.rotateBy(360, 8)));


        spiningLight = GUI.createImage(Assets.summaryAtlas.findRegion("redlight"));
        spiningLight.setPosition(0, 70, 1);
        lightsGroup.addActor(spiningLight);
        spiningLight.addAction(Actions.forever(Actions.rotateBy(-360, 8)));


        Image trophy = GUI.createImage(Assets.summaryAtlas.findRegion("trophy"));
        trophy.setOrigin(1);
        trophy.setScale(0.8f);
        lightsGroup.addActor(trophy);
        // The trophy pops from zero to full size over 0.5 s, and swingOut gives it a slight
        // overshoot.
        trophy.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut)));
    
        for (int i = 0; i < 5; i++) {
            spawnSparkle();
        }
    }

    public void animateSparkle(final Actor particle){
        // The target scale and both durations are drawn once here, when the actions are built, so
        // every loop reuses them. Only the position is re-rolled each cycle, by the run action.
        final float endX = Util.getRandomFloatNumberInRange(0.5f, 1.5f);
        final float endY = Util.getRandomFloatNumberInRange(0.5f, 1.5f);
        particle.addAction(Actions.forever(Actions.sequence(
            Actions.scaleTo(endX, endY, Util.getRandomFloatNumberInRange(0.5f, 1.0f)),
            Actions.scaleTo(0, 0, Util.getRandomFloatNumberInRange(0.5f, 1.0f)),
            Actions.run(new Runnable() {
                // Each cycle has just shrunk the sparkle to zero, so it jumps to its new spot
                // unseen.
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
        backgroundImage.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        addActor(backgroundImage);

        contentRoot = new Group();
        contentRoot.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        addActor(contentRoot);

        dialogImage = GUI.createImage(Assets.dialogTexture);
        dialogImage.setPosition(0, 0, 1);
        contentRoot.addActor(dialogImage);

        titleHeight = dialogImage.getHeight() / 2;
        buildLayout();
    }
}

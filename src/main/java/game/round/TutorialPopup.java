package game.round;

import c.b.a.x.a.e_2;
import c.b.a.x.a.j.a_2;
import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating tutorial box. advanceStep moves it to the next preset spot and shows that step's text.
 */
public class TutorialPopup extends e_2 {

    public final c.b.a.v.m panelSize = new c.b.a.v.m(350, 300);

    public List<c.b.a.v.m> stepPositions;

    public Image background;

    public Image arrow;

    public Label messageLabel;

    public Integer stepIndex;

    public TutorialPopup() {
        // Positions must be filled before init(), which reads the first entry.
        initStepPositions();
        init();
    }

    public void initStepPositions() {
        stepPositions = new ArrayList<>();

        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, Layout.screenCenter.t));
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s + 170, Layout.screenCenter.t + 50));

        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, 275 + Layout.contentHeightRatio));
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, 275 + Layout.contentHeightRatio));
        
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, 275 + Layout.contentHeightRatio));
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, Layout.screenCenter.t + 100));
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, Layout.screenCenter.t + 100));
        
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, 250 + Layout.contentHeightRatio));
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, 250 + Layout.contentHeightRatio));
        stepPositions.add(new c.b.a.v.m(Layout.screenCenter.s, 250 + Layout.contentHeightRatio));
    }

    public void advanceStep() {
        // stepIndex is 1-based after the increment, while the list is 0-based. The third call
        // shows "tutorialStep3" at stepPositions[2]. There are ten positions, so an eleventh call
        // fails in get().
        stepIndex += 1;

        setPosition(stepPositions.get(stepIndex - 1).s, stepPositions.get(stepIndex - 1).t, 1);

        messageLabel.setText(Util.getTextLocale("tutorialStep" + stepIndex));

        // Only steps 2, 3 and 7 show the arrow. Step 3 puts it at y = -300/2 - 30 = -180, step 7
        // at -230.
        if (stepIndex == 2) {
            arrow.setVisible(true);
            arrow.setPosition(panelSize.s / 2 - panelSize.s / 8 - 20, -panelSize.t / 2 - 30, 1);
        } else if (stepIndex == 3) {
            arrow.setVisible(true);
            arrow.setPosition(0, -panelSize.t / 2 - 30, 1);
        } else if (stepIndex == 7) {
            arrow.setVisible(true);
            arrow.setPosition(0, -panelSize.t / 2 - 80, 1);
        } else {
            arrow.setVisible(false);
        }

        // Only starts the fade-in when hidden, so later steps don't restart it.
        if (!isVisible()) {
            show();
        }
    }

    public void hide() {
        addAction(a_2.c(0, 0.2f));
        setVisible(false);
    }

    public void init() {
        stepIndex = 0;

        background = GUI.createImage(Assets.dialogShortTexture, panelSize.s, panelSize.t);
        addActor(background);

        arrow = GUI.createImage(Assets.commonAtlas.m("arrowDown"));
        arrow.setPosition(0, -panelSize.t / 2, 2);
        arrow.setVisible(false);
        addActor(arrow);

        messageLabel = GUI.createLabel(Assets.font, "", new Color(947420927), 0.35f);
        messageLabel.setPosition(-panelSize.s * 0.45f, 0, 1);
        messageLabel.setWidth(panelSize.s * 0.9f);
        messageLabel.setWrap(true);
        addActor(messageLabel);

        setPosition(stepPositions.get(0).s, stepPositions.get(0).t, 1);
        setVisible(false);

        addAction(a_2.b(0));
    }

    public void show() {
        setVisible(true);
        addAction(a_2.c(1, 0.2f));
    }

}

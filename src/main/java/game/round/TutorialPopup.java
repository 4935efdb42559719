/*
 * Shows a step-by-step tutorial message box that jumps to a fixed screen position for each step. A
 * caller drives it with advanceStep: each call increments stepIndex, moves the popup to that
 * step's position, loads the localized text "tutorialStep" + stepIndex, and shows or places the
 * down arrow for steps 2, 3 and 7. The popup shows itself on the first advance.
 */
package game.round;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

public class TutorialPopup extends Group {

    /**
     * Background size; arrow and label offsets are derived from it.
     */
    public final Vector2 panelSize = new Vector2(350, 300);

    /**
     * One entry per step, indexed by stepIndex - 1. Its ten entries allow ten advances before get
     * throws IndexOutOfBoundsException.
     */
    public List<Vector2> stepPositions;

    public Image background;

    public Image arrow;

    public Label messageLabel;

    /**
     * 0 before the first advance, then the 1-based number of the step on screen.
     */
    public Integer stepIndex;

    public TutorialPopup() {
        initStepPositions();
        init();
    }

    public void initStepPositions() {
        stepPositions = new ArrayList<>();

        stepPositions.add(new Vector2(Layout.screenCenter.x, Layout.screenCenter.y));
        stepPositions.add(new Vector2(Layout.screenCenter.x + 170, Layout.screenCenter.y + 50));

        stepPositions.add(new Vector2(Layout.screenCenter.x, 275 + Layout.boardY));
        stepPositions.add(new Vector2(Layout.screenCenter.x, 275 + Layout.boardY));
        
        stepPositions.add(new Vector2(Layout.screenCenter.x, 275 + Layout.boardY));
        stepPositions.add(new Vector2(Layout.screenCenter.x, Layout.screenCenter.y + 100));
        stepPositions.add(new Vector2(Layout.screenCenter.x, Layout.screenCenter.y + 100));
        
        stepPositions.add(new Vector2(Layout.screenCenter.x, 250 + Layout.boardY));
        stepPositions.add(new Vector2(Layout.screenCenter.x, 250 + Layout.boardY));
        stepPositions.add(new Vector2(Layout.screenCenter.x, 250 + Layout.boardY));
    }

    /**
     * Starting from 0, the first call sets stepIndex to 1, moves to entry 0 and shows
     * "tutorialStep1".
     */
    public void advanceStep() {
        stepIndex += 1;

        setPosition(stepPositions.get(stepIndex - 1).x, stepPositions.get(stepIndex - 1).y, Align.center);

        messageLabel.setText(Util.getTextLocale("tutorialStep" + stepIndex));

        if (stepIndex == 2) {
            arrow.setVisible(true);
            // For the 350x300 panel: x equals 175 - 43.75 - 20 = 111.25 and y equals -150 - 30 =
            // -180, below the panel toward its right side.
            arrow.setPosition(panelSize.x / 2 - panelSize.x / 8 - 20, -panelSize.y / 2 - 30, Align.center);
        } else if (stepIndex == 3) {
            arrow.setVisible(true);
            arrow.setPosition(0, -panelSize.y / 2 - 30, Align.center);
        } else if (stepIndex == 7) {
            arrow.setVisible(true);
            // Step 7 drops the arrow 50 units lower than step 3, to y = -230.
            arrow.setPosition(0, -panelSize.y / 2 - 80, Align.center);
        } else {
            arrow.setVisible(false);
        }

        if (!isVisible()) {
            show();
        }
    }

    /**
     * Visibility is cleared in the same call that queues the fade, so the popup disappears at
     * once.
     */
    public void hide() {
        addAction(Actions.alpha(0, 0.2f));
        setVisible(false);
    }

    public void init() {
        // Must be 0 so the first advanceStep shows step 1.
        stepIndex = 0;

        background = GUI.createImage(Assets.dialogShortTexture, panelSize.x, panelSize.y);
        addActor(background);

        arrow = GUI.createImage(Assets.commonAtlas.findRegion("arrowDown"));
        arrow.setPosition(0, -panelSize.y / 2, Align.top);
        arrow.setVisible(false);
        addActor(arrow);

        messageLabel = GUI.createLabel(Assets.font, "", new Color(947420927), 0.35f);
        // The left edge sits at -0.45 of the width and the label is 0.9 wide, so wrapped text
        // stays centered inside the panel.
        messageLabel.setPosition(-panelSize.x * 0.45f, 0, Align.center);
        messageLabel.setWidth(panelSize.x * 0.9f);
        messageLabel.setWrap(true);
        addActor(messageLabel);

        setPosition(stepPositions.get(0).x, stepPositions.get(0).y, Align.center);
        setVisible(false);

        // Starts transparent so show's 0.2 s fade begins from 0.
        addAction(Actions.alpha(0));
    }

    public void show() {
        setVisible(true);
        addAction(Actions.alpha(1, 0.2f));
    }

}

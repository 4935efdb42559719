/*
 * Modal rating prompt with five clickable stars and a continue button, built on ModalPopup's
 * panel, frame and title label. Clicking a star fills the stars up to it, closes the popup and,
 * for the two highest stars, goes on to openStorePage; continue always closes and goes there.
 * openStorePage asks the platform's in-app review controller for a review, handing it a fallback
 * that opens the store listing in a browser, and prints a message if the call throws.
 */
package game.ui.popups;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.ui.dialog.ModalPopup;
import app.menu.GameScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;

public class RatingDialog extends ModalPopup {

    public Group continueButton;
    public ArrayList<Image> stars;
    public GameScreen gameScreen;

    public RatingDialog(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        buildContent();
    }

    /**
     * count is a zero-based star index and the loop is inclusive, so showStars(2) fills stars 0, 1
     * and 2; count must be below 5. Stars are never switched back to starBack.
     */
    public void showStars(int count) {
        for (int i = 0; i <= count; i++) {
            stars.get(i).setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("starFront")));
        }
    }

    @Override
    public void buildContent() {
        titleLabel.setText(Util.getTextLocale("gameTitle"));

        Label rateTitle = GUI.createLabel(Assets.font, Util.locale.get("rate"), Color.PINK, .5F);
        rateTitle.setPosition(0, 75, Align.center);
        panel.addActor(rateTitle);

        createStars();

        continueButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreenlarge"), Util.locale.get("continue"),  Layout.wideButtonSize.x, Layout.wideButtonSize.y,Assets.font, .45F);
        // Centers the button on the frame's bottom edge.
        continueButton.setPosition(0, -frame.getHeight()/2, Align.center);
        panel.addActor(continueButton);

        ButtonSounds.addClickEffect(continueButton, new RunnableAction() {
            @Override
            public void run() {
                hide();
                openStorePage();
            }
        });
    }

    public void createStars() {
        stars = new ArrayList<Image>();
        for(int i = 0; i < 5; i++) {
            // Final copy of i for the click handler; stars are filled by this index, so index 3
            // means a four-star rating.
            final int index = i;

            final Image star = GUI.createImage(Assets.commonAtlas.findRegion("starBack"), 80, 80);
            // Spaces the 80-unit stars 90 apart around the center: x = -180, -90, 0, 90, 180.
            star.setPosition((i-2)*90, -50, Align.center);
            stars.add(star);
            panel.addActor(star);

            ButtonSounds.addClickEffect(star, new RunnableAction() {
                @Override
                public void run() {
                    showStars(index);

                    hide();

                    // Only ratings of four or five stars lead to the review, or the store page.
                    if(index >= 3){
                        openStorePage();
                    }
                }
            });
        }
    }

    public void openStorePage() {
        // Exceptions from the platform proxy are caught here, so a click handler never sees them.
        try {
            PlatformProxy.getInstance().inAppReviewController.showInAppReview(() -> Gdx.net.openURI("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"));
        }catch (Exception e) {
            System.out.println("Can not open store");
        }
    }
}

/*
 * Factory methods for UI actors. The overloads all end in centre(), which sizes the actor, puts
 * its origin at the middle and centres it on (0, 0). Labels take their preferred size at the given
 * font scale. Group labels and buttons first place their children in the group's own coordinates,
 * then centre the group. The ad helpers ask the platform's ads controller whether a rewarded ad is
 * ready.
 */
package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.sdk.platform.PlatformProxy;

/**
 * Builds the images, labels and buttons of the UI. Each comes centred on (0, 0) of its parent with
 * its origin at its centre, so it can be added as it is or placed with setPosition.
 */
public class GUI {
    public static Image createImage(TextureRegion region) {
        return createImage(region, region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * The region at scale times its size.
     */
    public static Image createImage(TextureRegion region, float scale) {
        // For example, a 200×100 region at scale 0.5 gives a 100×50 image.
        return createImage(region, region.getRegionWidth() * scale, region.getRegionHeight() * scale);
    }

    public static Image createImage(TextureRegion region, float width, float height) {
        return centre(new Image(region), width, height);
    }

    public static Image createImage(Texture texture) {
        return createImage(texture, texture.getWidth(), texture.getHeight());
    }

    public static Image createImage(Texture texture, float width, float height) {
        return centre(new Image(texture), width, height);
    }

    /**
     * Sizes the actor, puts its origin at its centre and centres it on (0, 0).
     */
    public static <T extends Actor> T centre(T actor, float width, float height) {
        actor.setSize(width, height);
        actor.setOrigin(Align.center);
        // Aligning the centre to (0, 0) puts the corner at minus half the size; a 100×50 actor
        // sits at (-50, -25).
        actor.setPosition(0, 0, Align.center);
        return actor;
    }

    /**
     * A label in the font at fontScale, drawn in color.
     */
    public static Label createLabel(BitmapFont font, String text, Color color, float fontScale) {
        // The style draws in white and the label's own colour carries the tint, so setColor or
        // colour actions can change the text colour later.
        Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
        label.setFontScale(fontScale);
        label.setColor(color);
        // The size is read after setFontScale, so it follows the scale.
        return centre(label, label.getPrefWidth(), label.getPrefHeight());
    }

    public static Label createLabel(BitmapFont font, String text, float fontScale) {
        return createLabel(font, text, Color.WHITE, fontScale);
    }

    public static Label createLabel(BitmapFont font, String text) {
        return createLabel(font, text, 1);
    }

    /**
     * A label inside a group of its size, so it can be scaled or animated about its centre.
     */
    public static Group createGroupLabel(BitmapFont font, String text, Color color, float fontScale) {
        Label label = createLabel(font, text, color, fontScale);
        // Moved back to the corner so the label fills its group from (0, 0) instead of being
        // centred on it.
        label.setPosition(0, 0);
        Group group = new Group();
        group.addActor(label);
        return centre(group, label.getWidth(), label.getHeight());
    }

    /**
     * A button of width x height: child 0 is the background, child 1 the label at its centre. The
     * caller adds the click listeners.
     */
    public static Group createButton(TextureRegion background, String text, float width, float height, BitmapFont font, float fontScale) {
        return createButton(background, text, width, height, font, fontScale, Color.WHITE);
    }

    public static Group createButton(TextureRegion background, String text, float width, float height, BitmapFont font, float fontScale, Color textColor) {
        Group button = new Group();
        Image image = createImage(background, width, height);
        // The image leaves its centred spot for the group's corner, so it covers 0 to width and 0
        // to height inside the group.
        image.setPosition(0, 0);
        button.addActor(image);
        Label label = createLabel(font, text, textColor, fontScale);
        // Centred in the button's own coordinates, e.g. at (100, 40) for a 200×80 button.
        label.setPosition(width / 2, height / 2, Align.center);
        button.addActor(label);
        return centre(button, width, height);
    }

    /**
     * True when a rewarded ad is ready to show.
     */
    public static boolean checkRewardAvailable() {
        return PlatformProxy.getInstance().adsController.checkAdsRewardAvailable();
    }

    /**
     * Shows the ad button only while a rewarded ad is ready.
     */
    public static void updateGroupAdsRewardStatus(Actor adsButton) {
        // Availability is checked only when this is called; if it changes later, the button's
        // visibility updates only on another call.
        adsButton.setVisible(checkRewardAvailable());
    }
}

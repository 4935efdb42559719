/*
 * Shows a collection counter as "progress/total" next to a piece icon on a darkened green button
 * image. The count is read from GameData's backgroundProgress once when the counter is built. It
 * is read again only in playCompleteAnimation, which also runs a sunburst, a pop scale and a
 * sound.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.ButtonSounds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.GameData;

import core.classes.GUI;

public class FrameProgress extends Group {
    public static Vector2 SIZE = new Vector2(210, 85);
    public Image background;
    public Image pieceIcon;
    public Label progressLabel;
    public Integer total;

    public FrameProgress(Integer total) {
        this.total = total;

        background = GUI.createImage(Assets.commonAtlas.findRegion("btnGreenlarge"));
        background.setColor(Color.DARK_GRAY);
        background.setPosition(0, 85, 1);
        addActor(background);

        pieceIcon = GUI.createImage(Assets.shopAtlas.findRegion("piece"), 45, 45);
        // The icon is right-aligned (16) so its right edge ends at x = -30. The label is
        // left-aligned (8) so it starts at x = 0, leaving a gap between them.
        pieceIcon.setPosition(-30, 85, 16);
        addActor(pieceIcon);

        progressLabel = GUI.createLabel(Assets.font, String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, total), .4f);
        progressLabel.setPosition(0, 85, 8);
        progressLabel.setAlignment(8);
        addActor(progressLabel);
    }
    
    public void playCompleteAnimation() {
        Actor sunImage = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 400, 400);
        addActor(sunImage);
        sunImage.setPosition(0, 85, 1);
        // The sunburst turns to 180 degrees over 0.5 s and shrinks to nothing in its last 0.15 s.
        // This matches the group's 0.35 s grow to 1.2 and 0.15 s settle back to 1.
        sunImage.addAction(Actions.parallel(Actions.rotateTo(180, 0.5f), Actions.sequence(Actions.delay(0.35f), Actions.scaleTo(0f, 0.15f))));
        
        addAction(Actions.sequence(
            Actions.scaleTo(1.2f, 1.2f, 0.35f),
            Actions.scaleTo(1f, 1f, 0.15f)
        ));

        progressLabel.setText(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, total));

        ButtonSounds.playEffect(Assets.showPickColorsSound);
    }
}

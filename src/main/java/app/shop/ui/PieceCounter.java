/*
 * Shows a piece icon with a count beside it. The icon's right edge ends 5 units left of the
 * origin, and the label's left edge starts at the origin. setCount only replaces the text, so
 * callers must format the number.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;

public class PieceCounter extends Group {
	public Image pieceImage;
	public Label countLabel;

	public PieceCounter(String number) {
		super();

		pieceImage = GUI.createImage(Assets.shopAtlas.findRegion("piece"), 45, 45);
		pieceImage.setPosition(-5, 0, 16);
		addActor(pieceImage);

		countLabel = GUI.createLabel(Assets.font, number, Layout.purpleTint, .35f);
		countLabel.setPosition(0, 0, 8);
		countLabel.setAlignment(8);
		addActor(countLabel);
	}

	public void setCount(String number) {
		countLabel.setText(number);
	}
}

/*
 * Modal popup with the localized "moreGame" title and one centered pink notice label in its panel.
 */
package app.ui.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.menu.MainMenuScreen;
import app.ui.dialog.ModalPopup;
import core.classes.GUI;
import core.classes.Util;

public class MoreGameButton extends ModalPopup {
	public MainMenuScreen hud;


	public MoreGameButton(MainMenuScreen hud) {
		this.hud = hud;
		buildLayout();
	}

	public void buildLayout() {
        titleLabel.setText(Util.getTextLocale("moreGame"));
        Label backLabel = GUI.createLabel(Assets.font, Util.locale.get("back"), Color.PINK, 0.4f);
        backLabel.setPosition(0, 0, Align.center);
        panel.addActor(backLabel);

        // This replaces the "back" text set when the label was created, so the label reads the
        // functionUnderDevelopment string.
        backLabel.setText(Util.getTextLocale("functionUnderDevelopment"));

	}

}

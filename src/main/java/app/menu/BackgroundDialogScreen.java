/*
 * Shows the equipped background, sized 10 units beyond the design size, with a language dialog on
 * top. The callback given to the constructor is passed on to that dialog.
 */
package app.menu;

import app.game.Layout;
import app.ui.dialog.LanguageDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.sdk.screens.BaseGdxScreen;

public class BackgroundDialogScreen extends BaseGdxScreen {
	public LanguageDialog dialog;
	public Runnable callback = null;

	public BackgroundDialogScreen(Runnable cb) {
		// callback must be set before init runs, because init hands it to the dialog.
		callback = cb;
		init();
	}

	public void init() {
		Image image = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
		image.setSize(Layout.designWidth + 10, Layout.designHeight + 10);
		image.setPosition(0, 0);
		stage.addActor(image);
		dialog = new LanguageDialog(callback);
		dialog.show();
		stage.addActor(dialog);
	}
}

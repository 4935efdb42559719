/*
 * Shows a shop dialog as the screen's only content; closing it sends the player to the home screen
 * through the navigator passed in.
 */
package app.menu;

import app.shop.ui.ShopDialog;

import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class ReturnHomeScreen extends BaseGdxScreen {
	public IScreenProxy navigator;

	public ReturnHomeScreen(IScreenProxy navigator) {
		this.navigator = navigator;
		final IScreenProxy proxy = navigator;
		ShopDialog dailyBonus = new ShopDialog(new Runnable() {

			@Override
			public void run() {
				proxy.goHomeScreen();
			}
		});
		stage.addActor(dailyBonus);
	}
}

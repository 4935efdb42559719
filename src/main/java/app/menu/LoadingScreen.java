/*
 * Shows a loading image and, in update, waits at least minWaitTime before trying to show an open
 * ad, giving up once maxWaitTime has passed. Either way, onAdFinished is posted to the render
 * thread. The three-argument constructor runs a task first and sets forceFinish, which skips the
 * minimum wait. waiting is the state flag, and once it turns false, update does nothing more.
 */
package app.menu;

import app.game.Layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

import java.util.Calendar;

public class LoadingScreen extends BaseGdxScreen {

	public Runnable finishCallback = null;
	public Image loadingImage;

	/**
	 * A remote config value in milliseconds, default 3500, read when the screen is constructed.
	 */
	public long maxWaitTime = PlatformProxy.getInstance().analyticsController.getConfigIntValue("max_time_wait_open_ads", 3500);
	public long minWaitTime = 1500;
	public long startTime;
	public boolean adShown;
	public boolean waiting;
	public boolean forceFinish;
	public Runnable onAdFinished;

	public LoadingScreen(IScreenProxy navigator) {
		this.navigator = navigator;
		startTime = Calendar.getInstance().getTimeInMillis();
		adShown = false;
		waiting = true;
		forceFinish = false;
		init();
	}

	public LoadingScreen(IScreenProxy navigator, Runnable task, Runnable onAdFinished) {
		this(navigator);
		this.onAdFinished = onAdFinished;
		task.run();
		// Set after the task runs, so the first update skips the minimum wait.
		forceFinish = true;
	}

	public void init() {
		loadingImage = GUI.createImage(new Texture(Gdx.files.internal("images/loading.jpg")), Layout.designWidth, Layout.designHeight);
		Util.setActualSizeByHeight(loadingImage, Layout.designHeight);
		loadingImage.setPosition(0, 0);
		stage.addActor(loadingImage);
	}

	public IScreenProxy navigator;

	// Shows an open ad once the minimum wait has passed; gives up after the maximum wait.
	@Override
	public void update() {
		if (waiting) {
			if ((Calendar.getInstance().getTimeInMillis() - startTime >= minWaitTime) || forceFinish) {
				System.out.println("Looping loading screen");
				try {
					if (PlatformProxy.getInstance().openAdsController.isAdAvailable()) {
						adShown = true;
						waiting = false;
						PlatformProxy.getInstance().openAdsController.showOpenAds(new Runnable() {
							@Override
							public void run() {
								// postRunnable defers onAdFinished to the next frame on the render
								// thread.
								Gdx.app.postRunnable(onAdFinished);
							}
						});
					}
				} catch (Exception e) {
					// The ad did not show, so the wait goes on as if none had been available.
					adShown = false;
					waiting = true;
				}
				if (!adShown) {
					// Checked only when no ad was shown. With the default limits, each frame from
					// 1500 ms on looks for an ad, and at 3500 ms the screen stops waiting and
					// moves on.
					if ((Calendar.getInstance().getTimeInMillis() - startTime >= maxWaitTime)) {
						System.out.println("On max time waiting");
						waiting = false;
						Gdx.app.postRunnable(onAdFinished);
					}
				}
			}
		}
	}

}

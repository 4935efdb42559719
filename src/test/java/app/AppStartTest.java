/*
 * Drives the real app under Robolectric. The first test walks the splash through to the game
 * activity and reads the labels of the first screen. The others launch through GameDriver and
 * check the background music against the saved setting, which GameDriver.save writes before
 * launch.
 */
package app;

import android.content.Intent;
import android.os.Looper;

import app.game.Assets;
import app.game.MainGame;
import app.menu.BackgroundDialogScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cardgame.skipbo.AndroidLauncher;

import core.sdk.screens.BaseGdxScreen;

import game.skip.bo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import sdk.platform.android.BaseSplashScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does and prints the first screen after loading (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensTheGameAfterTheRemoteDelayWithAFadeAndTheGameReachesItsFirstScreen() {
        // Stores "5000" under time_display_splashscreen in c.e.d.d0.j before the splash starts;
        // the checks below expect the splash to wait that many milliseconds.
        c.e.d.d0.j.put("time_display_splashscreen", "5000");
        // Gives any media source a 1000 ms duration so the shadow player can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BaseSplashScreenActivity splash = Robolectric.buildActivity(BaseSplashScreenActivity.class).setup().get();
        // At 4000 ms nothing has started yet; 1000 ms more reaches 5000, and then the game
        // activity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());

        // The launcher is built from the splash's own intent, as Android would deliver it.
        GameDriver driver = new GameDriver(Robolectric.buildActivity(AndroidLauncher.class, next).setup().get());
        driver.until(() -> MainGame.getInstance() != null && MainGame.getInstance().getScreen() instanceof BackgroundDialogScreen, 10);
        BaseGdxScreen screen = (BaseGdxScreen) MainGame.getInstance().getScreen();
        StringBuilder texts = new StringBuilder();
        // Hidden actors are skipped, so only labels a player can see are gathered.
        for (Actor actor : GameDriver.actors(screen.stage.getRoot(), false)) {
            if (actor instanceof Label) texts.append("\n  ").append(((Label) actor).getText());
        }
        System.out.println("screen: " + screen.getClass().getName() + "\ntexts:" + texts);
        assertTrue(texts.toString().contains("English"));
    }

    @Test
    public void theBackgroundMusicLoopsFromTheFirstScreenWhenSavedOn() {
        // With no saved settings, the music starts and loops on the first screen.
        GameDriver.launch();
        assertTrue(MainGame.getInstance().getScreen() instanceof BackgroundDialogScreen);
        assertTrue(Assets.backgroundMusic.isPlaying() && Assets.backgroundMusic.isLooping());
    }

    @Test
    public void theBackgroundMusicStaysSilentWhenSavedOff() {
        // Saved before launch so the game reads the setting as off at start.
        GameDriver.save("com.game.data.SettingsData", "{isBackgroundSoundOn:false}");
        GameDriver.launch();
        assertFalse(Assets.backgroundMusic.isPlaying());
    }
}

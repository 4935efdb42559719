/*
 * Walks the app through every screen and the dialogs each one can open, and after each step scans
 * every actor on the screen's stages for an image with no art, a region drawable with no region,
 * or a label whose text starts with "???". Before the walk it gathers the bots file and every i18n
 * bundle's values and asserts that the loaded font has a glyph for each printable character. The
 * one test switches screens directly through MainGame's navigation methods. Each check call first
 * advances frames so the new screen is built, then may open a dialog and advance again before
 * scanning.
 */
package app;

import app.game.Assets;
import app.game.MainGame;
import app.menu.GameScreen;
import app.menu.MainMenuScreen;
import app.menu.TutorialScreen;
import app.noads.NoAdsManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import core.sdk.screens.BaseGdxScreen;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Every screen and dialog opens with its art and texts: no missing file, region, text key or glyph. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWalkTest {
    GameDriver d;
    MainGame game;

    @Test
    public void everyScreenAndDialogShowsItsArtAndTexts() throws IOException {
        // GameDriver.launch starts the app, and the MainGame singleton is then used to switch
        // screens without tapping any buttons.
        d = GameDriver.launch();
        game = MainGame.getInstance();
        // The font has a glyph for every character of the texts, read as I18NBundle reads them, and of the bots' names.
        StringBuilder texts = new StringBuilder(Files.readString(new File("src/main/assets/data/bots.json").toPath()));
        // Every bundle file is read, so each language's texts are checked against the same font.
        for (File file : new File("src/main/assets/i18n").listFiles()) {
            ObjectMap<String, String> bundle = new ObjectMap<>();
            PropertiesUtils.load(bundle, new StringReader(Files.readString(file.toPath())));
            for (String text : bundle.values()) texts.append(text);
        }
        assertNull("a missing glyph would make hasGlyph true for any character", Assets.font.getData().missingGlyph);
        // Characters below the space, such as line breaks in the JSON or the bundles, are skipped
        // because they are never drawn.
        for (char c : texts.toString().toCharArray()) if (c >= ' ') assertTrue("no glyph for " + c, Assets.font.getData().hasGlyph(c));
        // With null nothing is opened, so only the screen the app started on is scanned.
        check(null);
        game.goTutorialScreen();
        // The cast runs inside check, after the frames have let goTutorialScreen take effect, so
        // getScreen returns the tutorial by then.
        check(() -> ((TutorialScreen) game.getScreen()).addTutorialOverlay());
        game.goHomeScreen();
        // Every home dialog below is opened on this one instance, so each scan also covers the
        // dialogs shown before it.
        MainMenuScreen home = (MainMenuScreen) game.getScreen();
        check(home.settingDialog::show);
        check(home.dailyGiftDialog::show);
        check(home.moreGameDialog::show);
        check(home.luckySpinner::show);
        check(home::showWatchVideoDialog);
        check(() -> NoAdsManager.showOffer(true));
        game.goUserInfo();
        check(null);
        game.goSelectModeScreen();
        check(null);
        game.goPlaying();
        GameScreen match = (GameScreen) game.getScreen();
        check(match::showPauseMenu);
        check(match.pauseMenu::show);
        check(match::showRewardAd);
        check(match::showShop);
        game.goShopScreen();
        check(null);
        game.goAchievements();
        check(null);
        game.goLeaderboard();
        check(null);
    }

    /** Opens a dialog on the current screen (if any), renders, and checks what every stage shows. */
    void check(Runnable open) {
        // These frames let a screen that was switched just before finish building before a dialog
        // opens or the scan starts.
        d.frames(1f);
        if (open != null) {
            open.run();
            d.frames(1f);
        }
        BaseGdxScreen screen = GameDriver.screen();
        shows(screen.stage.getRoot(), screen);
        // GameScreen and TutorialScreen also draw on their own extra stages, so those roots are
        // scanned as well as the common stage.
        if (screen instanceof GameScreen) shows(((GameScreen) screen).uiStage.getRoot(), screen);
        if (screen instanceof TutorialScreen) shows(((TutorialScreen) screen).frontStage.getRoot(), screen);
    }

    /** Each image has its art (a missing region gives no drawable, or one without a region) and no label shows a raw key. */
    static void shows(Group group, Object screen) {
        for (Actor child : GameDriver.actors(group, true)) {
            if (child instanceof Image) {
                Drawable art = ((Image) child).getDrawable();
                assertNotNull("an image without art on " + screen, art);
                // Only region drawables can lack a region; other drawable types pass once they are
                // non-null.
                if (art instanceof TextureRegionDrawable) assertNotNull("a missing region on " + screen, ((TextureRegionDrawable) art).getRegion());
            }
            // I18NBundle wraps an unknown key in "???", so a label showing that prefix is a key
            // with no text behind it.
            if (child instanceof Label) assertTrue("a missing text on " + screen, !((Label) child).getText().toString().startsWith("???"));
        }
    }
}

/*
 * Boots the game activity under Robolectric against a fake GL surface, then advances it frame by
 * frame. Each frame forces a STEP-second delta and drains the main looper, so game time moves STEP
 * per frame whatever the real clock does. Setup helpers write saved data into the game's
 * SharedPreferences before launch, and tap and drag turn an actor's stage position into touch
 * events on the game view. The actor queries walk the stage tree for checks.
 */
package app;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.game.MainGame;
import app.menu.MainMenuScreen;
import app.noads.data.NoAdsStore;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cardgame.skipbo.AndroidLauncher;

import core.sdk.screens.BaseGdxScreen;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import leaderboard.LeaderboardServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the game under Robolectric: starts the launcher, renders frames and taps actors. */
public class GameDriver {
    /**
     * Surface size in pixels given to the graphics; touches are dispatched in these pixels.
     */
    public static final int WIDTH = 720, HEIGHT = 1280;
    /**
     * 0.05 s, so one second of game time is about twenty frames; float sums of STEP may give one
     * frame more or less.
     */
    public static final float STEP = 1 / 20f;
    public final AndroidApplication activity;
    public final AndroidGraphics graphics;
    /**
     * No drawing happens: every GL call returns null except glGetString, which reports an ES 2.0
     * version to the graphics setup.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GameDriver.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    static {
        // Unless a run names its own, the app's leaderboard server is one of the tests' own, on 127.0.0.1.
        if (System.getProperty("leaderboard.url") == null) {
            try {
                System.setProperty("leaderboard.url", new LeaderboardServer(0).url());
            } catch (IOException e) {
                // A failed server start stops the class from loading, so no test runs without a
                // server.
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    public GameDriver(AndroidApplication activity) {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        // The surface is created and sized before any frame, since onDrawFrame draws through it.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** Starts the game activity and renders until the boot screen has handed over. */
    public static GameDriver launch() {
        // Statics outlive a launch in the Robolectric sandbox; a new process reads the no-ads data again.
        NoAdsStore._instance = null;
        // Every media source gets a 1000 ms duration so the shadow player can prepare the game's
        // sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameDriver driver = new GameDriver(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        // Renders about twenty frames; launchHome then waits further for the home screen.
        driver.frames(1f);
        return driver;
    }

    /** Saves class-name/JSON pairs in the game's storage, as a returning player has them. */
    public static void save(String... classNameJsonPairs) {
        // Mode 0 is private storage under the name DataStorage; each key is a class name and each
        // value is its JSON.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", 0).edit();
        // Pairs are read two at a time, so an odd count throws on the last key.
        for (int i = 0; i < classNameJsonPairs.length; i += 2) prefs.putString(classNameJsonPairs[i], classNameJsonPairs[i + 1]);
        prefs.commit();
    }

    /** Saves the tutorial as done, then the given pairs, launches and renders until the home screen. */
    public static GameDriver launchHome(String... classNameJsonPairs) {
        save("com.game.data.SettingsData", "{isCompleteTutorial:true}");
        // Written after the tutorial flag, so a SettingsData pair here replaces it and can undo
        // isCompleteTutorial.
        save(classNameJsonPairs);
        GameDriver driver = launch();
        // Waits up to 10 s of game time, then half a second more for the home screen to settle.
        driver.until(() -> screen() instanceof MainMenuScreen, 10);
        driver.frames(0.5f);
        return driver;
    }

    /** Today's gift claimed and today's no-ads offer seen, so that home opens with no dialog; then the given pairs. */
    public static String[] quiet(String... more) {
        // java.sql.Date prints the local date as yyyy-mm-dd, the form the saved dates use here.
        String today = new java.sql.Date(System.currentTimeMillis()).toString();
        List<String> all = new ArrayList<>(Arrays.asList("com.game.data.DailyRewardData",
                "{isClaimRewardToday:true,lastLoginDate:\"" + today + "\",lastClaimDate:\"" + today + "\"}",
                "app.noads.data.NoAdsData", "{offerSeen:true,todayDate:\"" + today + "\"}"));
        // Extra pairs come last, so save writes them after the defaults and they win on the same
        // key.
        all.addAll(Arrays.asList(more));
        return all.toArray(new String[0]);
    }

    /** The game's current screen. */
    public static BaseGdxScreen screen() {
        // The cast fails if the current screen does not extend BaseGdxScreen.
        return (BaseGdxScreen) MainGame.getInstance().getScreen();
    }

    /** Renders one frame that is STEP seconds after the last one. */
    public void frame() {
        try {
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            // Backdating the last frame by STEP makes the next delta about 50,000,000 ns, or 0.05
            // s, however long the test paused.
            last.setLong(graphics, System.nanoTime() - (long) (STEP * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(gl);
        // Runs what was posted to the main looper during the frame, before the next frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frames(float seconds) {
        for (float t = 0; t < seconds; t += STEP) frame();
    }

    /** Renders frames until the condition holds; fails after maxSeconds of game time. */
    public void until(BooleanSupplier condition, float maxSeconds) {
        // The condition is checked before each frame, so a true one returns at once; with 10 s it
        // allows about 200 frames.
        for (float t = 0; !condition.getAsBoolean(); t += STEP) {
            if (t > maxSeconds) throw new AssertionError("condition not met after " + maxSeconds + " s");
            frame();
        }
    }

    /** Renders frames while real time passes, for the timers that read the clock; fails after maxSeconds. */
    public void untilRealTime(BooleanSupplier condition, float maxSeconds) {
        // Sleeps 5 ms between checks so the wall clock moves, and each pass renders one STEP
        // frame.
        for (long end = System.currentTimeMillis() + (long) (maxSeconds * 1000); !condition.getAsBoolean(); frame()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met after " + maxSeconds + " s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Touches the screen at the actor's centre, down then up, and renders half a second. */
    public void tap(Actor actor) {
        tap(actor, 0.5f);
    }

    /** Touches the screen at the actor's centre, down then up, and renders the given seconds. */
    public void tap(Actor actor, float seconds) {
        // The centre in the actor's own coordinates, turned into screen pixels.
        Vector2 p = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, p);
        // A frame between down and up lets the stage see the press before the release.
        frame();
        touch(MotionEvent.ACTION_UP, p);
        frames(seconds);
    }

    /** Drags the actor's centre to the given stage point. */
    public void drag(Actor actor, float stageX, float stageY) {
        Vector2 from = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        Vector2 to = actor.getStage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        touch(MotionEvent.ACTION_DOWN, from);
        frame();
        // Four moves, at a quarter, half, three quarters and all of the way.
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, new Vector2(from).lerp(to, i / 4f));
            frame();
        }
        touch(MotionEvent.ACTION_UP, to);
        frames(0.5f);
    }

    private Vector2 screenPoint(Actor actor, float x, float y) {
        // Local to stage, then stage to screen, where y counts down from the top.
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    private void touch(int action, Vector2 p) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the touch goes to the game's view as
        // a real one would.
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
    }

    /** Every actor under the group, depth first; with hidden false, hidden actors and theirs are left out. */
    public static List<Actor> actors(Group group, boolean hidden) {
        List<Actor> all = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            // Skipping a hidden group also skips everything under it.
            if (!hidden && !child.isVisible()) continue;
            all.add(child);
            // Parents come before their children.
            if (child instanceof Group) all.addAll(actors((Group) child, hidden));
        }
        return all;
    }

    /** The first visible label under the group whose text is the given one, or null. */
    public static Label label(Group group, String text) {
        for (Actor actor : actors(group, false)) {
            // The whole text must match.
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        }
        return null;
    }

    /** The first actor of the type under the group, hidden or not, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T find(Group group, Class<T> type) {
        for (Actor actor : actors(group, true)) if (type.isInstance(actor)) return (T) actor;
        return null;
    }

    /** The atlas region an image shows, or null for any other actor. */
    public static String region(Actor actor) {
        if (!(actor instanceof Image) || !(((Image) actor).getDrawable() instanceof TextureRegionDrawable)) return null;
        // Only atlas regions carry a name; a plain region fails this cast.
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name;
    }
}

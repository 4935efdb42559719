package app;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cardgame.skipbo.AndroidLauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the game under Robolectric: starts the launcher, renders frames and taps actors. */
public class GameDriver {
    public static final int WIDTH = 720, HEIGHT = 1280;
    public static final float STEP = 1 / 20f;
    public final AndroidApplication activity;
    public final AndroidGraphics graphics;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GameDriver.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public GameDriver(AndroidApplication activity) {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** Starts the game activity and renders until the boot screen has handed over. */
    public static GameDriver launch() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameDriver driver = new GameDriver(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        driver.frames(1f);
        return driver;
    }

    /** Renders one frame that is STEP seconds after the last one. */
    public void frame() {
        try {
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            last.setLong(graphics, System.nanoTime() - (long) (STEP * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frames(float seconds) {
        for (float t = 0; t < seconds; t += STEP) frame();
    }

    /** Renders frames until the condition holds; fails after maxSeconds of game time. */
    public void until(BooleanSupplier condition, float maxSeconds) {
        for (float t = 0; !condition.getAsBoolean(); t += STEP) {
            if (t > maxSeconds) throw new AssertionError("condition not met after " + maxSeconds + " s");
            frame();
        }
    }

    /** Touches the screen at the actor's centre, down then up, and renders a frame. */
    public void tap(Actor actor) {
        Vector2 p = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, p);
        frame();
        touch(MotionEvent.ACTION_UP, p);
        frames(0.5f);
    }

    /** Drags the actor's centre to the given stage point. */
    public void drag(Actor actor, float stageX, float stageY) {
        Vector2 from = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        Vector2 to = actor.getStage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        touch(MotionEvent.ACTION_DOWN, from);
        frame();
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, new Vector2(from).lerp(to, i / 4f));
            frame();
        }
        touch(MotionEvent.ACTION_UP, to);
        frames(0.5f);
    }

    private Vector2 screenPoint(Actor actor, float x, float y) {
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    private void touch(int action, Vector2 p) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
    }

    /** The first visible label under the group whose text is the given one, or null. */
    public static Label label(Group group, String text) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) continue;
            if (child instanceof Label && ((Label) child).getText().toString().equals(text)) return (Label) child;
            if (child instanceof Group) {
                Label found = label((Group) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Builds scene2d action sequences. shake, shakeAndJump, fadeIn and zoomIn add theirs to the actor
 * directly, while touchEffect returns one for the caller to add. The forever loops run until the
 * actor's actions are cleared, so calling shake twice on the same actor stacks two loops.
 */
package core.classes;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Small animations shared by the UI.
 */
public class Tweens {
    /**
     * A short press: the actor shrinks a little and comes back to its scale.
     */
    public static Action touchEffect() {
        // scaleBy is relative, so the actor returns to whatever scale it had: 1 goes to 0.9 and
        // back to 1.
        return Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), Actions.scaleBy(0.1f, 0.1f, 0.05f));
    }

    /**
     * Wiggles the actor about its centre every two seconds, until its actions are cleared.
     */
    public static void shake(Actor actor) {
        // Rotation happens about the origin, so the origin is moved to the centre first.
        actor.setOrigin(Align.center);
        // Each cycle ends at rotation 0, so the actor rests upright during the pause.
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.rotateTo(10, 0.1f), Actions.rotateTo(-10, 0.1f),
                Actions.rotateTo(10, 0.1f), Actions.rotateTo(0, 0.1f),
                Actions.delay(1.6f))));
    }

    /**
     * Like shake, with a hop between the wiggles.
     */
    public static void shakeAndJump(Actor actor) {
        actor.setOrigin(Align.center);
        // One cycle lasts 0.4 + 0.4 + 1.2 = 2 seconds, the same rhythm as shake. Both moves are
        // relative, so the actor lands back at its starting height.
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.rotateTo(10, 0.1f), Actions.rotateTo(-10, 0.1f),
                Actions.rotateTo(10, 0.1f), Actions.rotateTo(0, 0.1f),
                Actions.moveBy(0, 20, 0.2f, Interpolation.sineOut), Actions.moveBy(0, -20, 0.2f, Interpolation.sineIn),
                Actions.delay(1.2f))));
    }

    /**
     * Hides the actor, then fades it in over duration seconds after delay seconds.
     */
    public static void fadeIn(Actor actor, float duration, float delay) {
        // Alpha 0 is applied at once, so the actor is hidden during the delay and not only during
        // the fade.
        actor.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(delay), Actions.fadeIn(duration)));
    }

    /**
     * Grows the actor from nothing to its full size in duration seconds.
     */
    public static void zoomIn(Actor actor, float duration) {
        // swingOut overshoots past full size before settling. Scaling happens about the actor's
        // origin, which this method leaves as it is; GUI's builders already put it at the centre.
        actor.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, duration, Interpolation.swingOut)));
    }
}

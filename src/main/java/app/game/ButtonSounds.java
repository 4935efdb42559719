package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import core.classes.Tweens;

/**
 * Each call checks isEffectSoundOn when it is made, so music is also gated by the effect setting.
 * The flag is not read again inside run(), so switching it off during a delay does not stop a play
 * already scheduled.
 */
public class ButtonSounds {
    public static void playMusic(Music s) {
        playMusicDelayed(s, 0f);
    }

    public static void playMusicDelayed(Music s, float delay) {
        if(GameData.getInstance().settingsData.isEffectSoundOn) {
            // Each call makes a new Timer, and its task calls t.stop() and t.clear() on that same Timer
            // after the sound call.
            final Timer t = new Timer();
            t.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    s.play();
                    t.stop();
                    t.clear();
                }
            }, delay);
        }
    }

    public static void playEffect(Sound s) {
        playEffectDelayed(s, 0f);
    }

    public static void playEffectDelayed(Sound s, float delay) {
        if(GameData.getInstance().settingsData.isEffectSoundOn) {
            final Timer t = new Timer();
            t.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    // The cards-change sound plays at reduced volume
                    if(s == Assets.cardsChangeSound) s.play(0.4f);
                    else s.play();
                    t.stop();
                    t.clear();
                }
            }, delay);
        }
    }

    public static void addClickEffect(final Actor button, final RunnableAction action) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only events for which event.getPointer() returns 0 are handled; all others are ignored.
                if(event.getPointer() == 0) {
                    playEffect(Assets.clickSound);

                    // The click sound plays right away, while action is handed to Actions.sequence
                    // together with Tweens.touchEffect() instead of being run here.
                    button.addAction(Actions.sequence(Tweens.touchEffect(), action));
                }
            }
        });
    }

    public static void addClickListener(Actor button, final RunnableAction action) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.getPointer() == 0) {
                    // This variant plays no sound and runs action straight away.
                    action.run();
                }
            }
        });
    }

    public static void addClickSoundListener(Actor button, final RunnableAction action) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.getPointer() == 0) {
                    playEffect(Assets.clickSound);

                    action.run();
                }
            }
        });
    }
}

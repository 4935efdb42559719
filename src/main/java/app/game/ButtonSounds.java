package app.game;

import c.b.a.x.a.b_2;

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
            // Each call makes a new Timer, and its task calls t.j() and t.a() on that same Timer
            // after the sound call.
            final Timer t = new Timer();
            t.f(new Timer.Task() {
                @Override
                public void run() {
                    s.d();
                    t.j();
                    t.a();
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
            t.f(new Timer.Task() {
                @Override
                public void run() {
                    // The cards-change sound plays at reduced volume
                    if(s == Assets.cardsChangeSound) s.q(0.4f);
                    else s.d();
                    t.j();
                    t.a();
                }
            }, delay);
        }
    }

    public static void addClickEffect(final b_2 button, final RunnableAction action) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only events for which event.r() returns 0 are handled; all others are ignored.
                if(event.r() == 0) {
                    playEffect(Assets.clickSound);

                    // The click sound plays right away, while action is handed to Actions.D
                    // together with Tweens.touchEffect() instead of being run here.
                    button.addAction(Actions.D(Tweens.touchEffect(), action));
                }
            }
        });
    }

    public static void addClickListener(b_2 button, final RunnableAction action) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.r() == 0) {
                    // This variant plays no sound and runs action straight away.
                    action.run();
                }
            }
        });
    }

    public static void addClickSoundListener(b_2 button, final RunnableAction action) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.r() == 0) {
                    playEffect(Assets.clickSound);

                    action.run();
                }
            }
        });
    }
}

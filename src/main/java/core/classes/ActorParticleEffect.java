/*
 * Wraps a copied particle effect in an actor. act moves the effect to the actor's position and
 * advances it by the frame time; draw renders it. A looping effect starts over when it completes,
 * while a one-shot effect stays on the stage until something removes the actor.
 */
package core.classes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays a particle effect at the actor's position, once or over and over.
 */
public class ActorParticleEffect extends Actor {
    public ParticleEffect effect;
    public boolean loop;

    /**
     * Plays a copy of effect, so one loaded effect can play in several places at once.
     */
    public ActorParticleEffect(ParticleEffect effect, boolean loop) {
        this.effect = new ParticleEffect(effect);
        this.loop = loop;
        this.effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The position is set before the update, so new particles start at the actor's current
        // place.
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (loop && effect.isComplete()) {
            effect.start();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // parentAlpha is not applied, so fading the parent does not fade the effect.
        effect.draw(batch);
    }
}

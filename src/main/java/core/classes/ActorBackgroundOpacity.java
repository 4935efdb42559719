/*
 * Draws a one-pixel white texture stretched over the actor's bounds and tinted with fillColor. The
 * texture is static and shared by every instance; the first constructor call makes it. The actor's
 * own colour is kept apart from the fill, so alpha actions on the actor still fade it while
 * setColor changes only the fill.
 */
package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A rectangle filled with a colour, such as the dim behind a dialog. Alpha actions on the actor
 * fade the fill: the drawn alpha is the fill's alpha times the actor's. A shown fill takes the
 * touches that land on it, so nothing under it gets them.
 */
public class ActorBackgroundOpacity extends Actor {
    /**
     * One white pixel, stretched and tinted to draw every fill.
     */
    public static Texture pixel;

    public Color fillColor = new Color();

    public ActorBackgroundOpacity(float width, float height, Color color) {
        this(0, 0, width, height, color);
    }

    public ActorBackgroundOpacity(float x, float y, float width, float height, Color color) {
        setBounds(x, y, width, height);
        fillColor.set(color);
        // Only the first instance makes the texture; later ones reuse it. The pixmap can be
        // disposed because the texture holds its own copy of the pixel.
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new Texture(pixmap);
            pixmap.dispose();
        }
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true makes this actor handle the touch, so it does not reach the
                // actors below.
                return true;
            }
        });
    }

    /**
     * Replaces the fill colour.
     */
    @Override
    public void setColor(Color color) {
        // The actor's own colour is left alone, so its alpha stays free for fade actions while the
        // fill changes.
        fillColor.set(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // For example, a fill alpha of 0.6 with an actor alpha of 0.5 and a parent alpha of 1
        // draws at 0.3.
        batch.setColor(fillColor.r, fillColor.g, fillColor.b, fillColor.a * getColor().a * parentAlpha);
        batch.draw(pixel, getX(), getY(), getWidth(), getHeight());
        // Resets the batch tint so that actors drawn later are not tinted by this fill.
        batch.setColor(Color.WHITE);
    }
}

/*
 * Gives each screen a fitted stage on the game's shared batch and routes input to it. render runs
 * update and then draw, so subclasses put their logic in update and add their actors to stage.
 */
package core.sdk.screens;

import app.game.Layout;
import app.game.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Base of every screen: a stage on the design size (Layout.designWidth x designHeight) drawn with
 * the game's batch. Each frame runs update() and then draw().
 */
public class BaseGdxScreen implements Screen {
    public Viewport viewport;
    public Stage stage;

    /**
     * The stage takes input from here on. Screens with more than one stage replace the input
     * processor in their own constructor, which runs after this one.
     */
    public BaseGdxScreen() {
        viewport = new FitViewport(Layout.designWidth, Layout.designHeight);
        // MainGame's instance must exist first. The stage borrows its batch, so dispose leaves the
        // batch alone.
        stage = new Stage(viewport, MainGame.getInstance().batch);
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Per-frame logic, run before draw().
     */
    public void update() {
    }

    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Frame time comes from Gdx.graphics, so render's delta argument goes unused.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void resize(int width, int height) {
        // True centres the camera on the design area after each resize.
        viewport.update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}

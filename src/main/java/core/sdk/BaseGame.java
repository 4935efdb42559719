/*
 * Application entry point. On create it makes the shared SpriteBatch, loads game data and assets,
 * and initialises utilities and layout. It then lets the superclass render the active screen.
 */
package core.sdk;

import com.badlogic.gdx.Game;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.data.GameData;

import core.classes.Util;

public class BaseGame extends Game {
    public SpriteBatch batch;

    @Override
    public void create() {

        batch = new SpriteBatch();

        GameData.load();
        Assets.load();

        Util.init();
        Layout.updateLayout();
    }


    @Override
    public void render() {
        super.render();
    }

}

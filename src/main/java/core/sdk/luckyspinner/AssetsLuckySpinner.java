/*
 * Loads the spinner's texture atlas and rotation sound into static fields, so both load through
 * Gdx when the class is first used and every spinner shares them.
 */
package core.sdk.luckyspinner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsLuckySpinner {
    static public TextureAtlas spinnerAtlas = new TextureAtlas("images/sdk/luckyspinner/spinner.atlas");
    static public Music spinRotationSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spinRotation.mp3"));
}

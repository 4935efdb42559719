package core.sdk.luckyspinner;

import c.b.a.g_2;
import c.b.a.r.a_2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsLuckySpinner {
    /**
     * Loaded when the class is first used, so the graphics context must already exist by then.
     */
    static public TextureAtlas spinnerAtlas = new TextureAtlas("images/sdk/luckyspinner/spinner.atlas");
    static public a_2 spinRotationSound = g_2.c.b(g_2.e.b("sounds/spinRotation.mp3"));
}

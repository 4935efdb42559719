/*
 * Shares one texture atlas for the casino model skeleton across the game through a static field
 * set when the class loads.
 */
package core.sdk.casinomodels;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsGirlModel {
    /**
     * The atlas of the skeleton in images/casinomodels/model2.json, loaded when the class is
     * first used, so the graphics context must already exist by then.
     */
    public static TextureAtlas atlas = new TextureAtlas("images/casinomodels/model2.atlas");
}

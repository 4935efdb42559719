/*
 * Holds the achievements atlas, loaded once from its file when the class is first initialised.
 */
package core.sdk.achievements.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsAchievements {
    public static TextureAtlas textureAtlas;

    static {
        textureAtlas = new TextureAtlas("images/sdk/achievements/achievements.atlas");
    }
}

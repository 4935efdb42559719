/*
 * Loads and hands out the images the leaderboard screen draws. A lazily created shared instance
 * loads the leaderboard atlas from its file and borrows the background texture and the common
 * atlas from Assets. createImage then maps each LeaderboardResourceName either to one of the two
 * texture fields or to the atlas region with the same name.
 */
package core.sdk.leaderboard.ui;

import app.game.Assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LeaderboardResource
{
    private static LeaderboardResource instance;
    public TextureAtlas textureAtlas;
    public TextureAtlas commonAtlas;
    public Texture textureBackground;
    public Texture textureTableBackground;

    /**
     * Creates the instance on the first call; calling the public constructor directly loads
     * another copy of the atlas.
     */
    public static LeaderboardResource getInstance()
    {
        if (instance == null)
        {
            instance = new LeaderboardResource();
        }
        return instance;
    }

    public LeaderboardResource()
    {
        init();
    }

    public void init()
    {
        textureAtlas = new TextureAtlas("images/sdk/leaderboard/leaderboard.atlas");
        textureBackground = Assets.background1Texture;
        commonAtlas = Assets.commonAtlas;

    }

    public Image createImage(LeaderboardResourceName name)
    {
        if (name == LeaderboardResourceName.background)
        {
            return new Image(textureBackground);
        }

        if (name == LeaderboardResourceName.tableBackground)
        {
            return new Image(textureTableBackground);
        }

        return new Image(textureAtlas.findRegion(name.name()));
    }

    public Image createImage(Texture texture)
    {
        return new Image(texture);
    }
}

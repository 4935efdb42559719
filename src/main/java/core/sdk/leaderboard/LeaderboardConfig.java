/*
 * Holds the static settings the leaderboard code reads: the service address, the tag names built
 * from GAME_ID, layout sizes and positions in design units, and the skin, fonts, tab labels and
 * colours. Every value that reads Assets or Layout is taken once, when the class is first
 * initialized, so those must be ready by then, and later changes to them are not seen here.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.math.Vector2;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class LeaderboardConfig
{
    public static float FONT_SCALE = 0.45f;
    public static float FONT_SCALE_TAG = 0.35f;
    /**
     * Can be replaced at startup with the leaderboard.url system property; the literal is used
     * only when that property is absent.
     */
    public static String SERVICE_URL = System.getProperty("leaderboard.url", "http://api.studio.example/api/v1/gamesdk");

    public static String GAME_ID = "game_cardgame_game_skip_bo";
    public static String GAME_LEADERBOARD_COINS = GAME_ID + "_coins";
    public static String GAME_LEADERBOARD_OFFLINE = GAME_ID + "_offline";
    public static String GAME_LEADERBOARD_DIAMONDS = GAME_ID + "_diamond";
    /**
     * Unlike the three tags above, this holds only a prefix and does not start with GAME_ID.
     */
    public static String GAME_LEADERBOARD_COINS_WEEK = "game_leaderboard_score_week_";

    public static Vector2 LOGO_SIZE = new Vector2(200, 200);
    public static Vector2 LOGO_POSITION = new Vector2(Layout.designWidth / 2, Layout.designHeight - 275);
    public static Vector2 TABLE_SIZE = new Vector2(Layout.designWidth - 100, 1000);
    public static Vector2 TABLE_POSITION = new Vector2(Layout.designWidth / 2, Layout.screenCenter.y);
    public static Vector2 TABLE_ROW_SIZE = new Vector2(TABLE_SIZE.x, 80);

    public static Skin skin = Assets.uiSkin;

    public static BitmapFont FONT_TEXT;
    /**
     * Both font fields end up holding the same Assets.font object, set by one chained assignment.
     */
    public static BitmapFont FONT_NUMBER = FONT_TEXT = Assets.font;
    public static String TAG_TEXT_COINS = "Coins";
    public static String TAG_TEXT_DIAMONDS = "Diamonds";
    public static String TAG_TEXT_CHILD_WEEK = "Week";
    public static String TAG_TEXT_CHILD_ALLTIME = "All Time";

    public final static Color COLOR_BLUE_LIGHT = new Color(0x59ABFFCC);
    public final static Color COLOR_BLUE_DARK = new Color(0x0F4C7CCC);
}

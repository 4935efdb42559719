package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manages layout constants and calculations for the game UI.
 * 
 * This class centralizes size, position, and color constants, and adjusts
 * the layout to the screen's aspect ratio.
 */
public class Layout {
    /*
    |================================================================================
    | DESIGN VIEWPORT
    |================================================================================
    */
    
    // Base design dimensions (logical units)
    public static float designWidth = 720f;
    /**
     * updateLayout() reassigns this from the screen's aspect ratio. Until then, it and the fields
     * derived from it hold values based on 1280.
     */
    public static float designHeight = 1280f;
    
    // Center points for screen and stage coordinates
    public static Vector2 screenCenter = new Vector2(designWidth / 2f, designHeight / 2f);
    public static Vector2 stageCenter  = new Vector2(designWidth / 2f, designHeight / 2f);
    /**
     * This starts at 0.25 of the height; updateLayout() replaces it with a value at 0.3.
     */
    public static Vector2 offscreenPosition = new Vector2(-150f, designHeight * 0.25f);

    /*
    |================================================================================
    | COMMON SIZE CONSTANTS
    |================================================================================
    */
    
    public static final Vector2 smallButtonSize  = new Vector2(90f, 85f);
    public static final Vector2 mediumButtonSize = new Vector2(115f, 120f);
    public static final Vector2 wideButtonSize   = new Vector2(205f, 70f);
    public static final Vector2 largeButtonSize  = new Vector2(260f, 130f);
    public static final Vector2 iconSize         = new Vector2(80f, 80f);
    public static final Integer defaultCount = 1;
    public static final Integer maxCount = 15;
    
    /*
    |================================================================================
    | COLORS
    |================================================================================
    | Color palette (RGBA8888).
    */
    
    public static final Color dimTint    = new Color(0x5DB6E6FF);
    public static final Color fadeTint   = new Color(0x59ABFFCC);
    public static final Color greenTint  = new Color(0x0F4C7CCC);
    public static final Color redTint    = new Color(0x8E0D0DFF);
    public static final Color yellowTint = new Color(0xFFEB00FF);
    public static final Color whiteColor = new Color(0xFFFFFFFF);
    public static final Color blueTint  = new Color(0x31435EFF);
    public static final Color blueDark  = new Color(0x25DD12FF);
    public static final Color redDark   = new Color(0xFE9565FF);
    public static final Color blueLight = new Color(0x64C1F5FF);
    public static final Color purpleTint   = new Color(0xB74A04FF);
    public static final Color orangeDark   = new Color(0xFE9939FF);
    public static final Color purpleDark   = new Color(0xC346F6FF);
    public static final Color cyanTint   = new Color(0x0E86C8FF);
    public static final Color indigoTint   = new Color(0x24913EFF);
    public static final Color blueHighlight   = new Color(0x599F56FF);

    /*
    |================================================================================
    | LAYOUT PROPERTIES
    |================================================================================
    */
    
    public static float boardY = designHeight * 0.45f;

    /*
    |================================================================================
    | CARD LAYOUT
    |================================================================================
    | Constants for positioning and sizing cards in the game.
    */
    
    public static List<Float> slotXPositions = new ArrayList<>(Arrays.asList(0f, 0f, 0f, 0f, 0f));
    public static final Vector2 cardSize = new Vector2(110f, 160f);
    public static float baseSpacing = 220f;
    public static float baseRadius = 370f;
    public static final List<Integer> stockPileSizes = new ArrayList<>(Arrays.asList(5, 10, 15, 20));
    public static final List<Double> betAmounts = new ArrayList<>(Arrays.asList( 50d, 100d ,500d, 5000d, 25000d, 100000d, 500000d, 1000000d, 5000000d, 10000000d));
    public static final List<String> numberLabels15 = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"));
    public static final List<String> numberLabels9 = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9"));

    /**
     * Updates layout values based on the current screen size.
     */
    public static void updateLayout() {
        // If the backbuffer width is 0, the float division gives Infinity or NaN, and that flows
        // into every value below.
        float aspectRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        // Width stays 720 and the height follows the screen. For example, 1080x1920 gives 1280,
        // and 1080x2400 gives 1600.
        designHeight = designWidth * aspectRatio;
        // Each value is replaced with a new object, so code that kept the old Vector2 or list
        // keeps the numbers from before the update.
        screenCenter = new Vector2(designWidth / 2f, designHeight / 2f);
        stageCenter = new Vector2(screenCenter.x, designHeight * 0.45f);
        offscreenPosition = new Vector2(-150f, designHeight * 0.3f);
        float w = Layout.cardSize.x;
        boardY = designHeight * 0.51f;

        // In list order the slots are center minus (2w + 40), center minus (w + 20), center,
        // center plus (2w + 40), center plus (w + 20). Index 3 is the outer right slot and index 4
        // the inner one.
        slotXPositions = new ArrayList<>(Arrays.asList(screenCenter.x - 40f - 2*w, screenCenter.x - 20f - w, screenCenter.x, screenCenter.x + 40f + 2*w, screenCenter.x + 20f + w));
        
        // Scale the radius by a third of the width (less margins) relative to the base spacing.
        baseRadius = 370f * ((designWidth/3f)-(15f* 3)) / baseSpacing;
    }
}

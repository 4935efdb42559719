package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import core.classes.Util;

/**
 * Centralized asset management.
 * 
 * This class handles loading and storing all game assets (textures, sounds, particles, fonts)
 * used throughout the game.
 */
public class Assets {

    /*
    |================================================================================
    | ATLAS ASSETS
    |================================================================================
    | Screen-specific texture atlases.
    */
    
    public static TextureAtlas playingAtlas;            // Atlas for gameplay elements
    public static TextureAtlas homeAtlas;               // Atlas for home screen elements
    public static TextureAtlas settingAtlas;            // Atlas for settings screen elements
    public static TextureAtlas summaryAtlas;            // Atlas for game summary elements

    /*
    |================================================================================
    | UI SKIN
    |================================================================================
    */
    
    public static Skin uiSkin;                          // Global UI skin for interface elements

    /*
    |================================================================================
    | SOUNDS
    |================================================================================
    | Music tracks and sound effects.
    */

    // Music tracks
    public static Music backgroundMusic;

    // Win/Lose sound effects
    public static Music winSound;
    /**
     * The win and lose clips are Music rather than Sound, so among the ButtonSounds helpers they
     * fit only playMusic and playMusicDelayed.
     */
    public static Music loseSound;
    public static Music lose2Sound;

    // Game sound effects
    public static Sound bellSound;
    public static Sound cardFlipSound;
    public static Sound cardOpenPackage1Sound;
    public static Sound cardOpenPackage2Sound;
    public static Sound cardPlace1Sound;
    public static Sound cardPlace2Sound;
    public static Sound cardPlace3Sound;
    public static Sound cardPlace4Sound;
    /**
     * ButtonSounds compares against this field by reference and calls s.play(0.4f) instead of s.play()
     * for it. That only works while the caller passes the same instance load() assigned here.
     */
    public static Sound cardsChangeSound;
    public static Sound clickSound;
    public static Sound colorChangeSound;
    public static Sound directChangeSound;
    public static Sound draw2Sound;
    public static Sound draw4Sound;
    public static Sound fx57Sound;
    public static Sound laughSound;
    public static Sound showPickColorsSound;
    public static Sound skipShootSound;
    public static Sound spinRotationSound;
    public static Sound unoSound;
    
    // Coin and reward sounds
    public static Sound coinChangingSound;
    public static Sound coinStopChangeSound;
    public static Sound openRewardSound;

    /*
    |================================================================================
    | IMAGES
    |================================================================================
    | Image assets including loading screen, background and UI elements.
    */

    // Loading screen
    public static Texture loadingTexture;

    // Background images
    public static Texture background1Texture;
    public static Texture background2Texture;
    public static Texture background3Texture;
    public static Texture background4Texture;
    public static Texture background5Texture;
    public static Texture background6Texture;
    public static Texture background7Texture;
    public static Texture background8Texture;
    public static Texture background9Texture;
    public static Texture background10Texture;
    public static Texture background11Texture;

    // Dialog UI elements
    public static Texture dialogTexture;
    public static Texture dialogShortTexture;
    public static Texture dialogSettingTexture;
    
    // Logo
    public static Texture logoTexture;
    
    // Tutorial layer
    public static Texture tutorialLayerTexture;

    /*
    |================================================================================
    | GAME-SPECIFIC ATLASES
    |================================================================================
    | Additional texture atlases for different game elements and features.
    */
    
    // Core game atlases
    public static TextureAtlas avatarAtlas;             // Player avatars
    public static TextureAtlas cardAtlas;               // Card faces
    public static TextureAtlas commonAtlas;             // Common UI elements
    public static TextureAtlas dailyGiftAtlas;          // Daily gift elements
    public static TextureAtlas selectModeAtlas;         // Game mode selection UI elements
    public static TextureAtlas moreGameAtlas;           // More games section UI elements
    public static TextureAtlas shopAtlas;               // Shop elements
    public static TextureAtlas frameAtlas;              // Frames
    public static TextureAtlas backCardAtlas;             // Back card atlas
    
    /*
    |================================================================================
    | FONT ASSETS
    |================================================================================
    | BitmapFont resources used for text rendering.
    */
    
    // Game fonts
    public static BitmapFont font;                      // Main game font for UI text
    
    /*
    |================================================================================
    | PARTICLE EFFECTS
    |================================================================================
    | Particle effect assets for visual effects.
    */
    
    // Common particle effects
    public static ParticleEffect flickerParticle;       // Flicker effect
    public static ParticleEffect boomParticle;          // Basic explosion effect
    public static ParticleEffect flickerBoomParticle;   // Combined flicker and explosion effect
    public static ParticleEffect victoryParticle;       // Victory effect
    public static ParticleEffect defeatParticle;        // Defeat effect
    public static ParticleEffect victoryFireworkParticle;       // Victory firework effect
    public static ParticleEffect sunshineParticle;        // Sunshine effect
    public static ParticleEffect effectClaimRewardParticle;
    public static ParticleEffect flickerCircleParticle;
    public static ParticleEffect boomCircleParticle;
    public static ParticleEffect fireworkCircleParticle;
    public static ParticleEffect winxParticle;         

    /**
     * Only these four effects are pooled; the other particle fields are single shared instances.
     */
    public static ParticleEffectPool boomPool;
    public static ParticleEffectPool flickerBoomPool;
    public static ParticleEffectPool boomCirclePool;
    public static ParticleEffectPool fireworkCirclePool;

    /*
    |================================================================================
    | STATE TRACKING
    |================================================================================
    */
    
    public static boolean loaded;                      // Tracks if assets have been loaded

    /**
     * Loads all game assets if they haven't been loaded yet.
     * This method is idempotent - it can be called multiple times safely.
     */
    public static void load() {
        // The flag is set only on the last line. If a load throws part way, it stays false, and
        // the next call starts again from the first texture, replacing whatever the failed run had
        // already assigned. Every field here stays null until one run has completed.
        if (loaded) return;

        // Load loading screen
        loadingTexture = new Texture(Gdx.files.internal("images/loading.jpg"));

        // Load background images
        background1Texture = new Texture(Gdx.files.internal("images/backgrounds/bg1.jpg"));
        // Files bg1 to bg11 map one to one onto background1Texture to background11Texture.
        background2Texture = new Texture(Gdx.files.internal("images/backgrounds/bg2.jpg"));
        background3Texture = new Texture(Gdx.files.internal("images/backgrounds/bg3.jpg"));
        background4Texture = new Texture(Gdx.files.internal("images/backgrounds/bg4.jpg"));
        background5Texture = new Texture(Gdx.files.internal("images/backgrounds/bg5.jpg"));
        background6Texture = new Texture(Gdx.files.internal("images/backgrounds/bg6.jpg"));
        background7Texture = new Texture(Gdx.files.internal("images/backgrounds/bg7.jpg"));
        background8Texture = new Texture(Gdx.files.internal("images/backgrounds/bg8.jpg"));
        background9Texture = new Texture(Gdx.files.internal("images/backgrounds/bg9.jpg"));
        background10Texture = new Texture(Gdx.files.internal("images/backgrounds/bg10.jpg"));
        background11Texture = new Texture(Gdx.files.internal("images/backgrounds/bg11.jpg"));

        // Load dialog textures
        dialogTexture = new Texture(Gdx.files.internal("images/dialog.png"));
        dialogShortTexture = new Texture(Gdx.files.internal("images/dialogshort_new.png"));
        dialogSettingTexture = new Texture(Gdx.files.internal("images/dialogsetting.png"));
        logoTexture = new Texture(Gdx.files.internal("images/logo.png"));
        tutorialLayerTexture = new Texture(Gdx.files.internal("images/tutorialLayer.png"));
        
        // Load core atlases
        avatarAtlas = new TextureAtlas("images/avatar.atlas");
        // The String constructor of TextureAtlas resolves the path as an internal file, unlike the
        // textures above, which go through Gdx.files.internal.
        cardAtlas = new TextureAtlas("images/card.atlas");
        commonAtlas = new TextureAtlas("images/common.atlas");
        dailyGiftAtlas = new TextureAtlas("images/dailygift.atlas");
        selectModeAtlas = new TextureAtlas("images/selectmode.atlas");
        moreGameAtlas = new TextureAtlas("images/moregame.atlas");        
        shopAtlas = new TextureAtlas("images/shop.atlas");
        frameAtlas = new TextureAtlas("images/frame.atlas");
        backCardAtlas = new TextureAtlas("images/backcard_new.atlas");

        // Load screen-specific atlases
        playingAtlas = new TextureAtlas("images/playing.atlas");
        homeAtlas = new TextureAtlas("images/home.atlas");
        settingAtlas = new TextureAtlas("images/setting.atlas");
        summaryAtlas = new TextureAtlas("images/summary.atlas");

        // Load particle effects
        boomParticle = Util.getParticleFromInternal("particles/boom1.p", "particles");
        // Every effect comes from Util.getParticleFromInternal with "particles" as the second
        // argument. boom1, flickerBoom, boomCircle and fireworkCircle must be loaded before the
        // pools below are built.
        flickerBoomParticle = Util.getParticleFromInternal("particles/flickerBoom.p", "particles");
        flickerCircleParticle = Util.getParticleFromInternal("particles/flickerCircle.p", "particles");
        boomCircleParticle = Util.getParticleFromInternal("particles/boomCircle.p", "particles");
        flickerParticle = Util.getParticleFromInternal("particles/flicker.p", "particles");
        victoryParticle = Util.getParticleFromInternal("particles/victory.p", "particles");
        defeatParticle = Util.getParticleFromInternal("particles/defeat.p", "particles");
        effectClaimRewardParticle = Util.getParticleFromInternal("particles/effectClaimReward.p", "particles");
        fireworkCircleParticle = Util.getParticleFromInternal("particles/fireworkCircle.p", "particles");
        victoryFireworkParticle = Util.getParticleFromInternal("particles/victoryFirework.p", "particles");
        sunshineParticle = Util.getParticleFromInternal("particles/sunshine.p", "particles");
        winxParticle = Util.getParticleFromInternal("particles/winx.p", "particles");

        // These pools must be built after their four template effects above. Each pool has an
        // initial capacity of 1 and a max of 10. The max caps how many freed effects the pool
        // keeps, not how many can be out at once. Pooled effects are copies of the template, so
        // the template fields themselves are never handed out.
        boomPool = new ParticleEffectPool(boomParticle, 1, 10);
        flickerBoomPool = new ParticleEffectPool(flickerBoomParticle, 1, 10);
        boomCirclePool   = new ParticleEffectPool(boomCircleParticle,   1, 10);
        fireworkCirclePool = new ParticleEffectPool(fireworkCircleParticle, 1, 10);

        // Load UI components
        font = new BitmapFont(Gdx.files.internal("fonts/fontOutline.fnt"));
        // This must follow the font construction. Both arguments are Linear, and the result of
        // font.getRegion().getTexture() is not kept.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Besides the JSON, the Skin constructor also loads an atlas with the same base name from
        // the same folder when one exists.
        uiSkin = new Skin(Gdx.files.internal("fonts/uiskin.json"));

        // Load audio assets
        // Music
        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));
        // The four .mp3 files go through Gdx.audio.newMusic into Music fields, while the .ogg effects
        // below go through Gdx.audio.newSound into Sound fields.
        winSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/win.mp3"));
        loseSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose.mp3"));
        lose2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose2.mp3"));
        // Sound effects
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
        bellSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bell.ogg"));
        cardFlipSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardFlip.ogg"));
        cardOpenPackage1Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardOpenPackage1.ogg"));
        cardOpenPackage2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardOpenPackage2.ogg"));
        cardPlace1Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace1.ogg"));
        cardPlace2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace2.ogg"));
        cardPlace3Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace3.ogg"));
        cardPlace4Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace4.ogg"));
        cardsChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardsChange.ogg"));
        colorChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/colorChange.ogg"));
        directChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/directChange.ogg"));
        draw2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/draw2.ogg"));
        draw4Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/draw4.ogg"));
        fx57Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/FX57.ogg"));
        laughSound = Gdx.audio.newSound(Gdx.files.internal("sounds/laugh.ogg"));
        showPickColorsSound = Gdx.audio.newSound(Gdx.files.internal("sounds/showPickColors.ogg"));
        skipShootSound = Gdx.audio.newSound(Gdx.files.internal("sounds/skipShoot.ogg"));
        spinRotationSound = Gdx.audio.newSound(Gdx.files.internal("sounds/spinRotation.ogg"));
        unoSound = Gdx.audio.newSound(Gdx.files.internal("sounds/uno.ogg"));
        
        // Coin and reward sounds
        coinChangingSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coinChanging.ogg"));
        coinStopChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coinStopChange.ogg"));
        openRewardSound = Gdx.audio.newSound(Gdx.files.internal("sounds/openReward.ogg"));

        // Nothing in this class disposes the textures, atlases, font, skin, sounds, music or
        // effects it creates. If loaded were reset, calling load() again would create a second set
        // while the first is still held.
        loaded = true;
    }
}

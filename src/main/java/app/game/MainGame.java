package app.game;

import app.noads.NoAdsManager;
import app.menu.BackgroundDialogScreen;
import app.menu.GameScreen;
import app.menu.LoadingScreen;
import app.menu.MainMenuScreen;
import app.menu.ResultScreen;
import app.menu.ReturnHomeScreen;
import app.menu.SelectModeScreen;
import app.menu.TutorialScreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.data.GameData;

import core.classes.Util;
import core.sdk.BaseGame;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.ui.LeaderboardScreen;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

/**
 * Main game class that handles startup and screen transitions.
 */
public class MainGame extends BaseGame implements IScreenProxy {
    /**
     * Singleton instance of the main game class.
     * Provides global access to game functionality.
     */
    public static MainGame instance;
    
    /**
     * Gets the singleton instance of the main game class.
     * 
     * @return The MainGame instance
     */
    public static MainGame getInstance() { 
        return instance; 
    }
    
    /**
     * Creates a new MainGame instance.
     * Sets the singleton instance reference.
     */
    public MainGame() {
        // The constructor sets the static reference, so getInstance() returns null before any
        // MainGame exists and the most recently built one afterwards.
        instance = this;
    }
    
    /**
     * The current active screen in the game.
     */
    public BaseGdxScreen currentScreen;
    
    /**
     * Gets the current active screen.
     * 
     * @return The current screen being displayed
     */
    public BaseGdxScreen getCurrentScreen() {
        // This is set only through trackScreen(); the go* methods do not update it, so it is null
        // until trackScreen() is first called.
        return currentScreen;
    }
    
    /**
     * Navigates to the splash screen.
     * 
     * @param onDone Callback passed to the splash screen
     */
    public void goSplashScreen(Runnable onDone) {
        // onDone is handed to BackgroundDialogScreen. In create(), it carries the language load
        // and the start of the tutorial.
        setScreen(new BackgroundDialogScreen(onDone));
    }
    
    /**
     * The main sprite batch for rendering.
     */
    public SpriteBatch batch;

    /**
     * Initializes the game.
     * 
     * This method is called when the game is first created. It:
     * 1. Creates the sprite batch for rendering
     * 2. Updates the layout for the current screen size
     * 3. Shows the boot screen, which loads assets and game data, then moves on
     *    to the tutorial or the home screen
     */
    @Override
    public void create() {
        batch = new SpriteBatch();
        // This runs before any screen is created, so screens built later read the aspect-adjusted
        // designHeight.
        Layout.updateLayout();
        goBootScreen(new Runnable() {
            @Override
            public void run() {
                Assets.load();
                PlatformProxy.getInstance().initData();
                GameData.load();
                NoAdsManager.initialize();
                Util.init();
                LeaderboardService.getUserOfDevice();
                Assets.backgroundMusic.setLooping(true);
                if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
                    Assets.backgroundMusic.play();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // This reads settings that GameData.load() sets up in the first callback, so it
                // depends on that callback having run.
                if(!GameData.getInstance().settingsData.isCompleteTutorial) {
                    goSplashScreen(new Runnable() {
                        @Override
                        public void run() {
                            // Only the tutorial branch calls Util.loadLanguage() here. It does so
                            // inside the splash callback, before the analytics event and the
                            // tutorial screen.
                            Util.loadLanguage();
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_tutorial");
                            goTutorialScreen();
                        }
                    });
                }
                else {
                    goHomeScreen();
                }
            }
        });
    }
    
    /**
     * Navigates to the boot/loading screen.
     * This is the initial screen shown when the game starts.
     * 
     * @param onCreate   Callback that loads assets and game data.
     * @param onComplete Callback that picks the next screen.
     */
    public void goBootScreen(Runnable onCreate, Runnable onComplete) {
        // This two-callback form is the one used at startup. goLoadingMenu() builds a
        // LoadingScreen without these callbacks.
        setScreen(new LoadingScreen(this, onCreate, onComplete));
    }
    
    /**
     * Tracks the current screen.
     * 
     * @param screen The screen to track
     */
    public void trackScreen(BaseGdxScreen screen) {
        currentScreen = screen;
    }

    /**
     * Navigates to the achievements screen.
     */
    @Override
    public void goAchievements() {
        setScreen(new AchievementsScreen());
    }
    
    /**
     * Navigates to the home screen.
     */
    @Override
    public void goHomeScreen() {
        setScreen(new MainMenuScreen(this));
    }
    

    /**
     * Navigates to the leaderboard screen.
     */
    @Override
    public void goLeaderboard() {
        // The floats are passed by value, so a later updateLayout() call does not reach a
        // leaderboard that is already built.
        setScreen(new LeaderboardScreen(Layout.designWidth, Layout.designHeight, this));
    }
    
    /**
     * Navigates to the loading screen.
     */
    @Override
    public void goLoadingMenu() {
        setScreen(new LoadingScreen(this));
    }
    
    /**
     * Navigates to the game screen (game play screen).
     */
    @Override
    public void goPlaying() {
        setScreen(new GameScreen(this));
    }
    
    /**
     * Navigates to the shop screen.
     */
    @Override
    public void goShopScreen() {
        setScreen(new ReturnHomeScreen(this));
    }
    
    /**
     * Navigates to the user information screen.
     */
    @Override
    public void goUserInfo() {
        setScreen(new ResultScreen(this));
    }
    
    /**
     * Navigates to the select mode screen.
     */
    @Override
    public void goSelectModeScreen() {
        setScreen(new SelectModeScreen(this));
    }
    
    /**
     * Navigates to the tutorial screen.
     */
    @Override
    public void goTutorialScreen() {
        setScreen(new TutorialScreen(this));
    }
    
    /**
     * Updates the current screen.
     * Called every frame.
     */
    @Override
    public void render() {
        super.render(); // Let BaseGame do its screen updates
    }

    @Override
    public void goDailyGiftScreen() {

    }

    @Override
    public void goSelectBoardScreen() {

    }

    @Override
    public void goWaitingRoomScreen() {

    }

    @Override
    public void goPlayWithFriendsScreen() {

    }

    @Override
    public void goShop() {

    }
}

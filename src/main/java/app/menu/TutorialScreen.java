/*
 * Runs a scripted tutorial over a live round, advancing a numbered step that drives the hint popup
 * and the table column at BotRoster.seatOffset. Steps 1, 2, 3 and 6 advance on a tap on the
 * full-screen touch layer, and advanceStep moves steps 4, 5, 8 and 9; startFirstStep and
 * beginFinalStep jump straight to 1 and 8. The touch layer switches between catching every tap and
 * passing taps to its children, so the player can act on the cards only during some steps. A
 * second front stage holds the settings popup, gets input first and keeps animating while
 * BotRoster.paused freezes the main stage. Skipping either starts real play, marking the tutorial
 * complete, or returns home once it is already complete.
 */
package app.menu;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.ads.InterstitialAds;
import app.game.match.BotRoster;
import app.game.match.GameTable;
import game.round.RoundScreen;
import game.round.SoundSettingsPopup;
import game.round.VictoryScreen;
import game.round.TutorialPopup;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class TutorialScreen extends BaseGdxScreen {
    public Group touchLayer;
    public Group contentLayer;
    public Group backLayer;
    public Group skipButton;
    public Image settingButton;
    /**
     * Set to 0 at the end of init; any value not matched by the touch listener or advanceStep
     * leaves it unchanged, so such calls do nothing.
     */
    public Integer step;
    public TutorialPopup tutorialHint;
    public SoundSettingsPopup settingsPopup;
    public RoundScreen tutorialController;
    /**
     * Uses the same viewport as the main stage, so popups on it line up with the table.
     */
    public Stage frontStage = new Stage(viewport);
    public IScreenProxy screenProxy;

    public TutorialScreen(IScreenProxy screenProxy) {
        // frontStage is added first, so the settings popup sees input before the main stage. This
        // replaces the app's global input processor.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(frontStage);
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // The font is shared, so colour markup is enabled for every label that uses it, not just
        // the tutorial's.
        Assets.font.getData().markupEnabled = true;

        this.screenProxy = screenProxy;
        init();
    }

    /**
     * Moves the steps that do not come from taps on the touch layer. Going from 5 to 6 makes the
     * touch layer catch taps again so the 6→7 tap works, and going from 9 to 10 hides the hint,
     * which ends the sequence.
     */
    public void advanceStep(){
        if (step == 4){

            step = 5;
            tutorialHint.advanceStep();
            GameTable.columns[BotRoster.seatOffset].onCardsUpdated(3, 2);
            GameTable.columns[BotRoster.seatOffset].onCardsUpdated(3, 3);

        } else if (step == 5){

            touchLayer.setTouchable(Touchable.enabled);
            step = 6;
            tutorialHint.advanceStep();

        } else if (step == 8){

            step = 9;
            tutorialHint.advanceStep();

        } else if (step == 9){

            step = 10;
            tutorialHint.hide();

        }
    }

    /**
     * Hides the hint and applies the same two card changes, with arguments (3,10) and (3,12), that
     * step 7 passes to onCardsUpdated.
     */
    public void hideTutorialHint(){
        tutorialHint.hide();
        GameTable.columns[BotRoster.seatOffset].onCardChange(3,10);
        GameTable.columns[BotRoster.seatOffset].onCardChange(3,12);
    }

    public void showInterstitialIfDue() {
        // The interval in milliseconds comes from remote config and falls back to 90000. For
        // example, with startTime at 0 and the clock at 100000, 100000 ≥ 90000 shows an ad and
        // restarts the timer. When handCount is 1 an ad shows at once and starts the timer.
        int interstitialInterval =  PlatformProxy.getInstance().analyticsController.getConfigIntValue("value_interstitial", 90000);
        if (BotRoster.handCount == 1) {
            BotRoster.startTime = System.currentTimeMillis();
            InterstitialAds.showInterstitial();
        } else if (System.currentTimeMillis() - BotRoster.startTime >= interstitialInterval) {
            BotRoster.startTime = System.currentTimeMillis();
            InterstitialAds.showInterstitial();
        }
    }

    public void goHome(){
        screenProxy.goHomeScreen();
    }

    @Override
    public void draw() {
        // Only the colour buffer is cleared each frame before both stages draw.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // BotRoster.paused is set when the settings popup opens. It freezes the main stage's actions
        // but still draws it, while the front stage keeps animating.
        if (!BotRoster.paused) stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        frontStage.act(Gdx.graphics.getDeltaTime());
        frontStage.draw();
    }

    @Override
    public void hide() {
        // Left for another screen, which never shows this one again. The front stage owns its
        // batch; it is released next frame, as this frame may still draw it.
        Gdx.app.postRunnable(frontStage::dispose);
    }

    public void startGame(){
        // Marking the tutorial complete before leaving means a later skip from this screen goes
        // home instead of starting play again.
        GameData.getInstance().settingsData.completeTutorial();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);

        InterstitialAds.forceShowInterstitial();
        // Play starts at the first entry of the bet amount and stock pile size lists.
        BotRoster.betBase = Layout.betAmounts.get(0);
        BotRoster.stockPileSize = Layout.stockPileSizes.get(0);
        screenProxy.goPlaying();
    }

    /**
     * Jumps to step 8 whatever the current step is, clears the column's highlights and starts its
     * turn.
     */
    public void beginFinalStep() {
        step = 8;
        tutorialHint.advanceStep();
        GameTable.columns[BotRoster.seatOffset].nameBox.clearHighlights();
        GameTable.columns[BotRoster.seatOffset].startTurn();
    }

    public void addTutorialOverlay() {
        VictoryScreen tutorialOverlay = new VictoryScreen(this);
        stage.addActor(tutorialOverlay);
    }

    /**
     * Clears leftover highlights before the first hint shows.
     */
    public void startFirstStep(){
        GameTable.columns[BotRoster.seatOffset].nameBox.clearHighlights();
        step = 1;
        tutorialHint.advanceStep();
        tutorialHint.show();
    }

    public void addBackground() {
        // Always uses the "bg1" background rather than the equipped one, oversized by 10 so the
        // edges stay covered.
        Image backgroundImg = GUI.createImage(BackgroundData.backgrounds.get("bg1"), Layout.designWidth + 10, Layout.designHeight + 10);
        backgroundImg.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
        stage.addActor(backgroundImg);
    }

    /**
     * Hint and buttons exist before the round controller is built; step is set last, so it is null
     * until the constructor finishes.
     */
    public void init() {
        addBackground();
        createLayers();

        addTutorialHint();
        addSettingAndSkipButtons();
        addSettingsPopup();

        addTutorialController();
        step = 0;
    }

    public void addTutorialHint() {
        tutorialHint = new TutorialPopup();
        touchLayer.addActor(tutorialHint);
    }

    public void addSettingsPopup() {
        settingsPopup = new SoundSettingsPopup(this);
        frontStage.addActor(settingsPopup);
    }

    public void addSettingAndSkipButtons() {
        // Both buttons are added to the stage after touchLayer, so they sit above it and still get
        // taps while the touch layer is catching input.
        settingButton = GUI.createImage(Assets.commonAtlas.findRegion("btnSetting"), .7f);
        settingButton.setPosition(Layout.designWidth - Layout.smallButtonSize.x / 2, Layout.designHeight - Layout.smallButtonSize.y / 2 - 10, Align.center);
        stage.addActor(settingButton);
        ButtonSounds.addClickEffect(settingButton, new RunnableAction() {
            @Override
            public void run() {
                // Freezes the main stage's actions while the popup on the front stage is open.
                BotRoster.paused = true;
                settingsPopup.show();
            }
        });

        TextureAtlas.AtlasRegion skipButtonTexture = Assets.commonAtlas.findRegion("claimbutton");
        skipButton = GUI.createButton(skipButtonTexture, Util.locale.get("skipTutorial"), Layout.wideButtonSize.x - 30, Layout.wideButtonSize.y - 10, Assets.font, .45f);
        skipButton.setPosition(Layout.wideButtonSize.x / 2 + 20, Layout.designHeight - Layout.wideButtonSize.y / 2 - 10, Align.center);
        stage.addActor(skipButton);
        ButtonSounds.addClickEffect(skipButton, new RunnableAction() {
            @Override
            public void run() {
                onSkipPressed();
            }
        });
    }

    public void addTutorialController() {
        tutorialController = new RoundScreen(this);
    }

    /**
     * touchLayer is the size of the whole design area and touchable itself, so it catches a tap
     * anywhere; backLayer and contentLayer only pass taps to their children.
     */
    public void createLayers() {
        backLayer = new Group();
        contentLayer = new Group();
        touchLayer = new Group();

        backLayer.setTouchable(Touchable.childrenOnly);
        contentLayer.setTouchable(Touchable.childrenOnly);
        touchLayer.setTouchable(Touchable.enabled);

        touchLayer.setSize(Layout.designWidth, Layout.designHeight);
        touchLayer.setPosition(0, 0);

        stage.addActor(backLayer);
        stage.addActor(contentLayer);
        stage.addActor(touchLayer);

        // Tapping anywhere on the touch layer moves the tutorial to its next step
        ButtonSounds.addClickListener(touchLayer, new RunnableAction() {
            @Override
            public void run() {
                System.out.println("touch front");
                if (step == 1){
                    step = 2;
                    tutorialHint.advanceStep();
                    GameTable.columns[BotRoster.seatOffset].startTurn();
                } else if (step == 2){
                    step = 3;
                    GameTable.columns[BotRoster.seatOffset].addBorder();
                    tutorialHint.advanceStep();
                    GameTable.board.showAllCards();
                } else if (step == 3){
                    step = 4;
                    tutorialHint.advanceStep();
                    // childrenOnly lets taps fall through to the cards below while the hint, a
                    // child of this layer, stays tappable.
                    touchLayer.setTouchable(Touchable.childrenOnly);
                    GameTable.board.refreshCards(2, true);
                    GameTable.columns[BotRoster.seatOffset].onCardsUpdated(3, 1);
                } else if (step == 6){
                    step = 7;
                    tutorialHint.advanceStep();
                    touchLayer.setTouchable(Touchable.childrenOnly);
                    GameTable.columns[BotRoster.seatOffset].nameBox.showAllCards();
                    GameTable.columns[BotRoster.seatOffset].onCardsUpdated(3, 10);
                    GameTable.columns[BotRoster.seatOffset].onCardsUpdated(3, 12);
                }
            }
        });

    }

    /**
     * A first-time skip starts real play; after the tutorial is complete it may show an
     * interstitial and then goes home.
     */
    public void onSkipPressed() {
        if (!GameData.getInstance().settingsData.isCompleteTutorial) {
            startGame();
        } else {
            showInterstitialIfDue();
            goHome();
        }
    }

    @Override
    public void update() {
        // Each update is forwarded to the round controller, which runs the table under the
        // tutorial.
        tutorialController.update();
    }
}

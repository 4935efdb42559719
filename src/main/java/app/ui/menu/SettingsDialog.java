/*
 * Builds and animates a modal settings panel for the main menu: a dimming backdrop, a framed panel
 * with a title, two sound toggles, language and how-to-play rows, and close controls. The
 * constructor's init builds everything once and leaves the group hidden, after which show and hide
 * only animate alpha and slide the panel between screen center and 300 units above it. Each sound
 * toggle exists as two prebuilt row groups. Its click handlers write the new state to the shared
 * GameData settings, report an analytics event, start or stop the music for the background toggle,
 * and swap which row is attached to the panel. The language row hands off to a separate
 * LanguageDialog placed directly on the screen's stage.
 */
package app.ui.menu;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.menu.MainMenuScreen;
import app.ui.dialog.LanguageDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class SettingsDialog extends Group {
    /**
     * Built once in buildRows and only attached or detached afterwards, never rebuilt; the same
     * holds for the other three toggle rows.
     */
    public Group backgroundOffGroup;
    public Group backgroundOnGroup;
    /**
     * Design-size black overlay at 70% alpha, added before the panel so it draws beneath it; show
     * and hide animate its alpha.
     */
    public ActorBackgroundOpacity backgroundDim;
    public Group closeButton;
    public Image closeImage;
    public Group effectOffGroup;
    public Group effectOnGroup;

    public Group languageGroup;
    /**
     * Added to the screen's stage rather than to this group, so hiding this dialog does not hide
     * it.
     */
    public LanguageDialog languageDialog;
    public Group howToPlayGroup;
    /**
     * Container whose origin is the frame's center; every row and button is positioned relative to
     * it, so moving it slides the whole dialog.
     */
    public Group panel;
    public Image panelFrame;
    /**
     * Supplies the stage for the language dialog and the tutorial opened from the how-to-play row.
     */
    public MainMenuScreen screen;
    public Image titleImage;
    public Label titleLabel;

    public SettingsDialog(MainMenuScreen screen) {
        this.screen = screen;
        init();
    }

    /**
     * Positions children with libGDX alignment codes: 1 centers the actor on the point, 16 puts
     * its right edge there, 8 its left edge. Rows stack downward from the frame's top edge in
     * multiples of the tag height plus a gap growing by 5. With a frame height of 600 and a tag
     * height of 60, row centers land at 180, 115, 50 and -15, the title at 300 and the close
     * button at -300. Needs panel and panelFrame from createPanel.
     */
    public void buildRows() {
        this.titleImage = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        this.titleImage.setPosition(0.0f, this.panelFrame.getHeight() / 2.0f, 1);
        this.panel.addActor(this.titleImage);
        this.titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("setting"), Layout.whiteColor, 0.5f);
        this.titleLabel.setPosition(0.0f, this.panelFrame.getHeight() / 2.0f, 1);
        this.panel.addActor(this.titleLabel);
        this.closeImage = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
        // Centered 10 units inside the frame's top-right corner.
        this.closeImage.setPosition((this.panelFrame.getWidth() / 2.0f) - 10.0f, (this.panelFrame.getHeight() / 2.0f) - 10.0f, 1);
        // While hidden it takes no clicks, which leaves the wide close button at the bottom.
        this.closeImage.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        this.panel.addActor(this.closeImage);
        // Each sound setting has an "on" and an "off" row; only the one matching the current state is attached.
        this.backgroundOnGroup = new Group();
        Actor backgroundOnTagImage = new Image(Assets.settingAtlas.findRegion("tag"));
        backgroundOnTagImage.setPosition(0.0f, 0.0f, 1);
        this.backgroundOnGroup.addActor(backgroundOnTagImage);
        Actor backgroundOnLabel = GUI.createLabel(Assets.font, Util.locale.get("background"), Layout.greenTint, 0.4f);
        // Shifted left by half the tag's height, leaving room for the switch on the right.
        backgroundOnLabel.setPosition(0.0f - (backgroundOnTagImage.getHeight() / 2.0f), 0.0f, 1);
        this.backgroundOnGroup.addActor(backgroundOnLabel);
        Actor onBGSwitchImage = new Image(Assets.settingAtlas.findRegion("onwitch"));
        // Right edge sits 20 units inside the tag's right end; the on knob below shares that right
        // edge, so it rests at the switch's right end.
        onBGSwitchImage.setPosition((backgroundOnTagImage.getWidth() / 2.0f) - 20.0f, 0.0f, 16);
        this.backgroundOnGroup.addActor(onBGSwitchImage);
        Actor onBGSwitchCircleImage = new Image(Assets.settingAtlas.findRegion("oncircle"));
        onBGSwitchCircleImage.setPosition((backgroundOnTagImage.getWidth() / 2.0f) - 20.0f, 0.0f, 16);
        this.backgroundOnGroup.addActor(onBGSwitchCircleImage);
        this.backgroundOnGroup.setPosition(0.0f, (this.panelFrame.getHeight() / 2.0f) - (backgroundOnTagImage.getHeight() * 2.0f), 1);
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            this.panel.addActor(this.backgroundOnGroup);
        }
        this.backgroundOffGroup = new Group();
        Actor backgroundOffTagImage = new Image(Assets.settingAtlas.findRegion("tag"));
        backgroundOffTagImage.setPosition(0.0f, 0.0f, 1);
        this.backgroundOffGroup.addActor(backgroundOffTagImage);
        Actor backgroundOffLabel = GUI.createLabel(Assets.font, Util.locale.get("background"), Layout.greenTint, 0.4f);
        backgroundOffLabel.setPosition(0.0f - (backgroundOffTagImage.getHeight() / 2.0f), 0.0f, 1);
        this.backgroundOffGroup.addActor(backgroundOffLabel);
        Actor offBGSwitchImage = new Image(Assets.settingAtlas.findRegion("offswitch"));
        offBGSwitchImage.setPosition((backgroundOffTagImage.getWidth() / 2.0f) - 20.0f, 0.0f, 16);
        this.backgroundOffGroup.addActor(offBGSwitchImage);
        Actor offBGSwitchCircleImage = new Image(Assets.settingAtlas.findRegion("offcircle"));
        // Left-aligned at the switch's right edge minus its width, i.e. the switch's left edge, so
        // the off knob rests at the left end.
        offBGSwitchCircleImage.setPosition(((backgroundOffTagImage.getWidth() / 2.0f) - 20.0f) - offBGSwitchImage.getWidth(), 0.0f, 8);
        this.backgroundOffGroup.addActor(offBGSwitchCircleImage);
        this.backgroundOffGroup.setPosition(0.0f, (this.panelFrame.getHeight() / 2.0f) - (backgroundOnTagImage.getHeight() * 2.0f), 1);
        if (!GameData.getInstance().settingsData.isBackgroundSoundOn) {
            this.panel.addActor(this.backgroundOffGroup);
        }
        this.effectOnGroup = new Group();
        Actor effectOnTagImage = new Image(Assets.settingAtlas.findRegion("tag"));
        effectOnTagImage.setPosition(0.0f, 0.0f, 1);
        this.effectOnGroup.addActor(effectOnTagImage);
        Actor soundOnLabel = GUI.createLabel(Assets.font, Util.locale.get("effect"), Layout.greenTint, 0.4f);
        soundOnLabel.setPosition(0.0f - (effectOnTagImage.getHeight() / 2.0f), 0.0f, 1);
        this.effectOnGroup.addActor(soundOnLabel);
        Actor onEffectSwitchImage = new Image(Assets.settingAtlas.findRegion("onwitch"));
        onEffectSwitchImage.setPosition((effectOnTagImage.getWidth() / 2.0f) - 20.0f, 0.0f, 16);
        this.effectOnGroup.addActor(onEffectSwitchImage);
        Actor onEffectSwitchCircleImage = new Image(Assets.settingAtlas.findRegion("oncircle"));
        onEffectSwitchCircleImage.setPosition((effectOnTagImage.getWidth() / 2.0f) - 20.0f, 0.0f, 16);
        this.effectOnGroup.addActor(onEffectSwitchCircleImage);
        // One more tag height and 5 extra units below the background row.
        this.effectOnGroup.setPosition(0.0f, ((this.panelFrame.getHeight() / 2.0f) - (effectOnTagImage.getHeight() * 3.0f)) - 5.0f, 1);
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            this.panel.addActor(this.effectOnGroup);
        }
        this.effectOffGroup = new Group();
        Actor effectOffTagImage = new Image(Assets.settingAtlas.findRegion("tag"));
        effectOffTagImage.setPosition(0.0f, 0.0f, 1);
        this.effectOffGroup.addActor(effectOffTagImage);
        Actor soundOffLabel = GUI.createLabel(Assets.font, Util.locale.get("effect"), Layout.greenTint, 0.4f);
        soundOffLabel.setPosition(0.0f - (effectOffTagImage.getHeight() / 2.0f), 0.0f, 1);
        this.effectOffGroup.addActor(soundOffLabel);
        Actor offEffectSwitchImage = new Image(Assets.settingAtlas.findRegion("offswitch"));
        offEffectSwitchImage.setPosition((effectOffTagImage.getWidth() / 2.0f) - 20.0f, 0.0f, 16);
        this.effectOffGroup.addActor(offEffectSwitchImage);
        Actor offEffectSwitchCircleImage = new Image(Assets.settingAtlas.findRegion("offcircle"));
        offEffectSwitchCircleImage.setPosition(((effectOffTagImage.getWidth() / 2.0f) - 20.0f) - offBGSwitchImage.getWidth(), 0.0f, 8);
        this.effectOffGroup.addActor(offEffectSwitchCircleImage);
        this.effectOffGroup.setPosition(0.0f, ((this.panelFrame.getHeight() / 2.0f) - (backgroundOnTagImage.getHeight() * 3.0f)) - 5.0f, 1);
        if (!GameData.getInstance().settingsData.isEffectSoundOn) {
            this.panel.addActor(this.effectOffGroup);
        }


        this.languageGroup = new Group();
        Actor languageTagImage = new Image(Assets.settingAtlas.findRegion("tag"));
        languageTagImage.setPosition(0.0f, 0.0f, 1);
        this.languageGroup.addActor(languageTagImage);
        Actor languageLabel = GUI.createLabel(Assets.font, Util.locale.get("language"), Layout.greenTint, 0.4f);
        // Centered on the tag with no switch, since this row has no on/off state.
        languageLabel.setPosition(0.0f, 0.0f, 1);
        this.languageGroup.addActor(languageLabel);
        // Always attached, unlike the sound rows.
        this.languageGroup.setPosition(0.0f, ((this.panelFrame.getHeight() / 2.0f) - (backgroundOnTagImage.getHeight() * 4.0f)) - 10.0f, 1);
        this.panel.addActor(this.languageGroup);

        this.howToPlayGroup = new Group();
        Actor howToPlayTagImage = new Image(Assets.settingAtlas.findRegion("tag"));
        howToPlayTagImage.setPosition(0.0f, 0.0f, 1);
        this.howToPlayGroup.addActor(howToPlayTagImage);
        Actor howToPlayLabel = GUI.createLabel(Assets.font, Util.locale.get("howToPlay"), Layout.greenTint, 0.4f);
        howToPlayLabel.setPosition(0.0f, 0.0f, 1);
        this.howToPlayGroup.addActor(howToPlayLabel);
        this.howToPlayGroup.setPosition(0.0f, ((this.panelFrame.getHeight() / 2.0f) - (backgroundOnTagImage.getHeight() * 5.0f)) - 15.0f, 1);
        this.panel.addActor(this.howToPlayGroup);

        // Centered on the frame's bottom edge, so it straddles it.
        this.closeButton = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"), Util.locale.get("close"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.4f);
        this.closeButton.setPosition(0.0f, -this.panelFrame.getHeight() / 2.0f, 1);
        this.panel.addActor(this.closeButton);
    }

    public void createPanel() {
        this.panel = new Group();
        // Starts at the same offset that hide slides to, so the first show slides it down 300
        // units.
        this.panel.setPosition(Layout.screenCenter.x, Layout.screenCenter.y + 300.0f, 1);
        addActor(this.panel);
        this.panelFrame = GUI.createImage(Assets.dialogSettingTexture);
        this.panelFrame.setPosition(0.0f, 0.0f, 1);
        this.panel.addActor(this.panelFrame);
    }

    public void createLanguageDialog() {
        languageDialog = new LanguageDialog();
        // Goes straight onto the stage so it can stay visible after this dialog hides.
        this.screen.stage.addActor(languageDialog);
    }

    /**
     * Binds the detached toggle rows too, so a row swapped in later already responds. Reads fields
     * set in buildRows and must run after it.
     */
    public void bindListeners() {
        ButtonSounds.addClickEffect(this.closeImage, new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.hide();
            }
        });
        ButtonSounds.addClickEffect(this.closeButton, new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.hide();
            }
        });

        ButtonSounds.addClickEffect(this.howToPlayGroup, new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.screen.openTutorial();
            }
        });
        ButtonSounds.addClickEffect(this.backgroundOnGroup, new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.onBackgroundSoundOff();
            }
        });
        ButtonSounds.addClickEffect(this.backgroundOffGroup, new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.onBackgroundSoundOn();
            }
        });
        ButtonSounds.addClickEffect(this.effectOnGroup, new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.onEffectSoundOff();
            }
        });
        ButtonSounds.addClickEffect(this.effectOffGroup, new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.onEffectSoundOn();
            }
        });
        ButtonSounds.addClickEffect(this.languageGroup, new RunnableAction() {
            @Override
            public void run() {
                // Opens the language dialog, then starts this dialog's hide animation; the two run
                // independently on the stage.
                SettingsDialog.this.languageDialog.show();
                SettingsDialog.this.hide();
            }
        });
    }

    /**
     * Because Group.addActor first detaches an actor from any current parent, a repeated call
     * still leaves one off row in the panel.
     */
    public void onBackgroundSoundOff() {
        Assets.backgroundMusic.stop();
        GameData.getInstance().settingsData.turnOffBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");
        this.backgroundOnGroup.remove();
        this.panel.addActor(this.backgroundOffGroup);
    }

    /**
     * Touches no playing sound; only the stored flag, the analytics event and the visible row
     * change.
     */
    public void onEffectSoundOff() {
        GameData.getInstance().settingsData.turnOffEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");
        this.effectOnGroup.remove();
        this.panel.addActor(this.effectOffGroup);
    }

    /**
     * Starts the music before saving the flag, mirroring onBackgroundSoundOff's order.
     */
    public void onBackgroundSoundOn() {
        Assets.backgroundMusic.play();
        GameData.getInstance().settingsData.turnOnBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");
        this.backgroundOffGroup.remove();
        this.panel.addActor(this.backgroundOnGroup);
    }

    /**
     * Alpha and move run in parallel on the panel over 0.3 seconds. Only the move's sequence ends
     * with setVisible(false), so the group stays drawn until the slide finishes.
     */
    public void hide() {
        this.backgroundDim.addAction(Actions.alpha(0.0f, 0.3f, Interpolation.sine));
        this.panel.addAction(Actions.alpha(0.0f, 0.3f, Interpolation.sine));
        this.panel.addAction(Actions.sequence(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 300.0f, 1, 0.3f, Interpolation.fastSlow), new RunnableAction() {
            @Override
            public void run() {
                SettingsDialog.this.setVisible(false);
            }
        }));
    }

    public void onEffectSoundOn() {
        GameData.getInstance().settingsData.turnOnEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");
        this.effectOffGroup.remove();
        this.panel.addActor(this.effectOnGroup);
    }

    /**
     * Order matters: the dim is added first so it draws under the panel. createPanel must precede
     * buildRows, which reads panel and panelFrame. Listeners are bound last, once every row field
     * exists.
     */
    public void init() {
        this.backgroundDim = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0.0f, 0.0f, 0.0f, 0.7f));
        this.backgroundDim.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        addActor(this.backgroundDim);
        createPanel();
        buildRows();
        createLanguageDialog();
        bindListeners();
        // Hidden until show; every actor already exists, so show needs no setup.
        setVisible(false);
    }

    /**
     * Visibility is switched on before animating so the fade-in and downward slide are drawn; both
     * take 0.3 seconds and end at full alpha with the panel centered on screen.
     */
    public void show() {
        setVisible(true);
        this.backgroundDim.addAction(Actions.alpha(1.0f, 0.3f, Interpolation.sine));
        this.panel.addAction(Actions.alpha(1.0f, 0.3f, Interpolation.sine));
        this.panel.addAction(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y, 1, 0.3f, Interpolation.fastSlow));
    }
}

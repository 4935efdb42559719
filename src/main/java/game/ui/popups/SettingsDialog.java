/*
 * Builds a settings overlay: a dimming layer plus a panel (rootGroup) holding a title, close
 * controls and rows for background music, effect sound, fast mode and going back. Each sound
 * setting has two prebuilt row groups, one showing the on switch and one the off switch; only the
 * one matching GameData's settingsData is attached to rootGroup, and a click swaps them while
 * updating settingsData, the music and analytics. init must run the builders in order, since the
 * title and rows are placed from dialogBackground's size and the click handlers need every group
 * already created. show and hide animate rootGroup and the overlay over 0.3 seconds.
 */
package game.ui.popups;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.match.BotRoster;
import app.menu.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class SettingsDialog extends Group {

    public Image dialogBackground;
    public Label titleLabel;
    public Image titleImage;
    /**
     * The on and off groups of each sound row are both kept for the dialog's lifetime, so toggling
     * just removes one from rootGroup and attaches the other.
     */
    public Group backgroundSoundGroup;
    public Group backgroundSoundOffGroup;
    public Group effectSoundGroup;
    public Group effectSoundOffGroup;
    public Group backButtonGroup;
    public Group closeButton;
    public Group fastModeGroup;
    public GameScreen gameScreen;
    public ActorBackgroundOpacity backgroundOpacity;
    /**
     * Parent of the panel and all its controls; show and hide move and fade this group, not the
     * dialog itself.
     */
    public Group rootGroup;
    public Image closeIcon;

    public SettingsDialog(final GameScreen gameScreen){
        this.gameScreen = gameScreen;
        init();
    }

    /**
     * Needs dialogBackground and rootGroup from init. Each row is a group whose tag image is
     * centered on the group's own (0,0), so child offsets are relative to the tag's center.
     */
    public void buildSettingsItems(){
        backgroundSoundGroup = new Group();
        Image whiteTag = new Image(Assets.settingAtlas.findRegion("tag"));
        whiteTag.setPosition(0,0, Align.center);
        backgroundSoundGroup.addActor(whiteTag);

        Label tagText = GUI.createLabel(Assets.font, Util.locale.get("background"), Layout.greenTint, .4f);
        // Shifts the label left by half the tag's height, away from the switch on the right.
        tagText.setPosition(0 - whiteTag.getHeight() / 2,0, Align.center);
        backgroundSoundGroup.addActor(tagText);

        Image onSwitch = new Image(Assets.settingAtlas.findRegion("onwitch"));
        // Right-aligns the switch 20 units inside the tag's right edge, since the tag is centered
        // on x = 0.
        onSwitch.setPosition(whiteTag.getWidth() / 2 - 20, 0, Align.right);

        backgroundSoundGroup.addActor(onSwitch);

        Image circleOn = new Image(Assets.settingAtlas.findRegion("oncircle"));
        // The on knob shares the switch's right edge, so it sits at the switch's right end.
        circleOn.setPosition(whiteTag.getWidth() / 2 - 20, 0, Align.right);
        backgroundSoundGroup.addActor(circleOn);

        // Rows step down from the panel's top edge by one tag height each, with an extra gap that
        // grows 5 units per row. For example, with a 600-high panel and 80-high tags: music at 300
        // - 160 - 10 = 130, effect at 300 - 240 - 15 = 45, fast mode at 300 - 320 - 20 = -40, back
        // at 300 - 400 - 25 = -125.
        backgroundSoundGroup.setPosition(0, dialogBackground.getHeight() / 2 - whiteTag.getHeight() * 2 + -10, Align.center);
        // Only the group matching the saved setting is attached; its twin stays detached until
        // toggled.
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            rootGroup.addActor(backgroundSoundGroup);
        }

        backgroundSoundOffGroup = new Group();
        Image whiteTagOff = new Image(Assets.settingAtlas.findRegion("tag"));
        whiteTagOff.setPosition(0,0, Align.center);
        backgroundSoundOffGroup.addActor(whiteTagOff);

        Label tagTextOff = GUI.createLabel(Assets.font, Util.locale.get("background"), Layout.greenTint, .4f);
        tagTextOff.setPosition(0-whiteTagOff.getHeight()/2,0, Align.center);
        backgroundSoundOffGroup.addActor(tagTextOff);

        Image offSwitch = new Image(Assets.settingAtlas.findRegion("offswitch"));
        offSwitch.setPosition(whiteTagOff.getWidth()/2 - 20, 0, Align.right);

        backgroundSoundOffGroup.addActor(offSwitch);

        Image circleOff = new Image(Assets.settingAtlas.findRegion("offcircle"));
        // Left-aligns the off knob at the off switch's left edge, the mirror of the on row.
        circleOff.setPosition(whiteTagOff.getWidth() / 2 - 20 - offSwitch.getWidth(), 0, Align.left);
        backgroundSoundOffGroup.addActor(circleOff);

        backgroundSoundOffGroup.setPosition(0, dialogBackground.getHeight() / 2 - whiteTagOff.getHeight() * 2 + -10, Align.center);

        if (!GameData.getInstance().settingsData.isBackgroundSoundOn) {
            rootGroup.addActor(backgroundSoundOffGroup);
        }

        effectSoundGroup = new Group();
        Image whiteTag_effect = new Image(Assets.settingAtlas.findRegion("tag"));
        whiteTag_effect.setPosition(0,0, Align.center);
        effectSoundGroup.addActor(whiteTag_effect);

        Label tagText2 = GUI.createLabel(Assets.font, Util.locale.get("effect"), Layout.greenTint, .4f);
        tagText2.setPosition(0 - whiteTag_effect.getHeight() / 2,0, Align.center);
        effectSoundGroup.addActor(tagText2);

        Image onSwitch2 = new Image(Assets.settingAtlas.findRegion("onwitch"));
        onSwitch2.setPosition(whiteTag_effect.getWidth() / 2-20,0, Align.right);
        effectSoundGroup.addActor(onSwitch2);

        Image circleOn2 = new Image(Assets.settingAtlas.findRegion("oncircle"));
        circleOn2.setPosition(whiteTag_effect.getWidth() / 2 - 20, 0, Align.right);
        effectSoundGroup.addActor(circleOn2);

        // Same layout as the music row, one row lower.
        effectSoundGroup.setPosition(0, dialogBackground.getHeight() / 2 - whiteTag_effect.getHeight() * 3 + -10 - 5, Align.center);
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            rootGroup.addActor(effectSoundGroup);
        }

        effectSoundOffGroup = new Group();
        Image whiteTagOff2 = new Image(Assets.settingAtlas.findRegion("tag"));
        whiteTagOff2.setPosition(0,0, Align.center);
        effectSoundOffGroup.addActor(whiteTagOff2);

        Label tagTextOff2 = GUI.createLabel(Assets.font, Util.locale.get("effect"), Layout.greenTint, .4f);
        tagTextOff2.setPosition(0-whiteTagOff2.getHeight()/2,0, Align.center);
        effectSoundOffGroup.addActor(tagTextOff2);

        Image offSwitch2 = new Image(Assets.settingAtlas.findRegion("offswitch"));
        offSwitch2.setPosition(whiteTagOff2.getWidth() / 2-20, 0, Align.right);
        effectSoundOffGroup.addActor(offSwitch2);

        Image circleOff2 = new Image(Assets.settingAtlas.findRegion("offcircle"));
        circleOff2.setPosition(whiteTagOff2.getWidth() / 2 - 20 - offSwitch.getWidth(), 0, Align.left);
        effectSoundOffGroup.addActor(circleOff2);

        effectSoundOffGroup.setPosition(0, dialogBackground.getHeight() / 2 - whiteTagOff2.getHeight() * 3 + -10 - 5, Align.center);

        if (!GameData.getInstance().settingsData.isEffectSoundOn) {
            rootGroup.addActor(effectSoundOffGroup);
        }

        fastModeGroup = new Group();
        Image whiteTagFastMode = new Image(Assets.settingAtlas.findRegion("tag"));
        whiteTagFastMode.setPosition(0,0, Align.center);
        fastModeGroup.addActor(whiteTagFastMode);

        // The tag is added first and this label second, so the label is child 1; toggleFastMode
        // relies on that order.
        Label text3Title = GUI.createLabel(Assets.font, Util.locale.get(GameData.getInstance().settingsData.isFastMode ? "fastModeTrue" : "fastModeFalse"), Layout.greenTint, .4f);
        text3Title.setPosition(0, 0, Align.center);
        fastModeGroup.addActor(text3Title);

        fastModeGroup.setPosition(0, dialogBackground.getHeight() / 2 - whiteTagFastMode.getHeight() * 4 + -10 - 10, Align.center);
        // Fast mode and back rows are always attached; fast mode shows its state only through the
        // label text.
        rootGroup.addActor(fastModeGroup);

        backButtonGroup = new Group();
        Image whiteTagBack = new Image(Assets.settingAtlas.findRegion("tag"));
        whiteTagBack.setPosition(0,0, Align.center);
        backButtonGroup.addActor(whiteTagBack);

        Label text4Title = GUI.createLabel(Assets.font, Util.locale.get("back"), Layout.greenTint, .4f);
        text4Title.setPosition(0,0,Align.center);
        backButtonGroup.addActor(text4Title);

        backButtonGroup.setPosition(0, dialogBackground.getHeight() / 2 - whiteTagBack.getHeight() * 5 + -10 - 15, Align.center);
        rootGroup.addActor(backButtonGroup);
    }

    public void buildTitle(){
        TextureAtlas.AtlasRegion backTitle = Assets.commonAtlas.findRegion("dialogtitle");
        titleImage = GUI.createImage(backTitle);
        // Title image and label sit centered on the panel's top edge.
        titleImage.setPosition(0, dialogBackground.getHeight() / 2,Align.center);
        rootGroup.addActor(titleImage);

        titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("setting"), Layout.whiteColor, .5F);
        titleLabel.setPosition(0, dialogBackground.getHeight() / 2, Align.center);
        rootGroup.addActor(titleLabel);

        closeIcon = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
        closeIcon.setPosition(dialogBackground.getWidth() / 2 - 10, dialogBackground.getHeight() / 2 - 10, Align.center);
        // The corner close icon is shown only when dailyRewardData.isClaimRewardToday is true; the
        // value is read once, here.
        closeIcon.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        rootGroup.addActor(closeIcon);

        closeButton = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"), Util.locale.get("close"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, .4F);
        // Centers the close button on the panel's bottom edge.
        closeButton.setPosition(0, -dialogBackground.getHeight() / 2, Align.center);
        rootGroup.addActor(closeButton);
    }

    /**
     * Must run after buildTitle and buildSettingsItems, because it attaches listeners to the
     * groups they create, including the detached twins.
     */
    public void bindClickHandlers(){
        ButtonSounds.addClickEffect(backButtonGroup, new RunnableAction() {
            public void run() {
                // Starts the animated hide, then calls gameScreen.onPause() at once without
                // waiting for the animation.
                hide();
                gameScreen.onPause();
            }
        });

        ButtonSounds.addClickEffect(closeButton, new RunnableAction() {
            public void run() {
                // Clears BotRoster.paused before the animated hide.
                BotRoster.paused = false;
                hide();
            }
        });

        ButtonSounds.addClickEffect(closeIcon, new RunnableAction() {
            public void run() {
                // Clears the same pause flag but hides instantly, skipping the fade and slide, so
                // rootGroup keeps its current position and alpha.
                BotRoster.paused = false;
                setVisible(false);
            }
        });

        ButtonSounds.addClickEffect(fastModeGroup, new RunnableAction() {
            public void run() {
                toggleFastMode();
            }
        });

        // Clicking an on group turns its setting off, and clicking an off group turns it on.
        ButtonSounds.addClickEffect(backgroundSoundGroup, new RunnableAction() {
            public void run() {
                disableBackgroundSound();
            }
        });

        ButtonSounds.addClickEffect(backgroundSoundOffGroup, new RunnableAction() {
            public void run() {
                enableBackgroundSound();
            }
        });

        ButtonSounds.addClickEffect(effectSoundGroup, new RunnableAction() {
            public void run() {
                disableEffectSound();
            }
        });

        ButtonSounds.addClickEffect(effectSoundOffGroup, new RunnableAction() {
            public void run() {
                enableEffectSound();
            }
        });
    }

    public void toggleFastMode(){
        if (GameData.getInstance().settingsData.isFastMode) {
            GameData.getInstance().settingsData.turnOffFastMode();
            // Casts child 1 of the fast mode row to a Label; adding or reordering children in that
            // row would break this cast.
            Label text = (Label) fastModeGroup.getChild(1);

            text.setText(Util.locale.get("fastModeFalse"));
        } else {
            GameData.getInstance().settingsData.turnOnFastMode();
            Label text = (Label) fastModeGroup.getChild(1);
            text.setText(Util.locale.get("fastModeTrue"));
        }
    }

    public void disableBackgroundSound(){
        // Stops the music at once, records the setting, logs an analytics event, then swaps the
        // row so the off switch shows.
        Assets.backgroundMusic.stop();
        GameData.getInstance().settingsData.turnOffBackgroundSound();

        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");

        backgroundSoundGroup.remove();
        rootGroup.addActor(backgroundSoundOffGroup);
    }

    public void disableEffectSound(){
        // Unlike the music toggle, nothing is stopped here; only the setting, the event and the
        // row change.
        GameData.getInstance().settingsData.turnOffEffectSound();

        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");
        effectSoundGroup.remove();
        rootGroup.addActor(effectSoundOffGroup);
    }

    public void enableBackgroundSound(){
        // Starts the music before saving the setting, mirroring disableBackgroundSound.
        Assets.backgroundMusic.play();

        GameData.getInstance().settingsData.turnOnBackgroundSound();

        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");

        backgroundSoundOffGroup.remove();
        rootGroup.addActor(backgroundSoundGroup);
    }

    public void enableEffectSound(){
        GameData.getInstance().settingsData.turnOnEffectSound();

        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");
        effectSoundOffGroup.remove();
        rootGroup.addActor(effectSoundGroup);
    }

    public void init(){
        // Design-size black layer at 70 percent opacity, centered on the screen, behind the panel.
        backgroundOpacity = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, .7F));
        backgroundOpacity.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, Align.center);
        addActor(backgroundOpacity);

        // The panel starts above the center and slides down when shown.
        rootGroup = new Group();
        rootGroup.setPosition(Layout.screenCenter.x, Layout.screenCenter.y + 300, Align.center);
        addActor(rootGroup);

        // Created before the builders, which place the title and rows from its width and height.
        dialogBackground = GUI.createImage(Assets.dialogSettingTexture);
        dialogBackground.setPosition(0,0, Align.center);
        dialogBackground.setOrigin(Align.center);
        rootGroup.addActor(dialogBackground);

        buildTitle();
        buildSettingsItems();
        bindClickHandlers();
        // Starts hidden; show makes it visible.
        setVisible(false);
    }

    /**
     * On the first show rootGroup and the overlay are already at full alpha, so only the slide
     * down to the center is seen; after a hide they fade back in from 0. Fades and slide run
     * together over 0.3 seconds.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, .3F, Interpolation.sine));
        rootGroup.addAction(Actions.alpha(1, .3F, Interpolation.sine));
        rootGroup.addAction(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y, Align.center, .3F, Interpolation.fastSlow));
    }

    /**
     * The dialog stays visible through the 0.3-second fade and turns invisible only when the slide
     * ends.
     */
    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, .3F, Interpolation.sine));
        rootGroup.addAction(Actions.alpha(0, .3F, Interpolation.sine));
        // Slide the panel back up, then hide the dialog.
        rootGroup.addAction(Actions.sequence(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 300, Align.center, .3F, Interpolation.fastSlow), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}

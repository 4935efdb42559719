/*
 * Builds a modal sound settings dialog: a dimming backdrop plus a content group holding a panel,
 * title, close controls and two on/off rows for background music and sound effects. Each row
 * exists as two prebuilt groups, an ON look and an OFF look. Only the one matching the saved
 * setting sits in content at a time. Clicking the shown group calls a turn-on or turn-off method,
 * which updates the shared settings, logs an analytics event and swaps which group is attached.
 * init must run the build steps in order: panel, then title and buttons, then toggles, then
 * listeners. show and hide slide content between screen center and 300 units above it while
 * fading.
 */
package game.round;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.Assets;
import app.game.Layout;
import app.game.ButtonSounds;
import app.menu.TutorialScreen;
import app.game.match.BotRoster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class SoundSettingsPopup extends Group {

  /**
   * Holds every dialog element and is the actor that show and hide move and fade, so all children
   * use coordinates relative to the panel center at (0, 0).
   */
  public Group content;

  /**
   * Full design-size black layer at 0.4 alpha behind content; it fades alongside content but never
   * moves.
   */
  public ActorBackgroundOpacity backdrop;

  /**
   * Its width and height anchor every other element's position, so it must exist before any build
   * method runs.
   */
  public Image panel;

  public Label titleLabel;

  public Image titleImage;

  public Image closeImage; // đôi khi dùng như nút đóng icon

  public Group closeButton; // nút đóng dạng button

  /**
   * Each toggle group is kept even while detached from content, so the turn methods can reattach
   * it without rebuilding.
   */
  public Group backgroundOnGroup;

  public Group backgroundOffGroup;

  public Group effectOnGroup;

  public Group effectOffGroup;

  public TutorialScreen screen;

  public SoundSettingsPopup(TutorialScreen screen) {
    this.screen = screen;
    init();
  }

  
  /**
   * Builds all four toggle groups at once but adds only one per pair, chosen by the current
   * settings flags. Must run after panel exists, because row heights come from panel.getHeight().
   */
  public void buildSoundToggles() {
    // Background sound ON
    {
      backgroundOnGroup = new Group();
      Actor item = new Image(Assets.settingAtlas.findRegion("tag"));
      item.setPosition(0, 0, 1);
      backgroundOnGroup.addActor(item);
  
      Actor text = GUI.createLabel(Assets.font, Util.locale.get("background"), Layout.greenTint, 0.4f);
      // Centers the label half a tag-height left of the tag's center, leaving room for the switch
      // on the right.
      text.setPosition(0 - item.getHeight() / 2, 0, 1);
      backgroundOnGroup.addActor(text);
  
      Actor switchButton = new Image(Assets.settingAtlas.findRegion("onwitch"));
      // Align value 16 is right, so the switch's right edge sits 20 units inside the tag's right
      // edge.
      switchButton.setPosition(item.getWidth() / 2 - 20, 0, 16);
      backgroundOnGroup.addActor(switchButton);
  
      Actor circle = new Image(Assets.settingAtlas.findRegion("oncircle"));
      // The ON knob uses the same right alignment as the switch, so it rests at the switch's right
      // end.
      circle.setPosition(item.getWidth() / 2 - 20, 0, 16);
      backgroundOnGroup.addActor(circle);
      // Background row y equals panel.h/2 - 2*tagH - 50. With a tag 60 high that gives panel.h/2 -
      // 170.
      backgroundOnGroup.setPosition(0, panel.getHeight() / 2 - item.getHeight() * 2 + (-50), 1);
      // Only one of the background ON/OFF pair is attached at build time; the turn methods swap
      // them afterwards.
      if (GameData.getInstance().settingsData.isBackgroundSoundOn) content.addActor(backgroundOnGroup);
    }

    // Background sound OFF
    {
      backgroundOffGroup = new Group();
      Actor item = new Image(Assets.settingAtlas.findRegion("tag"));
      item.setPosition(0, 0, 1);
      backgroundOffGroup.addActor(item);
  
      Actor text = GUI.createLabel(Assets.font, Util.locale.get("background"), Layout.greenTint, 0.4f);
      text.setPosition(0 - item.getHeight() / 2, 0, 1);
      backgroundOffGroup.addActor(text);
  
      Actor switchButton = new Image(Assets.settingAtlas.findRegion("offswitch"));
      switchButton.setPosition(item.getWidth() / 2 - 20, 0, 16);
      backgroundOffGroup.addActor(switchButton);
  
      Actor circle = new Image(Assets.settingAtlas.findRegion("offcircle"));
      // Align value 8 is left, and x is moved back by the switch width, so the OFF knob rests at
      // the switch's left end.
      circle.setPosition(item.getWidth() / 2 - 20 - switchButton.getWidth(), 0, 8);
      backgroundOffGroup.addActor(circle);
      backgroundOffGroup.setPosition(0, panel.getHeight() / 2 - item.getHeight() * 2 + (-50), 1);
      if (!GameData.getInstance().settingsData.isBackgroundSoundOn) content.addActor(backgroundOffGroup);
    }

    // Effect sound ON
    {
      effectOnGroup = new Group();
      Actor item = new Image(Assets.settingAtlas.findRegion("tag"));
      item.setPosition(0, 0, 1);
      effectOnGroup.addActor(item);
  
      Actor text = GUI.createLabel(Assets.font, Util.locale.get("effect"), Layout.greenTint, 0.4f);
      text.setPosition(0 - item.getHeight() / 2, 0, 1);
      effectOnGroup.addActor(text);
  
      Actor switchButton = new Image(Assets.settingAtlas.findRegion("onwitch"));
      switchButton.setPosition(item.getWidth() / 2 - 20, 0, 16);
      effectOnGroup.addActor(switchButton);
  
      Actor circle = new Image(Assets.settingAtlas.findRegion("oncircle"));
      circle.setPosition(item.getWidth() / 2 - 20, 0, 16);
      effectOnGroup.addActor(circle);
      // Effect row y equals panel.h/2 - 3*tagH - 55, one tag height plus 5 units below the
      // background row.
      effectOnGroup.setPosition(0, panel.getHeight() / 2 - item.getHeight() * 3 + (-50) - 5, 1);
      if (GameData.getInstance().settingsData.isEffectSoundOn) content.addActor(effectOnGroup);
    }

    // Effect sound OFF
    {
      effectOffGroup = new Group();
      Actor item = new Image(Assets.settingAtlas.findRegion("tag"));
      item.setPosition(0, 0, 1);
      effectOffGroup.addActor(item);
  
      Actor text = GUI.createLabel(Assets.font, Util.locale.get("effect"), Layout.greenTint, 0.4f);
      text.setPosition(0 - item.getHeight() / 2, 0, 1);
      effectOffGroup.addActor(text);
  
      Actor switchButton = new Image(Assets.settingAtlas.findRegion("offswitch"));
      switchButton.setPosition(item.getWidth() / 2 - 20, 0, 16);
      effectOffGroup.addActor(switchButton);
  
      Actor circle = new Image(Assets.settingAtlas.findRegion("offcircle"));
      circle.setPosition(item.getWidth() / 2 - 20 - switchButton.getWidth(), 0, 8);
      effectOffGroup.addActor(circle);
      effectOffGroup.setPosition(0, panel.getHeight() / 2 - item.getHeight() * 3 + (-50) - 5, 1);
      if (!GameData.getInstance().settingsData.isEffectSoundOn) content.addActor(effectOffGroup);
    }

    
  }
  public void buildTitleAndButtons() {
    titleImage = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
    // Title image and label share the same center, on the panel's top edge.
    titleImage.setPosition(0, panel.getHeight() / 2, 1);
    content.addActor(titleImage);
    
    titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("setting"), Layout.whiteColor, 0.5f);
    titleLabel.setPosition(0, panel.getHeight() / 2, 1);
    content.addActor(titleLabel);
    
    closeImage = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
    closeImage.setPosition(panel.getWidth() / 2 - 10, panel.getHeight() / 2 - 10, 1);
    // The close icon appears only when today's daily reward has been claimed; closeButton is
    // always shown.
    closeImage.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
    content.addActor(closeImage);
    
    closeButton = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"), Util.locale.get("close"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.4f);
    // Centered on the panel's bottom edge.
    closeButton.setPosition(0, - panel.getHeight() / 2, 1);
    content.addActor(closeButton);
  }

  public void addClickListeners() {
    // The icon hides the whole popup at once with no animation, so content keeps its centered
    // position and alpha. Both close paths clear BotRoster.paused.
    ButtonSounds.addClickEffect(closeImage, new RunnableAction() {
      @Override
      public void run() {
        BotRoster.paused = Boolean.FALSE;
        SoundSettingsPopup.this.setVisible(false);
      }
    });

    ButtonSounds.addClickEffect(closeButton, new RunnableAction() {
      @Override
      public void run() {
        BotRoster.paused = Boolean.FALSE;
        // Unlike the icon, this path goes through the animated hide.
        SoundSettingsPopup.this.hide();
      }
    });

    // A click on an ON group turns that sound off, and a click on an OFF group turns it on. This
    // works because only the group for the current state is attached and clickable.
    ButtonSounds.addClickEffect(backgroundOnGroup, new RunnableAction() {
      @Override
      public void run() {
        SoundSettingsPopup.this.turnOffBackgroundSound();
      }
    });

    ButtonSounds.addClickEffect(backgroundOffGroup, new RunnableAction() {
      @Override
      public void run() {
        SoundSettingsPopup.this.turnOnBackgroundSound();
      }
    });

    ButtonSounds.addClickEffect(effectOnGroup, new RunnableAction() {
      @Override
      public void run() {
        SoundSettingsPopup.this.turnOffEffectSound();
      }
    });

    ButtonSounds.addClickEffect(effectOffGroup, new RunnableAction() {
      @Override
      public void run() {
        SoundSettingsPopup.this.turnOnEffectSound();
      }
    });
  }

  /**
   * Stops the music, saves the setting, logs "sound_background_off", then swaps the OFF group in.
   * The effect methods follow the same steps but touch no audio object here.
   */
  public void turnOffBackgroundSound() {
    Assets.backgroundMusic.stop();
    GameData.getInstance().settingsData.turnOffBackgroundSound();
    PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");
    backgroundOnGroup.remove();
    // addActor appends to the end of content's children, so the swapped-in group is drawn above
    // the panel.
    content.addActor(backgroundOffGroup);
  }

  public void turnOffEffectSound() {
    GameData.getInstance().settingsData.turnOffEffectSound();
    PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");
    effectOnGroup.remove();
    content.addActor(effectOffGroup);
  }

  public void turnOnBackgroundSound() {
    // Resumes the music before saving the setting, mirroring turnOffBackgroundSound.
    Assets.backgroundMusic.play();
    GameData.getInstance().settingsData.turnOnBackgroundSound();
    PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");
    backgroundOffGroup.remove();
    content.addActor(backgroundOnGroup);
  }

  public void turnOnEffectSound() {
    GameData.getInstance().settingsData.turnOnEffectSound();
    PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");
    effectOffGroup.remove();
    content.addActor(effectOnGroup);
  }


  /**
   * Fades backdrop and content to alpha 0 over 0.3 s while content slides up 300 units. Visibility
   * is cleared only when the slide finishes, so the animation stays on screen.
   */
  public void hide() {
    backdrop.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
    content.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
    // The fade runs in parallel with this sequence; only the move is followed by the visibility
    // runnable.
    content.addAction(Actions.sequence(
            Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 300, 1, 0.3f, Interpolation.fastSlow),
            new RunnableAction() {
                @Override
                public void run() {
                    SoundSettingsPopup.this.setVisible(false);
                }
            }
        ));
  }
  /**
   * Creates the backdrop and content, then the panel, then the dependent elements. The popup ends
   * up hidden.
   */
  public void init() {
    backdrop = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0f, 0f, 0f, 0.4f));
    backdrop.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
    addActor(backdrop);

    content = new Group();
    // Starts 300 units above center, the same spot hide returns it to, so show always slides it
    // down.
    content.setPosition(Layout.screenCenter.x, Layout.screenCenter.y + 300, 1);
    addActor(content);

    panel = GUI.createImage(Assets.dialogSettingTexture);
    panel.setPosition(0, 0, 1);
    panel.setOrigin(1);
    content.addActor(panel);

    buildTitleAndButtons();
    buildSoundToggles();
    // Runs last because it registers listeners on closeImage, closeButton and the four toggle
    // groups, which the build calls above create.
    addClickListeners();

    setVisible(false);
  }

  /**
   * Reverses hide: makes the popup visible first so the fade-in and slide to center can be seen
   * over 0.3 s.
   */
  public void show() {
    setVisible(true);
    backdrop.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    content.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    content.addAction(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y, 1, 0.3f, Interpolation.fastSlow));
  }

}

/*
 * Builds a dimmed full-screen editor with a name field and a confirm button in init. show fills
 * the field from LeaderboardData.currentUser and makes the group visible. The button's click runs
 * confirm, which hands a non-empty name to LeaderboardService, hides the group and then runs the
 * close event set through setOnCloseEvent.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.Layout;
import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardService;

/**
 * Edits the name the player has on the leaderboard. Confirming sends a changed name to the
 * server, hides the editor and runs the close event.
 */
public class GroupEditUserInfo extends Group {

  public TextField nameField;
  public Group btnConfirm;
  public RunnableAction onCloseEvent;

  /**
   * Nothing here hides the group, so it stays visible from construction until confirm hides it.
   */
  public GroupEditUserInfo() {
    init();
  }

  public void init() {
    Vector2 center = Layout.screenCenter;

    addActor(new ActorBackgroundOpacity(0, 0, Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.5f)));

    Actor panel = GUI.createImage(Assets.dialogSettingTexture);
    panel.setScaleY(0.7f);
    panel.setPosition(center.x, center.y, Align.center);
    addActor(panel);

    Actor label = GUI.createLabel(Assets.font, Util.getTextLocale("enterYourName"), Layout.greenTint, 0.5f);
    label.setPosition(center.x, center.y + 90, Align.center);
    addActor(label);

    nameField = new TextField("", Assets.uiSkin);
    nameField.setSize(400, 80);
    nameField.setPosition(center.x, center.y + 10, Align.center);
    // Typing stops at 15 characters.
    nameField.setMaxLength(15);
    addActor(nameField);

    btnConfirm = GUI.createButton(Assets.commonAtlas.findRegion("claimbutton"), Util.getTextLocale("confirm"),
        Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.5f);
    btnConfirm.setPosition(center.x, center.y - 90, Align.center);
    addActor(btnConfirm);
    btnConfirm.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        confirm();
      }
    });
  }

  /**
   * An empty name is not sent.
   */
  public void confirm() {
    String name = nameField.getText();
    // Only the empty string is skipped; a name made of spaces is sent as it is.
    if (!name.isEmpty()) {
      LeaderboardService.updateCurrentUserName(name);
    }
    setVisible(false);
    // run is called directly rather than through an actor, so each confirm runs the action again.
    if (onCloseEvent != null) {
      onCloseEvent.run();
    }
  }

  public void show() {
    // LeaderboardData.currentUser must be set before show, since its name is read here; a null
    // name shows an empty field.
    nameField.setText(LeaderboardData.currentUser.name == null ? "" : LeaderboardData.currentUser.name);
    setVisible(true);
  }

  public void setOnCloseEvent(RunnableAction onCloseEvent) {
    this.onCloseEvent = onCloseEvent;
  }
}

/*
 * Shows one centred label with two texts, switched by showLoading and showLoadingFail. The group
 * starts hidden, and hideLoading hides it again.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Layout;
import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;

/**
 * The leaderboard's state while it waits for the server: a loading text, or a failure text when
 * the server cannot be reached. Hidden once the table is shown.
 */
public class GroupLeaderboardLoading extends Group {

  public static String TEXT_LOADING = "Loading...";
  public static String TEXT_LOADING_FAIL = "Cannot load the ranking.\nPlease try again later.";

  public Label label;

  public GroupLeaderboardLoading() {
    label = GUI.createLabel(LeaderboardConfig.FONT_TEXT, TEXT_LOADING, Layout.whiteColor, LeaderboardConfig.FONT_SCALE);
    label.setAlignment(Align.center);
    // As wide as the table, so the centred text lines up with it.
    label.setWidth(LeaderboardConfig.TABLE_SIZE.x);
    // Centred on the group's origin, so the group is placed by its centre.
    label.setPosition(0, 0, Align.center);
    addActor(label);
    setVisible(false);
  }

  public void showLoading() {
    // Resets the text, which a failure may have replaced.
    label.setText(TEXT_LOADING);
    setVisible(true);
  }

  public void hideLoading() {
    setVisible(false);
  }

  public void showLoadingFail() {
    label.setText(TEXT_LOADING_FAIL);
    setVisible(true);
  }
}

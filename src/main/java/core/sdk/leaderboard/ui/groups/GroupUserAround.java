/*
 * Shows one user as a small 80 by 80 card: rank above, a randomly chosen avatar in the middle, and
 * name and score below. init runs initElements, then the empty initEvents and initData hooks.
 * Actors are built only when a user is given, so a null user yields an empty group. Text colors
 * follow the data: a null score and a non-empty token each switch text to the dark blue tint.
 */
package core.sdk.leaderboard.ui.groups;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;
import core.sdk.leaderboard.data.User;

public class GroupUserAround extends Group implements IGroupCommon {
  public User user;

  /**
   * Static, so every card shares these sizes for its layout offsets.
   */
  public static float width = 80;

  public static float height = 80;

  public GroupUserAround(User user) {

    this.user = user;

    this.init();
  }

  @Override
  public void init() {
    this.initElements();
    this.initEvents();
    this.initData();
  }

  @Override
  public void initEvents() {

  }

  @Override
  public void initElements() {
    float halfHeight = GroupUserAround.height/2;

    if(this.user != null) {

      Label txtRank = GUI.createLabel(
        Assets.font,
        String.format("#%s", this.user.rank + 1),
        Layout.greenTint,
        0.4f
      );
      txtRank.setAlignment(Align.center);
      // With halfHeight 40, the rank label is centered at y 60, the name at -40 and the score at
      // -70, relative to the card center.
      txtRank.setPosition(
        0,
          halfHeight + 20,
          Align.center
      );
      this.addActor(txtRank);

      // The avatar region is looked up by a random number from the Layout range, so it can differ
      // on each construction.
      int defaultId = Util.getRandomNumberInRange(Layout.defaultCount, Layout.maxCount);
      Actor imgAvatar = GUI.createImage(
        Assets.avatarAtlas.findRegion(String.valueOf(defaultId)),
        65,
        65
      );
      imgAvatar.setPosition(0, 0, Align.center);
      this.addActor(imgAvatar);

      // the coin image is positioned but not added to the group
      Actor imgCoin = GUI.createImage(
        Assets.commonAtlas.findRegion("coin"),
        30,
        30
      );
      imgCoin.setPosition(GroupUserAround.width/2,-halfHeight + 30, Align.center);

      Label txtScore = GUI.createLabel(
        Assets.font,
        Util.convertMoneyToShortString(this.user.score),
        Color.ORANGE,
        0.35f
      );
      txtScore.setAlignment(Align.center);
      txtScore.setPosition(
        0,
          -halfHeight - 30,
          Align.center
      );

      txtScore.setColor(Layout.yellowTint);

      addActor(txtScore);

      // A null score turns the score text dark blue; otherwise it keeps the yellow tint.
      if(this.user.score == null){
        txtScore.setColor(Layout.blueDark);
      }else{
        txtScore.setColor(Layout.yellowTint);
      }

      addActor(txtScore);

      Label txtName = GUI.createLabel(
        Assets.font,
        Util.getShortStringByLength(this.user.name, 5),
        Layout.greenTint,
        0.35f
      );
      txtName.setAlignment(Align.center);
      txtName.setPosition(
        0,
          -halfHeight,
          Align.center
      );
      this.addActor(txtName);

      // A non-empty token highlights both the name and the rank in dark blue.
      if(!(this.user.token == null || this.user.token.isEmpty())) {
        txtName.setColor(Layout.blueDark);
        txtRank.setColor(Layout.blueDark);
      }
    }
  }

  @Override
  public void initData() {

  }
}

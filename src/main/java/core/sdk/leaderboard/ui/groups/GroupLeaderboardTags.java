/*
 * Coins and diamonds main tags placed 200 apart around screen center, acting as a radio pair. Each
 * tag's handler ignores clicks when its tag is already selected. Otherwise it swaps the selection
 * and reports the coins or diamonds leaderboard name to the events listener.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.math.Vector2;
import app.game.Layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;

public class GroupLeaderboardTags extends Group{

  public GroupLeaderboardTag tagCoins;

  public GroupLeaderboardTag tagDiamonds;

  public IEventGroupLeaderboardTags events;

  public GroupLeaderboardTags(IEventGroupLeaderboardTags events){
    this.events = events;
    this.init();
  }

  public void init() {
    Vector2 center = Layout.screenCenter;
    this.setPosition(
        center.x,
        center.y,
        Align.center
    );

    this.tagCoins = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_COINS);
    // Both tags sit a quarter of the table height minus 45 above center, 100 to the left and
    // right.
    this.tagCoins.setPosition(-100, LeaderboardConfig.TABLE_SIZE.y/4 - 45, Align.center);

    this.tagDiamonds = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_DIAMONDS);
    this.tagDiamonds.setPosition(100, LeaderboardConfig.TABLE_SIZE.y/4 - 45, Align.center);

    this.initSelectedTag();

    this.tagCoins.setOnChange(
      new GroupLeaderboardTagOnChangeEvent(this.tagCoins) {
        @Override
        public void run(){
          // The guard skips both the swap and the event when coins is already active.
          if(!tagCoins.isSelected){
            tagCoins.setSelected(true);
            tagDiamonds.setSelected(false);

            events.fireGroupLeaderboardTagsTagChange(LeaderboardConfig.GAME_LEADERBOARD_COINS);
          }
        }
      }
    );

    this.tagDiamonds.setOnChange(
        new GroupLeaderboardTagOnChangeEvent(this.tagDiamonds) {
          @Override
          public void run(){
            // Same guard for diamonds.
            if(!tagDiamonds.isSelected){
              tagCoins.setSelected(false);
              tagDiamonds.setSelected(true);

              events.fireGroupLeaderboardTagsTagChange(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS);
            }
          }
        }
    );

    this.addActor(this.tagCoins);
    this.addActor(this.tagDiamonds);
  }

  /**
   * Marks coins as the starting tab without firing the listener; tagDiamonds.isSelected keeps its
   * default of false.
   */
  public void initSelectedTag() {
    this.tagCoins.setSelected(true);
  }
}

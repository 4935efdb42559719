/*
 * Pair of secondary tabs, week and all-time, centered on the screen and acting as a radio group.
 * Clicking the unselected tab selects it, deselects the other and passes a leaderboard tag name to
 * the events listener. The week tab sends the current week's name from LeaderboardData; the
 * all-time tab sends the coins board name. The week tab starts selected, and clicking the tab that
 * is already selected does nothing.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.math.Vector2;
import app.game.Layout;

import com.badlogic.gdx.utils.Align;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTagCoinsChildren;

public class GroupLeaderboardTagCoinsChildren extends GroupLeaderboardTagChildren {

  public GroupLeaderboardTagChild tagWeek;

  public GroupLeaderboardTagChild tagAllTime;

  public IEventGroupLeaderboardTagCoinsChildren events;

  public GroupLeaderboardTagCoinsChildren(IEventGroupLeaderboardTagCoinsChildren events){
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

    this.tagWeek = new GroupLeaderboardTagChild(LeaderboardConfig.TAG_TEXT_CHILD_WEEK);
    // Centered 60 below the line half a table height above the group's center.
    this.tagWeek.setPosition(0, LeaderboardConfig.TABLE_SIZE.y/2 - 60, Align.center);

    this.tagAllTime = new GroupLeaderboardTagChild(LeaderboardConfig.TAG_TEXT_CHILD_ALLTIME);
    // Centered 150 right and 60 below the table's lower half-height line.
    this.tagAllTime.setPosition(150, -LeaderboardConfig.TABLE_SIZE.y/2 - 60, Align.center);

    // setSelected never runs onChange, so the starting week selection does not notify the
    // listener.
    this.initSelectedTag();

    this.tagWeek.setOnChange(
        new GroupLeaderboardTagChildOnChangeEvent(this.tagWeek) {
          @Override
          public void run(){
            // The isSelected guard makes repeat clicks on the active tab a no-op.
            if(!tagWeek.isSelected){
              tagWeek.setSelected(true);
              tagAllTime.setSelected(false);

              events.fireGroupLeaderboardTagCointChildrenChange(LeaderboardData.getCurrentWeekLeaderboardTagName());
            }
          }
        }
    );

    this.tagAllTime.setOnChange(
        new GroupLeaderboardTagChildOnChangeEvent(this.tagAllTime) {
          @Override
          public void run(){
            // Same guard for the all-time tab.
            if(!tagAllTime.isSelected){
              tagWeek.setSelected(false);
              tagAllTime.setSelected(true);

              events.fireGroupLeaderboardTagCointChildrenChange(LeaderboardConfig.GAME_LEADERBOARD_COINS);
            }
          }
        }
    );

    this.addActor(this.tagWeek);
    this.addActor(this.tagAllTime);
  }

  public void initSelectedTag() {
    this.tagWeek.setSelected(true);
    this.tagAllTime.setSelected(false);
  }
}

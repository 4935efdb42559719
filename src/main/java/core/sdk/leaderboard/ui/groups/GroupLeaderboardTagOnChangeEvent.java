/*
 * Click action for a main tag that keeps a reference to that tag, so a handler subclass can tell
 * which tag fired.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class GroupLeaderboardTagOnChangeEvent extends RunnableAction {

  public GroupLeaderboardTag groupLeaderboardTag;

  public GroupLeaderboardTagOnChangeEvent(GroupLeaderboardTag groupLeaderboardTag){
    this.groupLeaderboardTag = groupLeaderboardTag;
  }
}

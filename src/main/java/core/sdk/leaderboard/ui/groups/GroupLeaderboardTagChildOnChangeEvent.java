/*
 * Click action for a secondary tab that keeps a reference to that tab, so a handler subclass can
 * tell which tab fired.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class GroupLeaderboardTagChildOnChangeEvent extends RunnableAction {

  public GroupLeaderboardTagChild groupLeaderboardTagChild;

  public GroupLeaderboardTagChildOnChangeEvent(GroupLeaderboardTagChild groupLeaderboardTagChild){
    this.groupLeaderboardTagChild = groupLeaderboardTagChild;
  }
}

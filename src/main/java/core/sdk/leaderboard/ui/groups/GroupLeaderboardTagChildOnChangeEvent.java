package core.sdk.leaderboard.ui.groups;

import c.b.a.x.a.j.n;

/**
 * Carries the sub-tab it was made for, so a handler can reach that tab.
 */
public class GroupLeaderboardTagChildOnChangeEvent extends n {

  public GroupLeaderboardTagChild groupLeaderboardTagChild;

  public GroupLeaderboardTagChildOnChangeEvent(GroupLeaderboardTagChild groupLeaderboardTagChild){
    this.groupLeaderboardTagChild = groupLeaderboardTagChild;
  }
}

package core.sdk.leaderboard.ui.groups;

import c.b.a.x.a.j.n;

/**
 * Carries the tab it was made for, so a handler set through setOnChange can reach it.
 */
public class GroupLeaderboardTagOnChangeEvent extends n {

  public GroupLeaderboardTag groupLeaderboardTag;

  public GroupLeaderboardTagOnChangeEvent(GroupLeaderboardTag groupLeaderboardTag){
    this.groupLeaderboardTag = groupLeaderboardTag;
  }
}

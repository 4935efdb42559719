/*
 * Reads the saved leaderboard for the current tag, picks the players around this device's player
 * with getUsersAround, and lays out one card per player in a row centred on the group's origin.
 */
package core.sdk.leaderboard.ui.groups;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import core.DataStorage;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;

/**
 * A row of cards for the players ranked around this device's player (two above, two below), taken
 * from the leaderboard the app last fetched and saved. Empty while no leaderboard was fetched.
 */
public class GroupLeaderboardAround extends Group {

  public static int AROUND = 2;
  public static float SPACING = GroupUserAround.width + 40;

  public GroupLeaderboardAround() {
    DataLeaderboard dataLeaderboard = DataStorage.loadData(DataLeaderboard.class, "leaderboard_" + LeaderboardData.requestTagName);
    if (dataLeaderboard.user == null || dataLeaderboard.leaderboard == null) {
      return;
    }
    List<User> users = getUsersAround(dataLeaderboard);
    for (int i = 0; i < users.size(); i++) {
      GroupUserAround card = new GroupUserAround(users.get(i));
      // Cards are centred on x = 0: with five cards, i - 2 gives -2, -1, 0, 1 and 2 times SPACING.
      card.setPosition((i - (users.size() - 1) / 2f) * SPACING, 0, Align.center);
      addActor(card);
    }
  }

  /**
   * The entries from two ranks above to two below the player's 0-based rank, with the player's own
   * record at its rank, or after the list when it ranks below it.
   */
  public static List<User> getUsersAround(DataLeaderboard dataLeaderboard) {
    int rank = dataLeaderboard.user.rank;
    List<User> users = new ArrayList<>();
    for (int i = Math.max(0, rank - AROUND); i <= rank + AROUND && i < dataLeaderboard.leaderboard.size(); i++) {
      User user = i == rank ? dataLeaderboard.user : dataLeaderboard.leaderboard.get(i).user;
      // The picked User objects get their rank rewritten to their list index.
      user.rank = i;
      users.add(user);
    }
    // Covers a rank past the list's end. With 10 entries and rank 11, the loop takes entry 9 only,
    // and the player's own record follows it.
    if (rank >= dataLeaderboard.leaderboard.size()) {
      users.add(dataLeaderboard.user);
    }
    return users;
  }
}

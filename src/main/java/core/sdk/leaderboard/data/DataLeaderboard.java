/*
 * A leaderboard answer as plain fields; GroupLeaderboardAround reads it back from DataStorage.
 */
package core.sdk.leaderboard.data;

import java.util.List;

/**
 * A leaderboard, best first, and the requesting user with its own rank.
 */
public class DataLeaderboard {
    public List<DataUser> leaderboard;
    public User user;
}

/*
 * Plain fields. GroupLeaderboardAround rewrites rank to the list index when it picks the players
 * around this one.
 */
package core.sdk.leaderboard.data;

/**
 * A player on the leaderboard server. The token names the player of this device; rank is 0-based.
 */
public class User {
    public String token;
    public String name;
    public int rank;
    public Double score;

    /**
     * Marks the row of this device's player in a table; not sent by the server.
     */
    public boolean isCurrentUser;
}

/*
 * Outer wrapper that holds the leaderboard under a data field.
 */
package core.sdk.leaderboard.data;

/**
 * The server's answer to GET /leaderboard.
 */
public class ResponseDataLeaderboard {
    public DataLeaderboard data;
}

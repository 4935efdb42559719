/*
 * Outer wrapper that holds the user entry under a data field.
 */
package core.sdk.leaderboard.data;

/**
 * The server's answer to GET /user.
 */
public class ResponseDataUser {
    public DataUser data;
}

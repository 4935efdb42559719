/*
 * Wraps a single User in the nested form the server answers use.
 */
package core.sdk.leaderboard.data;

/**
 * One user in a server answer: the created user, or one entry of a leaderboard.
 */
public class DataUser {
    public User user;
}

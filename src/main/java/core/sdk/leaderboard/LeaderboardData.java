/*
 * Keeps the leaderboard state as statics that the screens and groups read and write, and builds
 * the tag of the weekly coins leaderboard from the calendar.
 */
package core.sdk.leaderboard;

import java.util.Calendar;

import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;

/**
 * The leaderboard state of this run: the device's user, the last fetched leaderboard and its tag.
 */
public class LeaderboardData {
    public static User currentUser;
    public static DataLeaderboard dataLeaderboard;
    public static String requestTagName = LeaderboardConfig.GAME_LEADERBOARD_COINS;

    /**
     * The coins leaderboard of this week, e.g. "game_leaderboard_score_week_2024_23".
     */
    public static String getCurrentWeekLeaderboardTagName() {
        Calendar calendar = Calendar.getInstance();
        // Year and week come from the default locale's calendar, and the week is not padded: week
        // 5 ends in "_5".
        return LeaderboardConfig.GAME_LEADERBOARD_COINS_WEEK + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.WEEK_OF_YEAR);
    }
}

package core.sdk.leaderboard;

/**
 * Whether the player has been through the name editor, so the leaderboard shows the table.
 */
public class LeaderboardStatus {
    public static LeaderboardStatus instance;

    public boolean isEditedUserName;

    public static LeaderboardStatus getInstance() {
        if (instance == null) {
            instance = new LeaderboardStatus();
        }
        return instance;
    }

    public void setIsEditedUserName() {
        isEditedUserName = true;
    }
}

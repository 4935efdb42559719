/*
 * Loads the status from storage on the first getInstance call and keeps it after that.
 * setIsEditedUserName sets the flag and saves at once, so the flag survives restarts.
 */
package core.sdk.leaderboard;

import core.DataStorage;

/**
 * Whether the player has been through the name editor, so the leaderboard shows the table. Saved
 * with the game's data.
 */
public class LeaderboardStatus {
    public static LeaderboardStatus instance;

    public boolean isEditedUserName;

    public static LeaderboardStatus getInstance() {
        if (instance == null) {
            instance = DataStorage.loadData(LeaderboardStatus.class);
        }
        return instance;
    }

    public void setIsEditedUserName() {
        isEditedUserName = true;
        DataStorage.saveData(this, LeaderboardStatus.class);
    }
}

// Stand-in for Play Games' Player: a player's display name.
package com.google.android.gms.games;

public class Player {
    public final String displayName;

    public Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

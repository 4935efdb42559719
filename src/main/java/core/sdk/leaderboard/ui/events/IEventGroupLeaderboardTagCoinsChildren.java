/*
 * One callback per sub-tab change, carrying the tag to request.
 */
package core.sdk.leaderboard.ui.events;

/**
 * Told when the Week or All Time sub-tab is chosen, with the leaderboard tag to show.
 */
public interface IEventGroupLeaderboardTagCoinsChildren {
    void fireGroupLeaderboardTagCointChildrenChange(String tagName);
}

/*
 * One callback per tab change, carrying the tag to request.
 */
package core.sdk.leaderboard.ui.events;

/**
 * Told when the Coins or Diamonds tab is chosen, with the leaderboard tag to show.
 */
public interface IEventGroupLeaderboardTags {
    void fireGroupLeaderboardTagsTagChange(String tagName);
}

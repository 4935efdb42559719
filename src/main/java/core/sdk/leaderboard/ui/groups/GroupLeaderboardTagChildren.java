/*
 * Empty base group type used as the attachable children slot of a main tag.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupLeaderboardTagChildren extends Group{
}

/*
 * Gives the rest of the game a small static front over UserService. getLeaderboardUser chains two
 * asynchronous steps: it makes sure a device user exists, then fetches the leaderboard for one
 * tag. It runs successAction only when both steps succeed and failAction when either fails,
 * skipping null actions. The other calls pass straight through, and getLeaderBoardTitle picks the
 * localized heading from LeaderboardData.requestTagName.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import core.classes.Util;
import core.sdk.leaderboard.services.UserService;

public class LeaderboardService
{
    public static void getLeaderboardUser(final RunnableAction successAction, final RunnableAction failAction, final String tagName)
    {

        UserService.getUserOfDevice(new RunnableAction()
        {
            @Override
            public void run()
            {
                // Runs only once a user is loaded or created, because the leaderboard request
                // sends that user's token.
                UserService.getListUserLeaderboard(new RunnableAction()
                {
                    @Override
                    public void run()
                    {
                        if (successAction != null)
                        {
                            successAction.run();
                        }
                    }
                }, new RunnableAction()
                {
                    @Override
                    public void run()
                    {
                        if (failAction != null)
                        {
                            failAction.run();
                        }
                    }
                }, tagName);
            }
        }, new RunnableAction()
        {
            @Override
            public void run()
            {
                if (failAction != null)
                {
                    failAction.run();
                }
            }
        });
    }

    public static void updateCurrentUserName(String name)
    {
        UserService.updateUserInfo(name);
    }
    public static void updateCurrentUserScore(Double score, String tagName)
    {
        UserService.updateScore(score, tagName);
    }

    public static void getUserOfDevice(RunnableAction successAction, RunnableAction failAction)
    {
        UserService.getUserOfDevice(successAction, failAction);
    }

    public static void getUserOfDevice()
    {
        UserService.getUserOfDevice();
    }

    /**
     * Compares LeaderboardData.requestTagName, which must not be null, first with the weekly tag
     * and then with the diamonds tag; any other tag, the offline one included, falls back to the
     * topCoins text.
     */
    public static String getLeaderBoardTitle()
    {
        if (LeaderboardData.requestTagName.compareTo(LeaderboardData.getCurrentWeekLeaderboardTagName()) == 0)
        {
            return Util.getTextLocale("topCoinsOfWeek");
        }

        if (LeaderboardData.requestTagName.compareTo(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS) == 0)
        {
            return Util.getTextLocale("topDiamonds");
        }

        return Util.getTextLocale("topCoins");
    }
}

package core.sdk.leaderboard;

import c.b.a.x.a.j.n;

import core.classes.Util;
import core.sdk.leaderboard.services.UserService;

public class LeaderboardService
{
    public static void getLeaderboardUser(final n successAction, final n failAction, final String tagName)
    {

        UserService.getUserOfDevice(new n()
        {
            @Override
            public void run()
            {
                UserService.getListUserLeaderboard(new n()
                {
                    @Override
                    public void run()
                    {
                        if (successAction != null)
                        {
                            successAction.run();
                        }
                    }
                }, new n()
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
        }, new n()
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

    public static void getUserOfDevice(n successAction, n failAction)
    {
        UserService.getUserOfDevice(successAction, failAction);
    }

    public static void getUserOfDevice()
    {
        UserService.getUserOfDevice();
    }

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

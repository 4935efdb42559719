/*
 * Talks to the leaderboard web service through libGDX HTTP GET requests and keeps the shared state
 * in LeaderboardData: the device's User, which holds its token, and the last fetched leaderboard.
 * The user is loaded from and saved to DataStorage. A new user is requested from the server only
 * when no stored token exists, and that token is then sent as a query parameter with score, name
 * and leaderboard requests. Most callbacks are handed to Gdx.app.postRunnable so they run on the
 * render thread.
 */
package core.sdk.leaderboard.services;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.Net;

import core.DataStorage;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.ResponseDataLeaderboard;
import core.sdk.leaderboard.data.ResponseDataUser;
import core.sdk.leaderboard.data.User;

public class UserService
{

    /**
     * Does nothing when no user is loaded. The Double is formatted with %s, so a score of 1500
     * goes out as score=1500.0. successAction runs directly from the response handler instead of
     * being posted to the render thread.
     */
    public static void requestApiToUpdateUserScore(final RunnableAction successAction, Double score, String tagName)
    {
        User currentUser = LeaderboardData.currentUser;
        if (currentUser == null)
        {
            return;
        }
        String url = LeaderboardConfig.SERVICE_URL + "/user/score";

        String urlParameters = String.format("?token=%s&score=%s&leaderboard=%s",
                currentUser.token,
                score,
                tagName);

        url += urlParameters;

        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(url);

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener()
        {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse)
            {
                httpResponse.getResultAsString();

                if (successAction != null)
                {
                    successAction.run();
                }
            }

            @Override
            public void failed(Throwable t)
            {

            }

            public void cancelled()
            {

            }
        });
    }

    /**
     * Returns without a request, and without running either action, when a token is already held,
     * so an existing device user is never replaced.
     */
    public static void requestApiForNewUser(final RunnableAction successAction, final RunnableAction failAction)
    {
        User currentUser = LeaderboardData.currentUser;
        if (currentUser != null && currentUser.token != null)
        {
            return;
        }
        String url = LeaderboardConfig.SERVICE_URL + "/user";

        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(url);

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener()
        {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse)
            {
                String responseContent = httpResponse.getResultAsString();
                ResponseDataUser responseData = Util.getJsonConfig().fromJson(ResponseDataUser.class, responseContent);
                // The parsed user becomes the current user and is saved before the success action
                // is posted, so code run by that action can already read the token.
                LeaderboardData.currentUser = responseData.data.user;
                updateCurrentUserToStorage();
                if (successAction != null)
                {
                    Gdx.app.postRunnable(successAction::run);
                }
            }

            @Override
            public void failed(Throwable t)
            {
                if (failAction != null)
                {
                    Gdx.app.postRunnable(failAction::run);
                }
            }

            public void cancelled()
            {

            }
        });
    }

    /**
     * Sends the current user's name to the edit endpoint; every listener method is empty, so the
     * outcome is never reported. URL encoding turns a name such as Ann Lee into Ann+Lee, while a
     * null name stays null and is formatted as the text null.
     */
    public static void requestApiToUpdateUserInfo()
    {
        if (LeaderboardData.currentUser == null)
        {
            return;
        }
        String url = LeaderboardConfig.SERVICE_URL + "/user/edit";
        User currentUser = LeaderboardData.currentUser;

        String userName = currentUser.name;
        if (userName != null)
        {
            try
            {
                // the name is user input and must stay inside its query parameter
                userName = URLEncoder.encode(userName, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is always supported
            }
        }

        String urlParameters = String.format("?token=%s&name=%s",
                currentUser.token,
                userName);

        url += urlParameters;
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(url);
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener()
        {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse)
            {

            }

            @Override
            public void failed(Throwable t)
            {

            }

            public void cancelled()
            {

            }
        });
    }

    /**
     * Reloads the stored user first, so the saved token is used. The name is set before the
     * request because requestApiToUpdateUserInfo reads it from the current user, and the change is
     * saved afterwards; with no stored token the name is dropped.
     */
    public static void updateUserInfo(String name)
    {
        loadUserFromStorage();
        if (LeaderboardData.currentUser != null && LeaderboardData.currentUser.token != null)
        {
            LeaderboardData.currentUser.name = name;
            requestApiToUpdateUserInfo();
            updateCurrentUserToStorage();
        }
    }

    /**
     * Without a token, asks for the device user and calls itself again on success, by which time
     * requestApiForNewUser has stored a token; on failure the score is dropped. With a token the
     * score is sent at once.
     */
    public static void updateScore(final Double score, final String tagName)
    {
        User currentUser = LeaderboardData.currentUser;
        if (currentUser == null || currentUser.token == null)
        {
            getUserOfDevice(new RunnableAction()
            {
                @Override
                public void run()
                {
                    updateScore(score, tagName);
                }
            }, new RunnableAction()
            {
                @Override
                public void run()
                {

                }
            });
        }
        else
        {
            requestApiToUpdateUserScore(score, tagName);
        }
    }

    public static void requestApiToUpdateUserScore(Double score, String tagName)
    {
        requestApiToUpdateUserScore(null, score, tagName);
    }

    public static void requestApiForNewUser()
    {
        requestApiForNewUser(null, null);
    }

    /**
     * Replaces the in-memory user with the stored one, so any change not yet saved through
     * updateCurrentUserToStorage is lost.
     */
    public static void loadUserFromStorage()
    {
        LeaderboardData.currentUser = DataStorage.loadData(User.class);
    }

    public static void updateCurrentUserToStorage()
    {
        DataStorage.saveData(LeaderboardData.currentUser, User.class);
    }


    /**
     * Always reloads from storage first. With a stored token, successAction runs at once on the
     * caller's thread; otherwise a new user is requested and the actions run later on the render
     * thread. The returned value is the user as it stands on return, so when a request was started
     * it is the stored one, possibly null, and not the one the server will send.
     */
    public static User getUserOfDevice(final RunnableAction successAction, final RunnableAction failAction)
    {
        loadUserFromStorage();
        User currentUser = LeaderboardData.currentUser;
        if (currentUser == null || currentUser.token == null)
        {
            requestApiForNewUser(successAction, failAction);
        }
        else if (successAction != null)
        {
            successAction.run();
        }
        return LeaderboardData.currentUser;
    }

    public static User getUserOfDevice()
    {
        getUserOfDevice(null, null);
        return LeaderboardData.currentUser;
    }

    /**
     * With no current user, failAction runs at once on the caller's thread and no request is made.
     */
    public static void getListUserLeaderboard(final RunnableAction successAction, final RunnableAction failAction, String tagName)
    {
        if (LeaderboardData.currentUser == null)
        {
            if (failAction != null)
            {
                failAction.run();
            }
            return;
        }
        String url = LeaderboardConfig.SERVICE_URL + "/leaderboard";
        User currentUser = LeaderboardData.currentUser;

        String urlParameters = String.format("?token=%s&leaderboard=%s",
                currentUser.token,
                tagName);

        url += urlParameters;
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(url);
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener()
        {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse)
            {
                String responseContent = httpResponse.getResultAsString();

                ResponseDataLeaderboard responseData = Util.getJsonConfig().fromJson(ResponseDataLeaderboard.class, responseContent);

                DataLeaderboard dataLeaderboard = responseData.data;

                LeaderboardData.dataLeaderboard = dataLeaderboard;
                // Copies the user's rank from the response into the current user, so the saved
                // user keeps the latest rank.
                LeaderboardData.currentUser.rank = dataLeaderboard.user.rank;
                updateCurrentUserToStorage();
                updateLeaderBoardToLocalStorage();

                if (successAction != null)
                {
                    Gdx.app.postRunnable(successAction::run);
                }
            }

            @Override
            public void failed(Throwable t)
            {
                if (failAction != null)
                {
                    Gdx.app.postRunnable(failAction::run);
                }
            }

            public void cancelled()
            {

            }
        });
    }

    /**
     * The storage key comes from LeaderboardData.requestTagName, not from the tag sent in the
     * request; with requestTagName set to game_cardgame_game_skip_bo_coins the data is stored
     * under leaderboard_game_cardgame_game_skip_bo_coins.
     */
    public static void updateLeaderBoardToLocalStorage()
    {
        DataStorage.saveData(LeaderboardData.dataLeaderboard, DataLeaderboard.class, "leaderboard_" + LeaderboardData.requestTagName);
    }
}

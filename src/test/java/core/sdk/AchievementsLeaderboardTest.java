/*
 * Drives the whole app through GameDriver against a local LeaderboardServer: @Before starts the
 * server and points the leaderboard.url property at it, and home or launchHome launches with saved
 * pairs of class name and value text. launchHome also clears the leaderboard's static state as a
 * new process would. Each test then taps actors and waits on the wall clock for network answers,
 * and checks three places together: the server's names and scores maps, the diamonds in GameData,
 * and the widgets on the current screen. The helpers player and lastToken seed the server
 * directly, and table waits for a newly built leaderboard table.
 */
package core.sdk;

import app.GameDriver;
import app.game.MainGame;
import app.game.match.BotRoster;
import app.game.match.GameTable;
import app.menu.GameScreen;
import app.menu.MainMenuScreen;
import app.menu.ResultScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.data.GameData;
import com.game.data.UserData;

import core.DataStorage;
import core.sdk.achievements.AchievementsService;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.ui.LeaderboardScreen;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardLoading;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;
import core.sdk.leaderboard.ui.groups.GroupUserAround;

import leaderboard.LeaderboardServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.GameDriver.find;
import static app.GameDriver.label;
import static app.GameDriver.region;
import static app.GameDriver.screen;
import static core.sdk.leaderboard.LeaderboardConfig.GAME_LEADERBOARD_COINS;
import static core.sdk.leaderboard.LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Achievements and the leaderboard, from the app's start, with the leaderboard server's stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsLeaderboardTest {
    /** The app reads its server's URL once per sandbox: every test's server takes the first one's port. */
    static int port;
    /** Saved once the player has been through the leaderboard's name editor. */
    static final String[] NAMED = {LeaderboardStatus.class.getName(), "{isEditedUserName:true}"};
    LeaderboardServer server;
    GameDriver driver;

    @Before
    public void startServer() throws Exception {
        // On the first test port is still 0; the port the server actually bound is read back into
        // the static field, so every later test opens its server on that same port and the URL the
        // app read once stays right.
        server = new LeaderboardServer(port);
        port = server.server.getAddress().getPort();
        System.setProperty("leaderboard.url", server.url());
    }

    @After
    public void stopServer() {
        // Stopping frees the port so the next test's server can bind it again.
        server.stop();
    }

    @Test
    public void achievementsScreenPaysEachReachedLevelOnceAndUpdatesTheWalletBar() {
        home(UserData.class.getName(), "{gamePlayed:3,gameWon:1}");
        tap(((MainMenuScreen) screen()).achieveButton);
        AchievementsScreen achievements = (AchievementsScreen) screen();
        // played 3: levels 1 and 2 pay 10 and 20; won 1: level 1 pays 10
        assertEquals(40, diamonds());
        // The user group shows 40 as text on this same visit, which is how the wallet bar's
        // refresh is checked.
        assertNotNull(label(achievements.groupUser, "40"));
        for (String row : new String[] {"Play 10 games", "Own 1M coins", "Win 5 games", "Win 3 games in a row", "Play 3 days in a row"}) {
            // The row title doubles as the failure message, so a missing row is named in the
            // report.
            assertNotNull(row, label(achievements.groupAchievements, row));
        }
        // Leaving and coming back runs the payout check again; the total must stay 40, so no level
        // pays twice.
        tap(achievements.btnBack);
        tap(((MainMenuScreen) screen()).achieveButton);
        assertEquals(40, diamonds());
    }

    @Test
    public void aLevelReachedAgainAfterItsValueDroppedPaysNothing() {
        home();
        String streak = "achievementsKeyUserWinStreakGame";
        // On a start with no saved data, a win streak of 3 reaches a level paying 20, taking the
        // diamonds from 0 to 20.
        assertNotNull(AchievementsService.processNewAchievementsItem(streak, 3.0));
        assertEquals(20, diamonds());
        // the achievements screen after a lost match lowers the level again
        AchievementsService.checkProcessData(streak, AchievementsService.getListTargetByKey(streak), 0.0);
        // The same level reached again still gives an item, but one carrying 0 diamonds, so the
        // total stays 20.
        GroupAchievementsItem again = AchievementsService.processNewAchievementsItem(streak, 3.0);
        assertEquals(0, again.diamonds);
        assertEquals(20, diamonds());
        // A streak of 5 reaches the next level, which pays 40: 20 + 40 gives 60.
        assertEquals(40, AchievementsService.processNewAchievementsItem(streak, 5.0).diamonds);
        assertEquals(60, diamonds());
    }

    @Test
    public void leaderboardAsksANewPlayerForANameShowsBothTabsRenamesAndClosesHome() {
        // Each of the two players has a score on one leaderboard only, so each tab's table can be
        // told apart by its scores.
        player("Alice", GAME_LEADERBOARD_COINS, 9000);
        player("Bob", GAME_LEADERBOARD_DIAMONDS, 7000);
        home();
        tap(((MainMenuScreen) screen()).rankButton);
        LeaderboardScreen board = (LeaderboardScreen) screen();
        // a first visit asks for a name before the table
        driver.untilRealTime(() -> board.groupEditUserInfo != null, 10);
        assertTrue(board.groupEditUserInfo.isVisible());
        assertNull(board.groupLeaderboardTable);
        // The root's child count is kept so the rename below can be shown to reuse this screen
        // instead of building it again.
        int layers = board.stage.getRoot().getChildren().size;
        tap(board.groupEditUserInfo.btnConfirm);
        // Passing null accepts the first table attached to the stage once the editor is confirmed.
        GroupLeaderboardTable coins = table(board, null);
        assertTrue(LeaderboardStatus.getInstance().isEditedUserName);
        // Three names: Alice, Bob and the device's player made at the start, whose server name
        // must match the one the app holds.
        assertEquals(3, server.names.size());
        String token = LeaderboardData.currentUser.token;
        assertEquals(server.names.get(token), LeaderboardData.currentUser.name);
        assertNotNull(label(coins, "Alice"));
        // 9000 is drawn shortened as 9K, as 7000 is drawn as 7K on the other tab.
        assertNotNull(label(coins, "9K"));
        assertFalse(board.groupLeaderboardLoading.isVisible());

        tap(board.groupLeaderboardTags.tagDiamonds);
        // Passing the coins table makes the wait go on until a different table replaces it, so
        // this is the diamonds tab's own table.
        GroupLeaderboardTable diamonds = table(board, coins);
        assertEquals(GAME_LEADERBOARD_DIAMONDS, diamonds.currentRequestTagName);
        assertNotNull(label(diamonds, "7K"));

        // Tapping the player's own row, the table's last child, opens the name editor again.
        tap(ownRow(diamonds));
        assertTrue(board.groupEditUserInfo.isVisible());
        board.groupEditUserInfo.nameField.setText("Zed");
        tap(board.groupEditUserInfo.btnConfirm);
        // The rename reaches the server asynchronously, so the wait is on the server's map; the
        // table after it must again be a new one.
        driver.untilRealTime(() -> "Zed".equals(server.names.get(token)), 10);
        table(board, diamonds);
        assertEquals("the screen is not built again", layers, board.stage.getRoot().getChildren().size);
        tap(board.btnClose);
        driver.untilRealTime(() -> screen() instanceof MainMenuScreen, 10);
        driver.frames(0.5f);
        // a new visit, in a new process too, opens on the Coins tab again, with no name asked
        LeaderboardStatus.instance = null;
        tap(((MainMenuScreen) screen()).rankButton);
        assertEquals(GAME_LEADERBOARD_COINS, table((LeaderboardScreen) screen(), null).currentRequestTagName);
    }

    @Test
    public void aRenameFromTheProfileReachesTheServer() {
        server.createUser();
        // The token is taken before the launch so the saved User below matches a player the server
        // already knows.
        String token = lastToken();
        // the player was created on the server in an earlier run
        home(User.class.getName(), "{token:" + token + ",name:Player0}");
        tap(((MainMenuScreen) screen()).playerCard.avatar);
        ResultScreen profile = (ResultScreen) screen();
        // Tapping the name label on the profile opens the popup whose nameField takes the new
        // name.
        tap(profile.nameLabel);
        profile.popup.nameField.setText("Neo");
        // The OK button is found by its label text; the wait ends once the server's name under the
        // saved token is Neo, so the stored token was the one used.
        tap(label(profile.popup, "OK"));
        driver.untilRealTime(() -> "Neo".equals(server.names.get(token)), 10);
    }

    @Test
    public void aSubmittedScoreRanksThePlayerOnceTheAnswerReachesTheRenderThread() throws Exception {
        // Of the four coin scores, 9000, 8000 and 7000 rank above the player's 1500 and 1000 ranks
        // below it.
        player("Ann", GAME_LEADERBOARD_COINS, 9000);
        player("Ben", GAME_LEADERBOARD_COINS, 8000);
        player("Cid", GAME_LEADERBOARD_COINS, 7000);
        player("Dan", GAME_LEADERBOARD_COINS, 1000);
        // The saved status marks the name as edited, so the leaderboard opens on its table with no
        // editor.
        home(NAMED[0], NAMED[1]);
        LeaderboardService.updateCurrentUserScore(1500d, GAME_LEADERBOARD_COINS);
        // Five coin scores mean the player's 1500 has reached the server.
        driver.untilRealTime(() -> server.scores.get(GAME_LEADERBOARD_COINS).size() == 5, 10);
        MainGame.getInstance().goLeaderboard();
        LeaderboardScreen board = (LeaderboardScreen) screen();
        // the server answers meanwhile; until the next frame the table waits and the loading text shows
        Thread.sleep(500);
        assertNull(board.groupLeaderboardTable);
        assertNotNull(label(board.stage.getRoot(), GroupLeaderboardLoading.TEXT_LOADING));
        GroupLeaderboardTable table = table(board, null);
        Group own = ownRow(table);
        // 0-based rank 3 from the server, shown as 4; the top three get medals
        assertNotNull(label(own, "4"));
        assertNotNull(label(own, "1.5K"));
        // The player's own row is drawn with the tableUserRow region as its first child.
        assertEquals("tableUserRow", region(own.getChildren().get(0)));
        List<String> medals = new ArrayList<>();
        // Rows sit three first-children deep in the table; each row's second child holds its medal
        // region, if any.
        for (Actor row : ((Group) ((Group) ((Group) table.getChildren().get(0)).getChildren().get(0)).getChildren().get(0)).getChildren()) {
            medals.add(region(((Group) row).getChildren().get(1)));
        }
        // Ann, Ben and Cid take the medals; the player shown as 4 and Dan shown as 5 get none.
        assertEquals("[medalTop1, medalTop2, medalTop3, null, null]", medals.toString());
    }

    @Test
    public void anUnreachableServerShowsTheFailureState() {
        server.stop();
        // launchHome, not home: home waits for a player token from the server, which a stopped
        // server never hands out.
        launchHome();
        tap(((MainMenuScreen) screen()).rankButton);
        LeaderboardScreen board = (LeaderboardScreen) screen();
        driver.untilRealTime(() -> label(board.groupLeaderboardLoading, GroupLeaderboardLoading.TEXT_LOADING_FAIL) != null, 10);
        assertNull(board.groupLeaderboardTable);
    }

    @Test
    public void aMatchEndSendsTheScoresAndShowsTheAchievementAndThePlayersAroundFromTheLastLeaderboard() {
        for (String name : new String[] {"Ann", "Ben", "Cid", "Dan", "Eve"}) {
            // Every name is three letters, so each score is 3000 times the first letter's char
            // value, from Ann 195000 up to Eve 207000; that ranks Eve 0, Dan 1, Cid 2, Ben 3 and
            // Ann 4, leaving 5 for the player.
            player(name, GAME_LEADERBOARD_COINS, 1000 * name.length() * name.charAt(0));
        }
        // The 5 saved diamonds are the base of the 25 below; the NAMED pair keeps the name editor
        // away.
        home(UserData.class.getName(), "{diamonds:5}", NAMED[0], NAMED[1]);
        // Opening the leaderboard once fills the last fetched leaderboard, which the result
        // dialog's list of players around is built from.
        tap(((MainMenuScreen) screen()).rankButton);
        LeaderboardScreen board = (LeaderboardScreen) screen();
        table(board, null);
        tap(board.btnClose);
        driver.untilRealTime(() -> screen() instanceof MainMenuScreen, 5);

        GameScreen game = winAMatch();
        // one match played and won: 10 diamonds each; the first one is shown
        assertEquals(25, diamonds());
        assertEquals("Play 1 games", find(game.contentLayer, GroupAchievementsItem.class).title);
        // the player (last, 0-based rank 5) and the two above
        List<String> around = new ArrayList<>();
        // Each card's user carries the name and the 0-based rank as they came in that leaderboard.
        for (Actor card : game.gameOverDialog.leaderboard.getChildren()) {
            around.add(((GroupUserAround) card).user.name + "#" + ((GroupUserAround) card).user.rank);
        }
        assertEquals("[Ben#3, Ann#4, " + LeaderboardData.currentUser.name + "#5]", around.toString());
        // the settled wallet and the diamonds reach the server as the player's scores
        String token = LeaderboardData.currentUser.token;
        driver.untilRealTime(() -> server.scores.get(GAME_LEADERBOARD_COINS).containsKey(token)
                && server.scores.containsKey(GAME_LEADERBOARD_DIAMONDS), 10);
        assertEquals(GameData.getInstance().userData.wallet, server.scores.get(GAME_LEADERBOARD_COINS).get(token), 0);
        // The diamonds leaderboard gets 5, the saved count, not the 25 held after the match.
        assertEquals(5, server.scores.get(GAME_LEADERBOARD_DIAMONDS).get(token), 0);
    }

    @Test
    public void aNewPlayerIsMadeOnceAtTheStartAndAFirstWonMatchScoresForThatPlayer() {
        home();
        assertEquals(1, server.names.size());
        String token = lastToken();
        // The token the server handed out is the one saved through DataStorage, which a later
        // start reads back, as in the profile rename test.
        assertEquals(token, DataStorage.loadData(User.class).token);
        winAMatch();
        driver.untilRealTime(() -> server.scores.containsKey(GAME_LEADERBOARD_COINS) && server.scores.containsKey(GAME_LEADERBOARD_DIAMONDS), 10);
        // Still one name after the match: the scores go under the stored token and no second
        // player is made.
        assertEquals(1, server.names.size());
        assertEquals(GameData.getInstance().userData.wallet, server.scores.get(GAME_LEADERBOARD_COINS).get(token), 0);
        assertEquals(0, server.scores.get(GAME_LEADERBOARD_DIAMONDS).get(token), 0);
    }

    /** Starts the app for a player past the tutorial who saw today's gift and offer, with the given saved pairs, on the home screen, once the start has the device's player. */
    void home(String... saved) {
        launchHome(saved);
        // The wait ends only when the start has a current user with a server token, so a test
        // whose server cannot answer must use launchHome.
        driver.untilRealTime(() -> LeaderboardData.currentUser != null && LeaderboardData.currentUser.token != null, 10);
    }

    void launchHome(String... saved) {
        driver = GameDriver.launchHome(GameDriver.quiet(saved));
        // a new process: nothing of the leaderboard in memory but the player that the start read from storage
        LeaderboardData.dataLeaderboard = null;
        // The tab is set back to Coins rather than cleared, since Coins is the tab a new visit
        // opens on.
        LeaderboardData.requestTagName = GAME_LEADERBOARD_COINS;
        LeaderboardStatus.instance = null;
    }

    /** Plays a match from home and wins it; returns once the result dialog is up. */
    GameScreen winAMatch() {
        MainGame.getInstance().goPlaying();
        GameScreen game = (GameScreen) screen();
        driver.untilRealTime(() -> game.gameLogic.phase == 3, 20);
        // The column at BotRoster.seatOffset is marked the winner before setPhase(4), so the phase
        // change already finds a winner; the dialog is then awaited in real time.
        GameTable.columns[BotRoster.seatOffset].isWinner = true;
        game.gameLogic.setPhase(4);
        driver.untilRealTime(() -> game.gameOverDialog != null, 10);
        return game;
    }

    /** A player made on the server with a score on one leaderboard. */
    void player(String name, String tag, double score) {
        server.createUser();
        String token = lastToken();
        server.names.put(token, name);
        // computeIfAbsent makes a tag's score map with its first player, so a tag nobody has
        // scored on has no map at all, which the containsKey waits in the tests rely on.
        server.scores.computeIfAbsent(tag, k -> new ConcurrentHashMap<>()).put(token, score);
    }

    String lastToken() {
        // The keys are copied to a list to take the last one in server.names' iteration order,
        // which the callers treat as the user createUser just made.
        List<String> tokens = new ArrayList<>(server.names.keySet());
        return tokens.get(tokens.size() - 1);
    }

    /** Waits for a leaderboard table other than the given one. */
    GroupLeaderboardTable table(LeaderboardScreen board, GroupLeaderboardTable old) {
        // A non-null stage means the table has been added to the screen, not only assigned to the
        // field.
        driver.untilRealTime(() -> board.groupLeaderboardTable != null && board.groupLeaderboardTable != old
                && board.groupLeaderboardTable.getStage() != null, 10);
        return board.groupLeaderboardTable;
    }

    static Group ownRow(GroupLeaderboardTable table) {
        // peek gives the last child of the table, which the tests treat as the player's own row.
        return (Group) table.getChildren().peek();
    }

    void tap(Actor actor) {
        driver.tap(actor);
    }

    static int diamonds() {
        // Read through getInstance each time, as a new launch replaces the GameData instance.
        return GameData.getInstance().userData.diamonds;
    }
}

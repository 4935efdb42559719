package core.sdk;

import app.GameDriver;
import app.game.MainGame;
import app.game.match.BotRoster;
import app.game.match.GameTable;
import app.menu.GameScreen;
import app.menu.MainMenuScreen;
import app.menu.ResultScreen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.GameData;
import com.game.data.SettingsData;
import com.game.data.UserData;

import core.sdk.achievements.AchievementsService;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;
import core.sdk.leaderboard.LeaderboardConfig;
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
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Achievements and the leaderboard, from the app's start, with the leaderboard server's stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsLeaderboardTest {
    static final String COINS = "game_cardgame_game_skip_bo_coins", DIAMONDS = "game_cardgame_game_skip_bo_diamond";
    LeaderboardServer server;
    GameDriver driver;

    @Before
    public void startServer() throws Exception {
        server = new LeaderboardServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void achievementsScreenPaysEachReachedLevelOnceAndUpdatesTheWalletBar() throws Exception {
        home("{gamePlayed:3,gameWon:1}");
        tap(((MainMenuScreen) screen()).achieveButton);
        AchievementsScreen achievements = (AchievementsScreen) screen();
        // played 3: levels 1 and 2 pay 10 and 20; won 1: level 1 pays 10
        assertEquals(40, diamonds());
        assertNotNull(GameDriver.label(achievements.groupUser, "40"));
        for (String row : new String[] {"Play 10 games", "Own 1M coins", "Win 5 games", "Win 3 games in a row", "Play 3 days in a row"}) {
            assertNotNull(row, GameDriver.label(achievements.groupAchievements, row));
        }
        tap(achievements.btnBack);
        tap(((MainMenuScreen) screen()).achieveButton);
        assertEquals(40, diamonds());
    }

    @Test
    public void aLevelReachedAgainAfterItsValueDroppedPaysNothing() throws Exception {
        home("{}");
        String streak = "achievementsKeyUserWinStreakGame";
        assertNotNull(AchievementsService.processNewAchievementsItem(streak, 3.0));
        assertEquals(20, diamonds());
        // the achievements screen after a lost match lowers the level again
        AchievementsService.checkProcessData(streak, AchievementsService.getListTargetByKey(streak), 0.0);
        GroupAchievementsItem again = AchievementsService.processNewAchievementsItem(streak, 3.0);
        assertEquals(0, again.diamonds);
        assertEquals(20, diamonds());
        assertEquals(40, AchievementsService.processNewAchievementsItem(streak, 5.0).diamonds);
        assertEquals(60, diamonds());
    }

    @Test
    public void leaderboardCreatesThePlayerShowsBothTabsRenamesAndClosesHome() throws Exception {
        player("Alice", COINS, 9000);
        player("Bob", DIAMONDS, 7000);
        home("{}");
        tap(((MainMenuScreen) screen()).rankButton);
        LeaderboardScreen board = (LeaderboardScreen) screen();
        GroupLeaderboardTable coins = table(board, null);
        assertEquals(3, server.names.size());
        String token = LeaderboardData.currentUser.token;
        assertEquals(server.names.get(token), LeaderboardData.currentUser.name);
        assertNotNull(GameDriver.label(coins, "Alice"));
        assertNotNull(GameDriver.label(coins, "9K"));
        assertFalse(board.groupLeaderboardLoading.isVisible());

        tap(board.groupLeaderboardTags.tagDiamonds);
        GroupLeaderboardTable diamonds = table(board, coins);
        assertEquals(DIAMONDS, diamonds.currentRequestTagName);
        assertNotNull(GameDriver.label(diamonds, "7K"));

        tap(ownRow(diamonds));
        assertTrue(board.groupEditUserInfo.isVisible());
        board.groupEditUserInfo.nameField.setText("Zed");
        tap(board.groupEditUserInfo.btnConfirm);
        await(() -> "Zed".equals(server.names.get(token)), 10);
        table(board, diamonds);
        tap(board.btnClose);
        atHome();
        // a new visit opens on the Coins tab again
        tap(((MainMenuScreen) screen()).rankButton);
        assertEquals(COINS, table((LeaderboardScreen) screen(), null).currentRequestTagName);
    }

    @Test
    public void aRenameFromTheProfileReachesTheServer() throws Exception {
        server.createUser();
        String token = server.names.keySet().iterator().next();
        // the player was created on the server in an earlier run
        home("{}", User.class.getName(), "{token:" + token + ",name:Player0}");
        tap(((MainMenuScreen) screen()).playerCard.avatar);
        ResultScreen profile = (ResultScreen) screen();
        tap(profile.nameLabel);
        profile.popup.nameField.setText("Neo");
        tap(GameDriver.label(profile.popup, "OK"));
        await(() -> "Neo".equals(server.names.get(token)), 10);
    }

    @Test
    public void aSubmittedScoreRanksThePlayerOnTheLeaderboard() throws Exception {
        player("Ann", COINS, 9000);
        player("Ben", COINS, 8000);
        player("Cid", COINS, 7000);
        player("Dan", COINS, 1000);
        home("{}");
        LeaderboardService.updateCurrentUserScore(1500d, COINS);
        await(() -> server.scores.get(COINS).size() == 5, 10);
        tap(((MainMenuScreen) screen()).rankButton);
        GroupLeaderboardTable table = table((LeaderboardScreen) screen(), null);
        Group own = ownRow(table);
        // 0-based rank 3 from the server, shown as 4; the top three get medals
        assertNotNull(GameDriver.label(own, "4"));
        assertNotNull(GameDriver.label(own, "1.5K"));
        assertEquals("tableUserRow", region(own.getChildren().get(0)));
        List<String> medals = new ArrayList<>();
        for (Actor row : ((Group) ((Group) ((Group) table.getChildren().get(0)).getChildren().get(0)).getChildren().get(0)).getChildren()) {
            medals.add(region(((Group) row).getChildren().get(1)));
        }
        assertEquals("[medalTop1, medalTop2, medalTop3, null, null]", medals.toString());
    }

    @Test
    public void theAnswerIsShownOnTheRenderThreadAndATopThreeOwnRowShowsItsMedal() throws Exception {
        player("Ann", COINS, 100);
        home("{}");
        LeaderboardService.updateCurrentUserScore(500d, COINS);
        await(() -> server.scores.get(COINS).size() == 2, 10);
        MainGame.getInstance().goLeaderboard();
        LeaderboardScreen board = (LeaderboardScreen) screen();
        // the server answers meanwhile; the table waits for the next frame
        Thread.sleep(500);
        assertNull(board.groupLeaderboardTable);
        assertEquals("medalTop1", region(ownRow(table(board, null)).getChildren().get(1)));
    }

    @Test
    public void anUnreachableServerShowsTheFailureState() throws Exception {
        server.stop();
        home("{}");
        tap(((MainMenuScreen) screen()).rankButton);
        LeaderboardScreen board = (LeaderboardScreen) screen();
        await(() -> GameDriver.label(board.groupLeaderboardLoading, GroupLeaderboardLoading.TEXT_LOADING_FAIL) != null, 10);
        assertNull(board.groupLeaderboardTable);
    }

    @Test
    public void aMatchEndShowsTheAchievementAndThePlayersAroundFromTheLastLeaderboard() throws Exception {
        for (String name : new String[] {"Ann", "Ben", "Cid", "Dan", "Eve"}) {
            player(name, COINS, 1000 * name.length() * name.charAt(0));
        }
        home("{}");
        tap(((MainMenuScreen) screen()).rankButton);
        LeaderboardScreen board = (LeaderboardScreen) screen();
        table(board, null);
        tap(board.btnClose);
        await(() -> screen() instanceof MainMenuScreen, 5);

        MainGame.getInstance().goPlaying();
        GameScreen game = (GameScreen) screen();
        await(() -> game.gameLogic.phase == 3, 20);
        GameTable.columns[BotRoster.seatOffset].isWinner = true;
        game.gameLogic.setPhase(4);
        await(() -> game.gameOverDialog != null, 10);
        // one match played and won: 10 diamonds each; the first one is shown
        assertEquals(20, diamonds());
        GroupAchievementsItem popup = null;
        for (Actor child : game.contentLayer.getChildren()) {
            if (child instanceof GroupAchievementsItem) popup = (GroupAchievementsItem) child;
        }
        assertEquals("Play 1 games", popup.title);
        // the player (last, 0-based rank 5) and the two above
        List<String> around = new ArrayList<>();
        for (Actor card : game.gameOverDialog.leaderboard.getChildren()) {
            around.add(((GroupUserAround) card).user.name + "#" + ((GroupUserAround) card).user.rank);
        }
        assertEquals("[Ben#3, Ann#4, " + LeaderboardData.currentUser.name + "#5]", around.toString());
    }

    /** Starts the app for a player past the tutorial, with the given saved user data, and waits for the home screen. */
    void home(String userData, String... saved) throws Exception {
        android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", 0).edit();
        prefs.putString(SettingsData.class.getName(), "{isCompleteTutorial:true}").putString(UserData.class.getName(), userData);
        for (int i = 0; i < saved.length; i += 2) prefs.putString(saved[i], saved[i + 1]);
        prefs.commit();
        driver = GameDriver.launch();
        atHome();
        LeaderboardConfig.SERVICE_URL = server.url();
        // a new process: nothing of the leaderboard in memory
        LeaderboardData.currentUser = null;
        LeaderboardData.dataLeaderboard = null;
        LeaderboardData.requestTagName = COINS;
        LeaderboardStatus.instance = null;
    }

    /** Waits for the home screen and closes the daily gift that opens on each entry. */
    void atHome() throws Exception {
        await(() -> screen() instanceof MainMenuScreen, 10);
        driver.frames(0.5f);
        ((MainMenuScreen) screen()).dailyGiftDialog.hide();
        driver.frames(0.5f);
    }

    /** A player made on the server with a score on one leaderboard. */
    void player(String name, String tag, double score) {
        server.createUser();
        String token = new ArrayList<>(server.names.keySet()).get(server.names.size() - 1);
        server.names.put(token, name);
        server.scores.computeIfAbsent(tag, k -> new HashMap<>()).put(token, score);
    }

    /** Waits for a leaderboard table other than the given one. */
    GroupLeaderboardTable table(LeaderboardScreen board, GroupLeaderboardTable old) throws Exception {
        await(() -> board.groupLeaderboardTable != null && board.groupLeaderboardTable != old
                && board.groupLeaderboardTable.getStage() != null, 10);
        return board.groupLeaderboardTable;
    }

    static Group ownRow(GroupLeaderboardTable table) {
        return (Group) table.getChildren().peek();
    }

    /** The atlas region an image shows, or null for any other actor. */
    static String region(Actor actor) {
        if (!(actor instanceof Image) || !(((Image) actor).getDrawable() instanceof TextureRegionDrawable)) return null;
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name;
    }

    /** Renders frames until the condition holds, the server answering in real time; fails after 10 s. */
    void await(BooleanSupplier condition, float maxSeconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + (long) (maxSeconds * 1000); !condition.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met after " + maxSeconds + " s");
            driver.frame();
        }
    }

    void tap(Actor actor) {
        driver.tap(actor);
    }

    static Object screen() {
        return MainGame.getInstance().getScreen();
    }

    static int diamonds() {
        return GameData.getInstance().userData.diamonds;
    }
}

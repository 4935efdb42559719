/*
 * Holds match-wide static state: result tallies, table settings and the chosen opponent bots.
 * fillBotPool gathers GameData bots able to cover the entry stake and pads the pool with generated
 * guests. getSelectedBots then draws three of them through pickRandomBot, which consumes
 * candidates and records their IDs. getSeatPositions maps playerCount to seat coordinates, while
 * recordResult and saveSettings update the tallies and the stored settings.
 */
package app.game.match;

import com.game.data.BotData;
import com.game.data.GameData;

import app.game.Layout;
import core.classes.Util;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.math.Vector2;

public class BotRoster {
    public static Integer roundsPlayed = 0;
    public static Integer handCount = 0;
    public static Integer winCount = 0;
    public static Integer lossCount = 0;
    public static Integer streak = 0;
    public static Integer bestStreak = 0;
    public static Long startTime = System.currentTimeMillis();
    /**
     * getSelectedBots rebuilds the opponent list only while this is true; otherwise it returns the
     * list from the last rebuild.
     */
    public static Boolean rosterDirty = true;
    public static Integer seatOffset = 0;
    public static Integer bonusCount = 0;
    public static Integer drawCount = 0;
    public static Double betBase = 0.0;
    public static Integer stockPileSize = 5;
    public static Integer playerCount = 4;
    public static Boolean ready = false;
    public static List<BotData> candidates = new ArrayList<>();
    public static Boolean paused = false;
    public static List<BotData> selectedBots = new ArrayList<>();
    public static List<String> selectedIds = new ArrayList<>();

    public static void fillBotPool() {
        candidates.clear();
        BotData botData = null;
        for(int i = 0; i < GameData.getInstance().arrBotData.size(); i++) {
            botData = GameData.getInstance().arrBotData.get(i);
            // A bot qualifies when its wallet reaches the bet base times the remote-config
            // multiplier, e.g. betBase 100 and multiplier 3 admit wallets of 300 or more.
            if (botData.wallet >= betBase * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                candidates.add(botData);
            }
        }
        // Pad the pool with generated guests until there are enough opponents.
        if (candidates.size() < 3) {
            while(candidates.size() < 3) {
                // Each guest is an anonymous BotData subclass filled in by its instance
                // initializer. Its ID uses the pool size at creation, so with two qualifying bots
                // the single guest gets fake2.
                BotData fake = new BotData()  {
                    {
                        this.name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
                        this.ID = String.format("fake%d", candidates.size());
                        this.frame = String.valueOf(Util.getRandomNumberInRange(1, Layout.numberLabels9.size()));
                        this.avatar = String.valueOf(Util.getRandomNumberInRange(1, Layout.numberLabels15.size()));
                        this.rank = 0;
                        // The wallet is the bet base times one plus a random factor, e.g. betBase
                        // 100 and factor 4 give 500.
                        this.wallet = betBase + Util.getRandomNumberInRange(1, 10) * betBase;
                        this.isUser = false;
                    }
                };
               candidates.add(fake);
            }
        }
    }

    public static List<BotData> getSelectedBots() {
        BotData bot = null;
        if (rosterDirty) {
              fillBotPool(); 
              // Fresh lists replace the old ones, so a list returned by an earlier call is left
              // unchanged.
              selectedBots = new ArrayList<>(); 
              selectedIds = new ArrayList<>();
           // fillBotPool leaves at least three candidates, one for each draw here.
           for (int i = 0; i < 3; i++) {
               bot = pickRandomBot();
               selectedBots.add(bot);
               selectedIds.add(bot.ID);
           }
        }
    return selectedBots;
    }

    public static Vector2[] getSeatPositions() {
        // Home sits at a tenth of the design height and the other seats share one row near the
        // top, e.g. designHeight 1000 and baseRadius 200 put that row at 740.
        float seatRowY = Layout.designHeight - 160f - Layout.baseRadius / 2f;
         Vector2 home = new Vector2(Layout.screenCenter.x, Layout.designHeight * 0.1f);
         Vector2 firstSeat = new Vector2(Layout.screenCenter.x - 15f - Layout.baseSpacing, seatRowY);
         Vector2 secondSeat = new Vector2(Layout.screenCenter.x, seatRowY);
         Vector2 thirdSeat = new Vector2(Layout.screenCenter.x + 15f + Layout.baseSpacing, seatRowY);
         Vector2 fourthSeat = new Vector2(Layout.screenCenter.x - 15f - Layout.baseSpacing / 2f, seatRowY);
         Vector2 fifthSeat = new Vector2(Layout.screenCenter.x + 15f + Layout.baseSpacing / 2f, seatRowY);
        if (playerCount == 2) return new Vector2[] { home, secondSeat };
        if (playerCount == 3) return new Vector2[] { home, fourthSeat, fifthSeat };
       return new Vector2[] { home, firstSeat, secondSeat, thirdSeat };  

    }

    /**
     * Draws random indices until it hits a candidate whose ID is not yet in selectedIds, so the
     * loop ends only if such a candidate exists. The pick is removed from candidates, which
     * narrows later draws.
     */
    public static BotData pickRandomBot() {
       boolean loop = true;
        int index = -1;
        BotData bot = new BotData();
        while(loop) {
            index = Util.getRandomNumberInRange(0, candidates.size() - 1);
            bot = candidates.get(index);
            if (selectedIds.indexOf(bot.ID) == -1) {
                candidates.remove(index);
                selectedIds.add(bot.ID);
                loop = false;
            }
        }
        return bot;
    }

    /**
     * A loss resets streak but keeps bestStreak; e.g. with bestStreak 3, a win from streak 2
     * leaves it at 3 and the next win raises it to 4.
     */
    public static void recordResult(boolean isWin){
        handCount++;
        if (isWin) {
            winCount++;
            streak++;
            if (streak > bestStreak) {
               bestStreak = streak;
            }
        } else {
            lossCount++;
            streak = 0;
        }
    }

    /**
     * The setters below only change the fields in memory; the values reach the GameData settings
     * when this runs.
     */
    public static void saveSettings() {
        // Persists bet base, player count and stock pile size together.
        GameData.getInstance().settingsData.updatePlayingData(betBase, playerCount, stockPileSize);
    }

    public static void setBetBase(double amount) {
        betBase = Double.valueOf(amount);
    }

    public static void setPlayerCount(int amount) {
        playerCount = amount;
    }

    public static void setStockPileSize(Integer size) {
       stockPileSize = size;
    }
}

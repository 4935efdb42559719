/*
 * Computes achievement progress for five fixed keys and pays diamonds for levels reached. Each key
 * has a threshold list whose index 0 is 0.0. A saved level L means the player is working toward
 * listTarget[L], and completing it pays the key's per-level diamonds times L. Values come from
 * GameData through getUserValueByKey, and levels come from a top-down scan of the thresholds.
 * Results are stored in AchievementsItemData through loadData and saveData.
 * createListAchievementsItem builds the rows the screen shows, while processNewAchievementsItems
 * detects new levels after play; both check and set the per-level paid flag before crediting
 * diamonds.
 */
package core.sdk.achievements;

import com.game.data.GameData;

import core.classes.Util;
import core.sdk.achievements.data.AchievementsItemData;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchievementsService {
    /**
     * Scans thresholds from the top and takes the first one current reaches, giving level i+1,
     * capped at maxLevel (list size minus 1). It then stores the level, the value and the next
     * threshold listTarget[level]. Example with targets 0,1,3,10,20,30: current 4 first reaches 3
     * at index 2, so the level is 3 and nextTarget is 10. With current 35 the level 6 is capped to
     * 5 and nextTarget is 30. The list must not be empty, since its size sets maxLevel and the
     * level indexes it.
     */
    public static AchievementsItemData checkProcessData(String key, List<Double> listTarget, Double current) {
        int currentUserLevel = 1;
        int maxLevel = listTarget.size()-1;
        for (int i = listTarget.size() - 1; i >= 0; i--) {
            if (current >= listTarget.get(i)) {
                currentUserLevel = i + 1;
                break;
            }
        }
        if (currentUserLevel > maxLevel) {
            currentUserLevel = maxLevel;
        }
        Double nextTarget = listTarget.get(currentUserLevel);
        // Loads the saved record first so that fields not set here, such as paid levels, are kept
        // by the save below.
        AchievementsItemData achievementsItemData = new AchievementsItemData(key);{
            achievementsItemData.loadData();
            achievementsItemData.listTarget = listTarget;
            achievementsItemData.maxLevel = maxLevel;
            achievementsItemData.currentUserLevel = currentUserLevel;
            achievementsItemData.currentUserValue = current;
            achievementsItemData.nextTarget = nextTarget;
            achievementsItemData.saveData();
        }
        return achievementsItemData;
    }

    /**
     * Builds one row per level from the current level down to 1, so levels above the current one
     * never appear. Each row's progress is current divided by that row's own threshold, while the
     * progress text is the same current/next pair on every row. Example for
     * achievementsKeyCompleteGame with 4 games: level 3 gives rows 3, 2 and 1, with progress 0.4,
     * 1.33 and 4.0 and rewards of 30, 20 and 10 diamonds.
     */
    public static ArrayList<GroupAchievementsItem> createListAchievementsItem(String achievementsKey) {
        Double current = getUserValueByKey(achievementsKey);
        List<Double> listTarget = getListTargetByKey(achievementsKey);
        int diamonds = getDiamondsByKey(achievementsKey);

        AchievementsItemData achievementsItemData  = checkProcessData(achievementsKey,listTarget,current);
        ArrayList<GroupAchievementsItem> listItem = new ArrayList<>();
        for (int i = achievementsItemData.currentUserLevel; i > 0; i--) {
            String target = String.format(Util.getTextLocale(achievementsKey), Util.convertMoneyToShortString(listTarget.get(i)));
            target = String.format(target,Util.convertMoneyToString(listTarget.get(i).doubleValue()));
            String totalProgress = String.format("%s/%s",
                    Util.convertMoneyToShortString(achievementsItemData.currentUserValue),
                    Util.convertMoneyToShortString(achievementsItemData.nextTarget));
            double progress = (current / listTarget.get(i));
            // A reached level that is not yet flagged is paid here, while the rows are built. The
            // flag is saved before the diamonds are credited, and the wallet bar is refreshed only
            // if the screen exists.
            if (progress>=1 && !achievementsItemData.checkLevelReceiveDiamonds(i)){
                achievementsItemData.setLevelReceiveDiamonds(i);
                achievementsItemData.saveData();
                GameData.getInstance().userData.changeDiamonds(diamonds*i);
                if (AchievementsScreen.getInstance()!=null){
                    AchievementsScreen.getInstance().updateDiamonds();
                }
            }
            GroupAchievementsItem groupAchievementsItem = new GroupAchievementsItem(achievementsKey, achievementsItemData.maxLevel,
                    i, target, totalProgress, progress, diamonds*i);
            listItem.add(groupAchievementsItem);
        }

        return listItem;
    }

    /**
     * Diamonds per level for each key; the reward for level i is this amount times i, and unknown
     * keys get 5.
     */
    public static Integer getDiamondsByKey(String key) {
        switch (key) {
            case "achievementsKeyCompleteGame":
                return 10;
            case "achievementsKeyUserReachMoney":
                return 15;
            case "achievementsKeyUserWinGame":
                return 10;
            case "achievementsKeyUserWinStreakGame":
                return 20;
            case "achievementsKeyUserLoginStreak":
                return 10;
        }
        return 5;
    }

    /**
     * Thresholds are in ascending order starting at 0.0, so any non-negative value reaches at
     * least level 1; an unknown key yields an empty list.
     */
    public static List<Double> getListTargetByKey(String key) {
        switch (key) {
            case "achievementsKeyCompleteGame":
                return Arrays.asList(0.0, 1.0, 3.0, 10.0, 20.0, 30.0);
            case "achievementsKeyUserReachMoney":
                return Arrays.asList(0.0, 1000000.0, 5000000.0, 10000000.0, 100000000.0, 1000000000.0);
            case "achievementsKeyUserWinGame":
                return Arrays.asList(0.0, 1.0, 5.0, 15.0, 30.0, 50.0);
            case "achievementsKeyUserWinStreakGame":
                return Arrays.asList(0.0, 3.0, 5.0, 7.0, 9.0, 15.0);
            case "achievementsKeyUserLoginStreak":
                return Arrays.asList(0.0, 3.0, 5.0, 7.0, 15.0, 30.0);
        }
        return new ArrayList<>();
    }

    /**
     * Reads the live value behind each key and turns counters into doubles so they compare with
     * the thresholds; unknown keys give 0.
     */
    public static Double getUserValueByKey(String key) {
        switch (key) {
            case "achievementsKeyCompleteGame":
                return GameData.getInstance().userData.gamePlayed.intValue() * 1.0d;
            case "achievementsKeyUserReachMoney":
                return GameData.getInstance().userData.wallet;
            case "achievementsKeyUserWinGame":
                return GameData.getInstance().userData.gameWon.intValue() * 1.0d;
            case "achievementsKeyUserWinStreakGame":
                return GameData.getInstance().userData.winningStreak.intValue() * 1.0d;
            case "achievementsKeyUserLoginStreak":
                return GameData.getInstance().dailyRewardData.loginStreak.intValue() * 1.0d;
        }
        return 0d;
    }

    /**
     * Detects a level gain against the saved level and pays for the saved level that has just been
     * completed. Unlike checkProcessData, the new level is compared before capping, so passing the
     * last threshold gives maxLevel+1 and sets completedAll; after that this key returns null.
     * Example for achievementsKeyUserWinGame (0,1,5,15,30,50) with saved level 3 and value 16: the
     * scan stops at index 3, so the new level is 4. Level 3 is paid 10*3=30 diamonds and
     * nextTarget becomes 30.
     */
    public static GroupAchievementsItem processNewAchievementsItem(String achievementsKey, Double userValue) {
        AchievementsItemData achievementsItemData = new AchievementsItemData(achievementsKey);
        List<Double> listTarget = getListTargetByKey(achievementsKey);

        achievementsItemData.loadData();
        int maxLevel = listTarget.size() - 1;
        int i = listTarget.size()-1;
        int newCurrentUserLevel = 1;
        for (; i >=0; i--) {
            if (userValue >= listTarget.get(i)) {
                newCurrentUserLevel = i + 1;
                break;
            }
        }
        if (newCurrentUserLevel > achievementsItemData.currentUserLevel && !achievementsItemData.completedAll) {
            // The label shows the threshold just reached, at index newCurrentUserLevel-1, while
            // the progress text still uses the saved value and next target.
            String target = String.format(Util.getTextLocale(achievementsKey), Util.convertMoneyToShortString(listTarget.get(newCurrentUserLevel-1)));
            String totalProgress = String.format("%s/%s",
                    Util.convertMoneyToShortString(achievementsItemData.currentUserValue),
                    Util.convertMoneyToShortString(achievementsItemData.nextTarget));
            if (newCurrentUserLevel > maxLevel){
                achievementsItemData.completedAll = true;
                newCurrentUserLevel = maxLevel;
            }
            // A level reached again after its value dropped was already paid and pays nothing.
            boolean paid = achievementsItemData.checkLevelReceiveDiamonds(achievementsItemData.currentUserLevel);
            achievementsItemData.setLevelReceiveDiamonds(achievementsItemData.currentUserLevel);
            int diamonds = paid ? 0 : getDiamondsByKey(achievementsKey)*achievementsItemData.currentUserLevel;
            achievementsItemData.currentUserLevel = newCurrentUserLevel;
            // The amount is credited even when it is zero, and the returned row carries the same
            // amount with progress 1.0.
            GameData.getInstance().userData.changeDiamonds(diamonds);

            achievementsItemData.nextTarget = listTarget.get(newCurrentUserLevel);
            achievementsItemData.listTarget = listTarget;
            achievementsItemData.saveData();
            return new GroupAchievementsItem(achievementsKey, maxLevel,
                    achievementsItemData.currentUserLevel, target, totalProgress, 1.0, diamonds);
        }
        return null;
    }

    /**
     * Runs every key in a fixed order so each one is updated and paid. It returns only the first
     * new row, or null if there is none, and rows for later keys are dropped.
     */
    public static GroupAchievementsItem processNewAchievementsItems() {
        List<String> keyData = Arrays.asList("achievementsKeyCompleteGame",
                "achievementsKeyUserReachMoney",
                "achievementsKeyUserWinGame",
                "achievementsKeyUserWinStreakGame",
                "achievementsKeyUserLoginStreak");
        GroupAchievementsItem first = null;
        for (int i = 0; i < keyData.size(); i++) {
            String key = keyData.get(i);
            Double userValue = getUserValueByKey(key);
            GroupAchievementsItem newObject = processNewAchievementsItem(key, userValue);
            if (newObject != null && first==null){
                first = newObject;
            }
        }
        return first;
    }

}

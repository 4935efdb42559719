/*
 * Keeps one achievement's saved progress: level, value, next target, completion and the levels
 * whose diamonds are paid. loadData copies the stored record's fields into this object, and
 * saveData writes the whole object back under the same key. Both use key, so it must be set
 * through the one-argument constructor before either runs.
 */
package core.sdk.achievements.data;

import java.util.ArrayList;
import java.util.List;

import core.DataStorage;

/**
 * The saved progress of one achievement, stored under its key. A new achievement starts at level 1
 * with nothing paid.
 */
public class AchievementsItemData {
    public String key;

    /**
     * Set from the code's own targets each time, so it is not saved.
     */
    public transient List<Double> listTarget;

    public int maxLevel;

    public int currentUserLevel = 1;

    public Double currentUserValue = 0d;

    public Double nextTarget = 0d;

    public boolean completedAll;

    /**
     * The levels whose diamonds are paid.
     */
    public ArrayList<Integer> listLevelReceiveDiamonds = new ArrayList<>();

    public AchievementsItemData() {
    }

    public AchievementsItemData(String key) {
        this.key = key;
    }

    /**
     * Takes the stored values for the key; keeps the defaults when none are stored.
     */
    public void loadData() {
        AchievementsItemData data = DataStorage.loadData(AchievementsItemData.class, key);
        maxLevel = data.maxLevel;
        currentUserLevel = data.currentUserLevel;
        currentUserValue = data.currentUserValue;
        nextTarget = data.nextTarget;
        completedAll = data.completedAll;
        // The loaded list itself is taken, not a copy of it, and listTarget is left as it is.
        listLevelReceiveDiamonds = data.listLevelReceiveDiamonds;
    }

    public void saveData() {
        DataStorage.saveData(this, AchievementsItemData.class, key);
    }

    public boolean checkLevelReceiveDiamonds(int level) {
        return listLevelReceiveDiamonds.contains(level);
    }

    /**
     * Adds each level only once; the change stays in memory until saveData runs.
     */
    public void setLevelReceiveDiamonds(int level) {
        if (!checkLevelReceiveDiamonds(level)) {
            listLevelReceiveDiamonds.add(level);
        }
    }
}

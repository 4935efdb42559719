/*
 * Turns objects into JSON with Util.getJsonConfig and keeps each one as a string in a single
 * libGDX Preferences file. The key is the full class name plus an optional suffix, so saveData and
 * loadData must get the same class and key to find each other.
 */
package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import core.classes.Util;

/**
 * Saves objects as JSON in the app's preferences, under their class name (or class name and key).
 */
public class DataStorage {
    /**
     * The one preferences file that holds every saved object.
     */
    public static Preferences getPreferences() {
        return Gdx.app.getPreferences("DataStorage");
    }

    public static void saveData(Object data, Class<?> type) {
        saveData(data, type, "");
    }

    public static void saveData(Object data, Class<?> type, String key) {
        Preferences preferences = getPreferences();
        // With the empty key, UserData is stored under "com.game.data.UserData".
        preferences.putString(type.getName() + key, Util.getJsonConfig().toJson(data, type));
        // flush writes the change to storage now; every save does this.
        preferences.flush();
    }

    /**
     * The stored object, or a new one with its defaults when nothing is stored.
     */
    public static <T> T loadData(Class<T> type) {
        return loadData(type, "");
    }

    public static <T> T loadData(Class<T> type, String key) {
        // "{}" reads as a new object with its field defaults. Fields missing from a saved copy
        // keep their defaults, and fields the class no longer has are skipped.
        return Util.getJsonConfig().fromJson(type, getPreferences().getString(type.getName() + key, "{}"));
    }
}

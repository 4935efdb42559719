/*
 * Static helpers for texts, money and time strings, random numbers, actor geometry and JSON. init
 * must run after GameData.load, because loadLanguage reads the saved language code, and
 * getTextLocale relies on locale having been loaded. getJsonConfig builds a new reader and writer
 * on each call; DataStorage and ArrBotData read and write saved data with it.
 */
package core.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.game.data.GameData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts, number and time formats, random numbers and other small helpers.
 */
public class Util {
    /**
     * Base name of the text bundles: i18n/text_<language code>.properties.
     */
    public static final String LANGUAGE_BUNDLE = "i18n/text";
    public static final String[] MONEY_UNITS = {"", "K", "M", "B", "T"};

    /**
     * Texts of the selected language.
     */
    public static I18NBundle locale;

    /**
     * Runs at boot once the game data is loaded.
     */
    public static void init() {
        loadLanguage();
    }

    /**
     * Loads the texts of the language saved in the game data.
     */
    public static void loadLanguage() {
        String code = GameData.getInstance().languageData.selectedLanguageCode;
        // A change to languageData takes effect only when this runs again.
        locale = I18NBundle.createBundle(Gdx.files.internal(LANGUAGE_BUNDLE), new Locale(code));
    }

    public static String getTextLocale(String key) {
        return locale.get(key);
    }

    /**
     * A particle effect whose images are in imagesDir.
     */
    public static ParticleEffect getParticleFromInternal(String effectPath, String imagesDir) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal(effectPath), Gdx.files.internal(imagesDir));
        return effect;
    }

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomNumberInRange(int min, int max) {
        return MathUtils.random(min, max);
    }

    public static float getRandomFloatNumberInRange(float min, float max) {
        return MathUtils.random(min, max);
    }

    /**
     * 950 gives "950", 1500 "1.5K", 2000000 "2M", -25000 "-25K"; the decimal is cut, not rounded.
     */
    public static String convertMoneyToShortString(double money) {
        // The cast drops the fraction toward zero, so 999.9 counts as 999.
        long value = (long) money;
        long divisor = 1;
        int unit = 0;
        // Divides by 1000 more while the quotient still has four or more digits, stopping at "T";
        // larger amounts stay in T, e.g. 5000000000000000 gives "5000T".
        while (Math.abs(value / divisor) >= 1000 && unit < MONEY_UNITS.length - 1) {
            divisor *= 1000;
            unit++;
        }
        // For 1500: the divisor is 1000, the unit is "K" and tenths is 15, which is not whole, so
        // the result is "1.5K". For 2000000, tenths is 20, giving "2M".
        long tenths = value * 10 / divisor;
        // A whole number of tenths prints without ".0"; any other value prints one decimal through
        // double division.
        String number = tenths % 10 == 0 ? String.valueOf(tenths / 10) : String.valueOf(tenths / 10.0);
        return number + MONEY_UNITS[unit];
    }

    /**
     * The whole amount with thousands separators: 1500000 gives "1,500,000".
     */
    public static String convertMoneyToString(double money) {
        // Locale.US keeps the comma as the separator whatever the device's locale.
        return String.format(Locale.US, "%,d", (long) money);
    }

    /**
     * 150 gives "2:30".
     */
    public static String convertSecondsToMinuteAndSecond(long seconds) {
        // %02d pads the seconds, so 65 gives "1:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 150000 gives "2:30".
     */
    public static String convertMillisToMinuteAndSecond(long millis) {
        // Integer division drops the leftover milliseconds, so 1999 gives "0:01".
        return convertSecondsToMinuteAndSecond(millis / 1000);
    }

    /**
     * The centre of the actor in stage coordinates.
     */
    public static Vector2 getActorPositionOnStage(Actor actor) {
        // Starts from the centre in the actor's own coordinates; localToStageCoordinates walks up
        // the parents and fills in the vector.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /**
     * Sets the image to the given height, its width following the aspect of its picture.
     */
    public static void setActualSizeByHeight(Image image, float height) {
        // For example, a 200×100 picture set to height 50 gets width 100.
        image.setSize(image.getPrefWidth() * height / image.getPrefHeight(), height);
    }

    public static String getCurrentTimeStamp() {
        // Uses the device's time zone, with Locale.US digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * "NoAdsData" gives "noAdsData".
     */
    public static String convertClassNameToFieldName(String className) {
        return Character.toLowerCase(className.charAt(0)) + className.substring(1);
    }

    /**
     * A JSON reader and writer that skips the fields a class does not have.
     */
    public static Json getJsonConfig() {
        Json json = new Json();
        // Lets saved JSON with fields that a class no longer has load without errors.
        json.setIgnoreUnknownFields(true);
        // A Date keeps its instant in transient fields, so it is saved as its time in milliseconds.
        json.setSerializer(Date.class, new Json.Serializer<Date>() {
            @Override
            public void write(Json json, Date date, Class knownType) {
                json.writeValue(date.getTime());
            }

            @Override
            public Date read(Json json, JsonValue jsonData, Class type) {
                return new Date(jsonData.asLong());
            }
        });
        return json;
    }

    /**
     * The text cut to max characters and "..." when it is longer; null stays null.
     */
    public static String getShortStringByLength(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        // The result has at most max + 3 characters, e.g. "abcdefg" with max 5 gives "abcde...".
        return text.substring(0, max) + "...";
    }
}

/*
 * Builds the single GameData instance at boot. It makes the remote-config holders first, then
 * loads each saved part from preferences through DataStorage, then fills the static background
 * map. load() must run before getInstance() is used, because other code reaches the parts through
 * the instance; UserItemsData.updateProgress and Util.loadLanguage both do. The remote holders
 * read their values in their constructors, so the platform's config must be ready when load()
 * runs.
 */
package com.game.data;

import app.game.Assets;

import core.DataStorage;

/**
 * The player's saved game data and the remote-config values, loaded once at boot after
 * Assets.load() and PlatformProxy.initData(). Each part saves itself when a caller changes it.
 */
public class GameData {
    /**
     * Null until load() runs, and replaced by a fresh object on each call to load().
     */
    public static GameData instance;

    public UserData userData;
    public UserItemsData userItemsData;
    public SettingsData settingsData;
    public DailyRewardData dailyRewardData;
    public OnlineRewardData onlineRewardData;
    public LanguageData languageData;
    public ShopData shopData;
    public ArrBotData arrBotData;
    public LuckySpinnerData luckySpinnerData;
    public LuckySpinnerRemoteData luckySpinnerRemoteData;
    public RemoteConfigData remoteConfigData;

    public static GameData getInstance() {
        return instance;
    }

    public static void load() {
        instance = new GameData();
        // The remote-config holders need no saved data, so they can be built first.
        instance.remoteConfigData = new RemoteConfigData();
        instance.luckySpinnerRemoteData = new LuckySpinnerRemoteData();

        instance.userData = DataStorage.loadData(UserData.class);
        // The first run keeps the new random ID.
        instance.userData.save();
        instance.userItemsData = DataStorage.loadData(UserItemsData.class);
        instance.settingsData = DataStorage.loadData(SettingsData.class);
        instance.dailyRewardData = DataStorage.loadData(DailyRewardData.class);
        // Moves the daily gift on to today before any screen reads it; on a day already seen it
        // returns without saving.
        instance.dailyRewardData.updateDay();
        instance.onlineRewardData = DataStorage.loadData(OnlineRewardData.class);
        instance.languageData = DataStorage.loadData(LanguageData.class);
        instance.shopData = DataStorage.loadData(ShopData.class);
        instance.luckySpinnerData = DataStorage.loadData(LuckySpinnerData.class);
        // Falls back to the bundled bot list when no bots are saved.
        instance.arrBotData = ArrBotData.load();

        // The keys match the background IDs that UserItemsData stores as owned and equipped.
        BackgroundData.backgrounds.put("bg1", Assets.background1Texture);
        BackgroundData.backgrounds.put("bg2", Assets.background2Texture);
        BackgroundData.backgrounds.put("bg3", Assets.background3Texture);
        BackgroundData.backgrounds.put("bg4", Assets.background4Texture);
        BackgroundData.backgrounds.put("bg5", Assets.background5Texture);
        BackgroundData.backgrounds.put("bg6", Assets.background6Texture);
        BackgroundData.backgrounds.put("bg7", Assets.background7Texture);
        BackgroundData.backgrounds.put("bg8", Assets.background8Texture);
        BackgroundData.backgrounds.put("bg9", Assets.background9Texture);
        BackgroundData.backgrounds.put("bg10", Assets.background10Texture);
        BackgroundData.backgrounds.put("bg11", Assets.background11Texture);
    }
}

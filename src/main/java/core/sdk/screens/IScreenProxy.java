/*
 * Each go method switches the game to one screen, so screens move between each other without
 * depending on the game class itself.
 */
package core.sdk.screens;

/**
 * Navigation between the screens; the game implements it and the screens call it.
 */
public interface IScreenProxy {
    void goAchievements();

    void goHomeScreen();

    void goLeaderboard();

    void goLoadingMenu();

    void goPlaying();

    void goShopScreen();

    void goUserInfo();

    void goSelectModeScreen();

    void goTutorialScreen();

    void goDailyGiftScreen();

    void goSelectBoardScreen();

    void goWaitingRoomScreen();

    void goPlayWithFriendsScreen();

    void goShop();
}

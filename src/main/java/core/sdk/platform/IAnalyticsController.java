/*
 * Implemented by the platform and reached through PlatformProxy.analyticsController.
 * AdsRemoteConfigData reads its ad pacing through getConfigIntValue, and the track methods send
 * events named by the caller.
 */
package core.sdk.platform;

/**
 * Analytics events and remote config values.
 */
public interface IAnalyticsController {
    /**
     * The remote value of name, or defaultValue when it is missing or not a number.
     */
    int getConfigIntValue(String name, int defaultValue);

    /**
     * The remote value of name, or defaultValue when it is missing or empty.
     */
    String getConfigStringValue(String name, String defaultValue);

    void trackCustomEvent(String name);

    /**
     * Level and score travel as strings here, unlike the int variants below.
     */
    void trackCustomEventWithData(String name, String level, String score);

    void trackEventLevelInfo(String name, int level);

    void trackEventScoreInfo(String name, int score);

    void trackEventStateLevel(String name, int level);

    void trackEventStateLevelScore(String name, int level, int score);

    void trackEventStateValue(String name, int state);

    void trackEventTimeBtnNavigator(String name, String time);
}

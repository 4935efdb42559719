/*
 * Both sign-in calls start sign-in, and isSignedIn reports the result.
 */
package core.sdk.platform;

/**
 * Play Games sign-in and the signed-in player's name.
 */
public interface IGooglePlayServicesController {
    String getDisplayName();

    boolean isSignedIn();

    void signInSilently();

    void startSignInIntent();
}

/*
 * Holds only the callback type that app-open ad code calls when it finishes.
 */
package sdk.platform.android.admob;

/**
 * App-open ad helpers.
 */
public class AppOpenAdsUtils {
    /**
     * Runs once the app-open ad is done: dismissed, failed, or not shown at all.
     */
    public interface Callback {
        void onDone();
    }
}

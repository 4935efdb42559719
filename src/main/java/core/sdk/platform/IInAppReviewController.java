package core.sdk.platform;

/**
 * The store's in-app review flow.
 */
public interface IInAppReviewController {
    /**
     * rate runs when the review flow cannot be launched.
     */
    void showInAppReview(Runnable rate);
}

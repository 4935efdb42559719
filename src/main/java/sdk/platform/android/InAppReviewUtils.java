/*
 * Asks the review service for review info when initialized and keeps the result in reviewInfo.
 * showInAppReview launches the review flow only once that info exists, running the caller's
 * fallback when the review task's g() check is false.
 */
package sdk.platform.android;

import android.content.Context;

import c.e.b.c.a.h.a_2;
import c.e.b.c.a.h.b_2;
import c.e.b.c.a.k.e_2;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.play.core.review.ReviewInfo;

import core.sdk.platform.IInAppReviewController;

public class InAppReviewUtils extends AndroidApplication implements IInAppReviewController {
    public a_2 reviewManager;

    /**
     * Stays null until a request succeeds; while null, showInAppReview does nothing.
     */
    public ReviewInfo reviewInfo = null;

    public static InAppReviewUtils instance;

    /**
     * Created lazily with new on first use; the launcher initializes and registers this same
     * object.
     */
    public static InAppReviewUtils getInstance() // Static access method.
    {
        if (instance == null) {
            instance = new InAppReviewUtils();
        }
        return instance;
    }

    public void initInAppReview(Context context) {
        this.requestReviewInfo(context);
    }



    public void requestReviewInfo(Context context)
    {
        reviewManager = b_2.a(context);
        e_2<ReviewInfo> request= reviewManager.b();
        request.a(new c.e.b.c.a.k.a_2<ReviewInfo>() {
            @Override
            public void a(e_2<ReviewInfo> task) {
                if(task.g()) {
                    // Kept after a show, so later shows reuse the same info.
                    reviewInfo= task.e();
                }
            }
        });
    }

    @Override
    public void showInAppReview(final Runnable rate) {

        if(reviewInfo != null) {
            e_2<Void> reviewTask= reviewManager.a(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance),reviewInfo);
            reviewTask.a(new c.e.b.c.a.k.a_2<Void>() {

                @Override
                public void a(e_2<Void> task) {
                    if(!task.g()) {
                        // The fallback runs only in the case where g() is false; in the other case
                        // the caller gets no callback.
                        rate.run();
                    }
                }
            });
        }
    }
}

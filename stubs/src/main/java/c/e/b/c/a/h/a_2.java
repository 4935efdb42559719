// Stand-in for Play In-App Review's ReviewManager: the review flow is requested and launched at once.
package c.e.b.c.a.h;

import android.app.Activity;

import c.e.b.c.a.k.e_2;

import com.google.android.play.core.review.ReviewInfo;

public class a_2 {
    /** Test hook: how many review flows were launched. */
    public static int launched;

    /** launchReviewFlow(Activity, ReviewInfo) */
    public e_2<Void> a(Activity activity, ReviewInfo reviewInfo) {
        launched++;
        return new e_2<>(null);
    }

    /** requestReviewFlow() */
    public e_2<ReviewInfo> b() {
        return new e_2<>(new ReviewInfo());
    }
}

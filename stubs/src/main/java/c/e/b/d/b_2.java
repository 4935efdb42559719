// Stand-in for the consent platform's (UMP) ConsentForm: showing it obtains consent and reports the dismissal.
package c.e.b.d;

import android.app.Activity;

public class b_2 {
    /** show(Activity, OnConsentFormDismissedListener) */
    public void a(Activity activity, a_2 dismissedListener) {
        c_2.status = 3;
        dismissedListener.a(null);
    }

    /** ConsentForm.OnConsentFormDismissedListener */
    public interface a_2 {
        /** onConsentFormDismissed(FormError), null when no error */
        void a(e_2 formError);
    }
}

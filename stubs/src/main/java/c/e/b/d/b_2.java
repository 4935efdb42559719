// Stand-in for the consent platform's (UMP) ConsentForm: a shown form stays up until a test, as the user, dismisses it.
package c.e.b.d;

import android.app.Activity;

public class b_2 {
    /** Test hook: how many times a form has been shown. */
    public static int shownCount;
    static a_2 showing;

    /** show(Activity, OnConsentFormDismissedListener) */
    public void a(Activity activity, a_2 dismissedListener) {
        shownCount++;
        showing = dismissedListener;
    }

    /** Test hook: the user closes the shown form, giving consent or not; the dismissal is reported. */
    public static void dismiss(boolean consented) {
        if (consented) c_2.status = 3;
        a_2 listener = showing;
        showing = null;
        listener.a(null);
    }

    /** ConsentForm.OnConsentFormDismissedListener */
    public interface a_2 {
        /** onConsentFormDismissed(FormError), null when no error */
        void a(e_2 formError);
    }
}

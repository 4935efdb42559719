// Stand-in for the consent platform's (UMP) ConsentInformation: updates at once; consent is not required unless a test calls setRequired(true).
package c.e.b.d;

import android.app.Activity;

public class c_2 {
    /** Consent status: 1 NOT_REQUIRED, 2 REQUIRED, 3 OBTAINED (given when the form is dismissed with consent). */
    static int status = 1;

    /** Test hook: makes consent required (the form then shows once) or not required. */
    public static void setRequired(boolean required) {
        status = required ? 2 : 1;
    }

    /** isConsentFormAvailable() */
    public boolean a() {
        return status == 2;
    }

    /** requestConsentInfoUpdate(Activity, ConsentRequestParameters, success listener, failure listener) */
    public void b(Activity activity, d_2 parameters, b_2 successListener, a_2 failureListener) {
        successListener.a();
    }

    /** getConsentStatus() */
    public int c() {
        return status;
    }

    /** ConsentInformation.OnConsentInfoUpdateFailureListener */
    public interface a_2 {
        /** onConsentInfoUpdateFailure(FormError) */
        void a(e_2 formError);
    }

    /** ConsentInformation.OnConsentInfoUpdateSuccessListener */
    public interface b_2 {
        /** onConsentInfoUpdateSuccess() */
        void a();
    }
}

// Stand-in for the consent platform's (UMP) UserMessagingPlatform: the consent form loads at once.
package c.e.b.d;

import android.content.Context;

public class f_2 {
    /** getConsentInformation(Context) */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** loadConsentForm(Context, OnConsentFormLoadSuccessListener, OnConsentFormLoadFailureListener) */
    public static void b(Context context, b_2 successListener, a_2 failureListener) {
        successListener.a(new c.e.b.d.b_2());
    }

    /** UserMessagingPlatform.OnConsentFormLoadFailureListener */
    public interface a_2 {
        /** onConsentFormLoadFailure(FormError) */
        void b(e_2 formError);
    }

    /** UserMessagingPlatform.OnConsentFormLoadSuccessListener */
    public interface b_2 {
        /** onConsentFormLoadSuccess(ConsentForm) */
        void a(c.e.b.d.b_2 consentForm);
    }
}

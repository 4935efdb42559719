// Stand-in for Google Sign-In's GoogleSignIn: a sign-in always succeeds, and its account is the last signed in.
package c.e.b.b.c.a.h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {
    /** The signed-in account, null before any sign-in. */
    public static GoogleSignInAccount account;

    /** getClient(Activity, GoogleSignInOptions) */
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2();
    }

    /** getLastSignedInAccount(Context) */
    public static GoogleSignInAccount b(Context context) {
        return account;
    }

    /** getSignedInAccountFromIntent(Intent) */
    public static Task<GoogleSignInAccount> c(Intent data) {
        account = new GoogleSignInAccount();
        return Tasks.forResult(account);
    }
}

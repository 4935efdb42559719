// Stand-in for Google Sign-In's GoogleSignInClient: silent sign-in succeeds.
package c.e.b.b.c.a.h;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class c_2 {
    /** getSignInIntent() */
    public Intent t() {
        return new Intent();
    }

    /** silentSignIn() */
    public Task<GoogleSignInAccount> w() {
        a_2.account = new GoogleSignInAccount();
        return Tasks.forResult(a_2.account);
    }
}

// Stand-in for Play Games' Games: hands out the players client.
package c.e.b.b.j;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class a_2 {
    /** getPlayersClient(Activity, GoogleSignInAccount) */
    public static g_2 a(Activity activity, GoogleSignInAccount account) {
        return new g_2();
    }
}

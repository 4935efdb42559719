// Stand-in for Google Sign-In's GoogleSignInOptions: the options a sign-in client is made with (the stand-in reads none).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The options for signing in to Play Games. */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
}

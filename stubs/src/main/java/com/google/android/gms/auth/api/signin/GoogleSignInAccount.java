// Stand-in for Google Sign-In's GoogleSignInAccount (the code reads none of it).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}

/*
 * Manages the Google sign-in and games-player state for the launcher. Sign-in starts silently from
 * signInSilently or explicitly through startSignInIntent, whose result returns to onActivityResult
 * under request code 9001. Success goes to onConnected, which builds gamesClient and fetches the
 * player asynchronously to fill displayName; failure goes to onDisconnected, which clears
 * gamesClient. Activity lookups go through BaseAndroidLauncher.instance, so that must be set
 * first.
 */
package sdk.platform.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import c.e.b.b.c.a.h.c_2;
import c.e.b.b.f.l.b_2;
import c.e.b.b.j.a_2;
import c.e.b.b.j.g_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;

import core.sdk.platform.IGooglePlayServicesController;

import game.skip.bo.R;

public class GooglePlayServicesUtils extends AndroidApplication implements IGooglePlayServicesController {
    public g_2 gamesClient;
    /**
     * Assigned by the launcher's onCreate; signInSilently and startSignInIntent use it directly.
     */
    public c_2 signInClient;

    /**
     * Starts empty and changes only when the player request finishes, to the player's name or to
     * "???" on failure.
     */
    public String displayName = "";

    @Override
    public String getDisplayName() {
        System.out.println("CovaoGetDisPlayName");
        return displayName;
    }

    @Override
    public boolean isSignedIn() {
        // Signed-in status means the static lookup on the launcher activity returned non-null;
        // gamesClient is not consulted.
        return c.e.b.b.c.a.h.a_2.b(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance)) != null;
    }

    public final void showErrorDialog(Exception e, String resourceId) {
        // Stays 0 unless the exception is of type b_2, whose b() then supplies the code.
        int errorCode = 0;
        if (e instanceof b_2) {
            errorCode = ((b_2) e).b();
        }
        // The string resource is formatted with the caller's text, the code and the exception, in
        // that order.
        String errorStr = getString(R.string.status_exception_error,
                resourceId, errorCode, e);

        new AlertDialog.Builder(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance))
                .setMessage(errorStr)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    public final void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d("TAGConnected", "onConnected(): connected to Google APIs");

        // Fetch the current player's display name.
        gamesClient = a_2.a(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), googleSignInAccount);
        // Runs asynchronously; displayName keeps its old value until the listener below fires.
        Task<Player> playerTask = gamesClient.c();
        playerTask.addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                String displayName;
                if (task.isSuccessful()) {
                    Player player = task.getResult();
                    displayName = player.getDisplayName();
                } else {
                    Exception e = task.getException();
                    reportSignInError(GooglePlayServicesUtils.this, e, getString(R.string.players_exception));
                    // A failed player lookup shows an error dialog and still leaves a non-empty
                    // placeholder name.
                    displayName = "???";
                }

                setDisplayName(GooglePlayServicesUtils.this, displayName);
            }
        });
    }

    public static void reportSignInError(GooglePlayServicesUtils googlePlayServicesUtils, Exception e, String errString) {
        googlePlayServicesUtils.showErrorDialog(e, errString);
    }

    public static String setDisplayName(GooglePlayServicesUtils googlePlayServicesUtils, String displayName) {
        googlePlayServicesUtils.displayName = displayName;
        return displayName;

    }

    public final void onDisconnected() {
        Log.d("TAGDisconnected", "onDisconnected()");

        // Only gamesClient is cleared; displayName keeps whatever was last set.
        gamesClient = null;
    }

    public static void handleSignInFailure(GooglePlayServicesUtils googlePlayServicesUtils) {
        googlePlayServicesUtils.onDisconnected();
    }

    public static void handleSignInSuccess(GooglePlayServicesUtils googlePlayServicesUtils, GoogleSignInAccount account) {
        googlePlayServicesUtils.onConnected(account);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Matches the request code used by startSignInIntent; other results are only passed to
        // super.
        if (requestCode == 9001) {
            String errorString = null;

            Task<GoogleSignInAccount> task =
                    c.e.b.b.c.a.h.a_2.c(intent);
            try {

                GoogleSignInAccount account =
                        task.getResult(b_2.class);
                onConnected(account);
            } catch (b_2 apiException) {
                String message = apiException.getMessage();
                // A null or empty message falls back to the generic sign-in error string.
                if (message == null || message.isEmpty()) {
                    errorString = getString(R.string.signin_other_error);
                } else {
                    errorString = message;
                }

                onDisconnected();


                new AlertDialog.Builder(this)
                        .setMessage(errorString)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
    }


    @Override
    public void signInSilently() {
        Log.d("TAGSignIn", "signInSilently()");

        Task<GoogleSignInAccount> task = signInClient.w();
        // Success goes to onConnected and failure to onDisconnected, through the static bridges.
        task.addOnCompleteListener(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    Log.d("TAGSignIn", "signInSilently(): success");
                    handleSignInSuccess(GooglePlayServicesUtils.this, task.getResult());
                } else {
                    Log.d("TAGSignIn", "signInSilently(): failure", task.getException());
                    handleSignInFailure(GooglePlayServicesUtils.this);
                }
            }
        });
    }

    @Override
    public void startSignInIntent() {
        startActivityForResult(signInClient.t(), 9001);
    }
}

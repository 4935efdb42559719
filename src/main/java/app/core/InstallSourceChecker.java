/*
 * Checks which installer put the app on the device. It returns false only when the installer is
 * the Play Store package. It returns true for a sideloaded install and for any other installer,
 * and for another installer it first shows a warning toast.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

import sdk.platform.android.BaseAndroidLauncher;

public class InstallSourceChecker {

    public static boolean isInstalledFromStore(Context context) {
        String packageName = context.getPackageName();
        String installer = context.getPackageManager().getInstallerPackageName(packageName);

        if (installer == null) {
            //Sideloaded with .apk
            return true;
        } else {
            if (installer.equals("com.android.vending")) {
                //Google Play Store
                return false;
            } else {
                // The toast is shown on the launcher activity rather than on the context that was
                // passed in.
                Toast.makeText(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), "At risk! You are not installed from CHPlay", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
    }
}

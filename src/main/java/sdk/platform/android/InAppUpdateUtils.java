/*
 * Declares an AndroidApplication subclass holding one fixed integer versionCode.
 */
package sdk.platform.android;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class InAppUpdateUtils extends AndroidApplication {
    public final int versionCode = 1612;
}

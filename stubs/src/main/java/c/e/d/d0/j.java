// Stand-in for Firebase Remote Config: holds no value until a test puts one, so the code's defaults apply.
package c.e.d.d0;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class j {
    static final Map<String, String> values = new ConcurrentHashMap<>();

    /** Test hook: gives a key a remote value. */
    public static void put(String key, String value) {
        values.put(key, value);
    }

    /** Test hook: removes every remote value. */
    public static void clear() {
        values.clear();
    }

    /** getInstance() */
    public static j d() {
        return new j();
    }

    /** fetchAndActivate() */
    public Task<Boolean> c() {
        return Tasks.forResult(true);
    }

    /** getString(String): "" for a key with no value */
    public String f(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** setConfigSettingsAsync(FirebaseRemoteConfigSettings) */
    public Task<Void> q(o settings) {
        return Tasks.forResult(null);
    }
}

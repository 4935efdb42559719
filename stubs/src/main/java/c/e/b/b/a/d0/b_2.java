// Stand-in for Google Mobile Ads' InitializationStatus: the one adapter, the SDK's own, is ready.
package c.e.b.b.a.d0;

import java.util.Collections;
import java.util.Map;

public class b_2 {
    /** getAdapterStatusMap() */
    public Map<String, a_2> a() {
        return Collections.singletonMap("com.google.android.gms.ads.MobileAds", new a_2());
    }
}

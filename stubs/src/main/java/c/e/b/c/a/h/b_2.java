// Stand-in for Play In-App Review's ReviewManagerFactory.
package c.e.b.c.a.h;

import android.content.Context;

public class b_2 {
    /** create(Context) */
    public static a_2 a(Context context) {
        return new a_2();
    }
}

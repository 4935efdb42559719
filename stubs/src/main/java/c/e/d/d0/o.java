// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder.
package c.e.d.d0;

public class o {
    /** FirebaseRemoteConfigSettings.Builder */
    public static class b_2 {
        /** build() */
        public o c() {
            return new o();
        }

        /** setMinimumFetchIntervalInSeconds(long) */
        public b_2 d(long seconds) {
            return this;
        }
    }
}

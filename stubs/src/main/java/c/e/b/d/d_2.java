// Stand-in for the consent platform's (UMP) ConsentRequestParameters and its Builder.
package c.e.b.d;

public class d_2 {
    /** ConsentRequestParameters.Builder */
    public static class a_2 {
        /** build() */
        public d_2 a() {
            return new d_2();
        }

        /** setTagForUnderAgeOfConsent(boolean) */
        public a_2 b(boolean underAgeOfConsent) {
            return this;
        }
    }
}

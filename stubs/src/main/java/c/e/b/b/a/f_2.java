// Stand-in for Google Mobile Ads' AdRequest and its Builder.
package c.e.b.b.a;

public class f_2 {
    /** AdRequest.Builder */
    public static class a_2 {
        /** build() */
        public f_2 c() {
            return new f_2();
        }
    }
}

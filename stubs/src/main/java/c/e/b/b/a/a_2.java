// Stand-in for Google Mobile Ads' AdError: an ad's error and its message.
package c.e.b.b.a;

public class a_2 {
    public final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** getMessage() */
    public String c() {
        return message;
    }
}

// Stand-in for Google Play services' ApiException: a failed call with its status code.
package c.e.b.b.f.l;

public class b_2 extends Exception {
    public final int statusCode;

    public b_2(int statusCode) {
        this.statusCode = statusCode;
    }

    /** getStatusCode() */
    public int b() {
        return statusCode;
    }
}

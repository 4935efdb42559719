// Stand-in for Google Mobile Ads' LoadAdError (stand-in loads never fail).
package c.e.b.b.a;

public class k extends a_2 {
    public k(String message) {
        super(message);
    }
}

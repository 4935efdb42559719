// Stand-in for Google Mobile Ads' FullScreenContentCallback: the events of a full-screen ad.
package c.e.b.b.a;

public abstract class j {
    /** onAdClicked() */
    public void a() {
    }

    /** onAdDismissedFullScreenContent() */
    public void b() {
    }

    /** onAdFailedToShowFullScreenContent(AdError) */
    public void c(a_2 adError) {
    }

    /** onAdShowedFullScreenContent() */
    public void e() {
    }
}

// Stand-in for Google Mobile Ads' OnInitializationCompleteListener.
package c.e.b.b.a.d0;

public interface c_2 {
    /** onInitializationComplete(InitializationStatus) */
    void a(b_2 initializationStatus);
}

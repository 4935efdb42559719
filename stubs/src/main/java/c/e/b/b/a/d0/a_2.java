// Stand-in for Google Mobile Ads' AdapterStatus: ready, with no latency.
package c.e.b.b.a.d0;

public class a_2 {
    /** getDescription() */
    public String w() {
        return "Ready";
    }

    /** getLatency() */
    public int x() {
        return 0;
    }
}

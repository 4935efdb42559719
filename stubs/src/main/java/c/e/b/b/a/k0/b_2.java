// Stand-in for Google Mobile Ads' RewardItem (the code reads none of it).
package c.e.b.b.a.k0;

public class b_2 {
}

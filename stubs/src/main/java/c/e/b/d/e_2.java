// Stand-in for the consent platform's (UMP) FormError (the code reads none of it).
package c.e.b.d;

public class e_2 {
}

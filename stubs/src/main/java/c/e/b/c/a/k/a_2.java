// Stand-in for Play Core's OnCompleteListener (com.google.android.play.core.tasks.OnCompleteListener).
package c.e.b.c.a.k;

public interface a_2<T> {
    /** onComplete(Task) */
    void a(e_2<T> task);
}

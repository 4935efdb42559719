// Stand-in for Play Core's Task (com.google.android.play.core.tasks.Task): a task already done with its result.
package c.e.b.c.a.k;

public class e_2<T> {
    public final T result;

    public e_2(T result) {
        this.result = result;
    }

    /** addOnCompleteListener(OnCompleteListener) */
    public e_2<T> a(a_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** getResult() */
    public T e() {
        return result;
    }

    /** isSuccessful() */
    public boolean g() {
        return true;
    }
}

/*
 * Callback whose b() asks the held activity to report that it is fully drawn, then returns null.
 */
package androidx.activity;

public final class d_2 implements R4.a_2 {
    public final n_2 b;

    public d_2(n_2 activity) {
        this.b = activity;
    }

    @Override
    public final Object b() {
        this.b.reportFullyDrawn();
        return null;
    }
}

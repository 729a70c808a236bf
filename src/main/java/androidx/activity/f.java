/*
 * Context-available listener that ignores the given context and passes its held activity to the
 * static n_2.w.
 */
package androidx.activity;

import android.content.Context;

public final class f implements b.b_2 {
    public final n_2 a;

    public f(n_2 activity) {
        this.a = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        n_2.w(this.a);
    }
}

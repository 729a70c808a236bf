/*
 * Holds only the root view passed to the constructor; no child views are bound or looked up.
 */
package app.databinding2;

import android.view.View;
import androidx.annotation.NonNull;

public final class FragmentLoginBinding {

    @NonNull
    public final View root;

    public FragmentLoginBinding(@NonNull View root) {
        this.root = root;
    }
}

/*
 * Holds a single non-null root view, set once when the binding is built.
 */
package app.ui.adapters;

import android.view.View;
import androidx.annotation.NonNull;

public final class AwardsHistoryBinding {

    @NonNull
    public final View root;

    public AwardsHistoryBinding(@NonNull View root) {
        this.root = root;
    }
}

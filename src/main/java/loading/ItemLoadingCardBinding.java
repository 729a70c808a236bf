package loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galneto.recognition360.R;

/**
 * A loading placeholder card in a list (R.layout.item_loading_card).
 */
public final class ItemLoadingCardBinding {

    @NonNull
    public final View root;

    private ItemLoadingCardBinding(@NonNull View root) {
        this.root = root;
    }

    /** Inflates the layout with [parent]'s layout params, not attached to it (a list item). */
    @NonNull
    public static ItemLoadingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return new ItemLoadingCardBinding(inflater.inflate(R.layout.item_loading_card, parent, false));
    }
}

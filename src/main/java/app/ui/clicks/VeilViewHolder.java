package app.ui.clicks;

import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.androidveil.VeilLayout;

/**
 * View holder whose item view is the binding's veil layout.
 */
public final class VeilViewHolder extends RecyclerView.ViewHolder {
    public final io.sentry.internal.debugmeta.c_2 binding;

    public VeilViewHolder(io.sentry.internal.debugmeta.c_2 binding) {
        // binding.d must be a VeilLayout, otherwise this cast throws ClassCastException before the
        // holder exists.
        super((VeilLayout) binding.d);
        this.binding = binding;
    }
}

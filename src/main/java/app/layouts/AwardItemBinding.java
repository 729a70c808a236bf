package app.layouts;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The name the mixed list adapter gives the award row binding; its view holder takes it as an
 * app.awards.AwardsHistoryBinding.
 */
public final class AwardItemBinding extends app.awards.AwardsHistoryBinding {

    public AwardItemBinding(@NonNull View root, @NonNull View layout, @NonNull View button, @NonNull View imageView,
            @NonNull View textView, @NonNull View textView2) {
        super(root, layout, button, imageView, textView, textView2);
    }
}

package bindings;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The name the feed adapter gives the organization row binding; its view holder takes it as an
 * app.databinding.AwardsHistoryBinding.
 */
public final class AwardsHistoryBinding extends app.databinding.AwardsHistoryBinding {

    public AwardsHistoryBinding(@NonNull View root, @NonNull View firstImage, @NonNull View secondImage,
            @NonNull View firstText, @NonNull View secondText, @NonNull View thirdText) {
        super(root, firstImage, secondImage, firstText, secondText, thirdText);
    }
}

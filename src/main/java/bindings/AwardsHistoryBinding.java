package bindings;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class AwardsHistoryBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public AwardsHistoryBinding(@NonNull ConstraintLayout root, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}

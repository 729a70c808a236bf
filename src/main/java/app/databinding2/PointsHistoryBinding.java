package app.databinding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PointsHistoryBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView pointsAfterText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView pointsBeforeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView signedAmountText;

    @NonNull
    public final LinearLayout rowLayout;

    public PointsHistoryBinding(@NonNull LinearLayout root, @NonNull TextView pointsAfterText, @NonNull TextView amountText, @NonNull TextView pointsBeforeText, @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull ImageView iconView, @NonNull LinearLayout detailsLayout, @NonNull TextView signedAmountText, @NonNull LinearLayout rowLayout) {
        this.root = root;
        this.pointsAfterText = pointsAfterText;
        this.amountText = amountText;
        this.pointsBeforeText = pointsBeforeText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.iconView = iconView;
        this.detailsLayout = detailsLayout;
        this.signedAmountText = signedAmountText;
        this.rowLayout = rowLayout;
    }
}

package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The points history row: balances, amount, date and description, and an expandable details
 * section under a header row. The click dispatcher reads it as an expandable section.
 */
public final class PointsHistoryBinding extends ExpandableSectionBinding {

    public PointsHistoryBinding(@NonNull LinearLayout root, @NonNull TextView pointsAfterText,
            @NonNull TextView amountText, @NonNull TextView pointsBeforeText, @NonNull TextView dateText,
            @NonNull TextView descriptionText, @NonNull ImageView iconView, @NonNull LinearLayout detailsLayout,
            @NonNull TextView signedAmountText, @NonNull LinearLayout rowLayout) {
        super(root, pointsAfterText, amountText, pointsBeforeText, dateText, descriptionText, iconView, detailsLayout,
                signedAmountText, rowLayout);
    }

    public TextView getPointsAfterText() {
        return (TextView) first;
    }

    public TextView getAmountText() {
        return (TextView) second;
    }

    public TextView getPointsBeforeText() {
        return (TextView) third;
    }

    public TextView getDateText() {
        return (TextView) fourth;
    }

    public TextView getDescriptionText() {
        return (TextView) fifth;
    }

    /** The arrow of the details section. */
    @Override
    public View getArrowIcon() {
        return sixth;
    }

    /** The details shown when the row is expanded. */
    @Override
    public View getExpandableLayout() {
        return seventh;
    }

    /** The signed amount shown in the header while the row is collapsed. */
    @Override
    public View getSummaryText() {
        return eighth;
    }

    public TextView getSignedAmountText() {
        return (TextView) eighth;
    }

    /** The header row, tapped to expand or collapse the details. */
    @Override
    public View getHeaderLayout() {
        return ninth;
    }

    public LinearLayout getRowLayout() {
        return (LinearLayout) ninth;
    }
}

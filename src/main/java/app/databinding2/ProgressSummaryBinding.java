/*
 * Holds direct references to the views of a progress summary panel: two veil layouts for awards
 * and points, their count labels, a details button, a progress label and indicator, an expiry row
 * and a deadline row each with an icon and a label, and an error state. The constructor only
 * stores what it is given and finds nothing by id, so the caller must look up every view first and
 * pass each one non-null. All fields are public and final, so the set of views is fixed once the
 * binding is built.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.skydoves.androidveil.VeilLayout;

public final class ProgressSummaryBinding {

    @NonNull
    public final VeilLayout veilAwards;

    @NonNull
    public final VeilLayout veilPoints;

    @NonNull
    public final TextView lblAwardsCount;

    @NonNull
    public final TextView lblPointsCount;

    @NonNull
    public final Button btnDetails;

    @NonNull
    public final TextView lblProgress;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final LinearLayout layoutExpiry;

    @NonNull
    public final ImageView imgExpiryIcon;

    @NonNull
    public final TextView lblExpiry;

    @NonNull
    public final LinearLayout layoutDeadline;

    @NonNull
    public final ImageView imgDeadlineIcon;

    @NonNull
    public final TextView lblDeadline;

    @NonNull
    public final ErrorState errorState;

    @NonNull
    public final View root;

    /**
     * Root comes first here although its field is declared last. The arguments are positional and
     * several share a type (TextView, ImageView, LinearLayout), so swapping two of them still
     * compiles and only shows up as the wrong view at run time.
     */
    public ProgressSummaryBinding(@NonNull View root,
            @NonNull VeilLayout veilAwards,
            @NonNull VeilLayout veilPoints,
            @NonNull TextView lblAwardsCount,
            @NonNull TextView lblPointsCount,
            @NonNull Button btnDetails,
            @NonNull TextView lblProgress,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull LinearLayout layoutExpiry,
            @NonNull ImageView imgExpiryIcon,
            @NonNull TextView lblExpiry,
            @NonNull LinearLayout layoutDeadline,
            @NonNull ImageView imgDeadlineIcon,
            @NonNull TextView lblDeadline,
            @NonNull ErrorState errorState) {
        this.root = root;
        this.veilAwards = veilAwards;
        this.veilPoints = veilPoints;
        this.lblAwardsCount = lblAwardsCount;
        this.lblPointsCount = lblPointsCount;
        this.btnDetails = btnDetails;
        this.lblProgress = lblProgress;
        this.progressIndicator = progressIndicator;
        this.layoutExpiry = layoutExpiry;
        this.imgExpiryIcon = imgExpiryIcon;
        this.lblExpiry = lblExpiry;
        this.layoutDeadline = layoutDeadline;
        this.imgDeadlineIcon = imgDeadlineIcon;
        this.lblDeadline = lblDeadline;
        this.errorState = errorState;
    }
}

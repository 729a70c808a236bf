/*
 * Holds the already-found views of a details screen: a VeilLayout over the content, the labels for
 * name, start date, position, department and location, three labels and three row layouts named
 * for the previous title, date and company, and the content layout. Nothing here inflates or
 * searches by id; every view comes in through the constructor.
 */
package app.prereq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.skydoves.androidveil.VeilLayout;

public final class DetailsBinding {

    @NonNull
    public final View root;

    @NonNull
    public final VeilLayout veilContent;

    @NonNull
    public final TextView lblName;

    @NonNull
    public final TextView lblStartDate;

    @NonNull
    public final TextView lblPosition;

    @NonNull
    public final TextView lblDepartment;

    @NonNull
    public final TextView lblLocation;

    @NonNull
    public final TextView lblPreviousTitle;

    @NonNull
    public final TextView lblPreviousDate;

    @NonNull
    public final TextView lblPreviousCompany;

    @NonNull
    public final LinearLayout rowPreviousTitle;

    @NonNull
    public final LinearLayout rowPreviousDate;

    @NonNull
    public final LinearLayout rowPreviousCompany;

    @NonNull
    public final LinearLayout layoutContent;

    public DetailsBinding(@NonNull View root,
            @NonNull VeilLayout veilContent,
            @NonNull TextView lblName,
            @NonNull TextView lblStartDate,
            @NonNull TextView lblPosition,
            @NonNull TextView lblDepartment,
            @NonNull TextView lblLocation,
            @NonNull TextView lblPreviousTitle,
            @NonNull TextView lblPreviousDate,
            @NonNull TextView lblPreviousCompany,
            @NonNull LinearLayout rowPreviousTitle,
            @NonNull LinearLayout rowPreviousDate,
            @NonNull LinearLayout rowPreviousCompany,
            @NonNull LinearLayout layoutContent) {
        this.root = root;
        this.veilContent = veilContent;
        this.lblName = lblName;
        this.lblStartDate = lblStartDate;
        this.lblPosition = lblPosition;
        this.lblDepartment = lblDepartment;
        this.lblLocation = lblLocation;
        this.lblPreviousTitle = lblPreviousTitle;
        this.lblPreviousDate = lblPreviousDate;
        this.lblPreviousCompany = lblPreviousCompany;
        this.rowPreviousTitle = rowPreviousTitle;
        this.rowPreviousDate = rowPreviousDate;
        this.rowPreviousCompany = rowPreviousCompany;
        this.layoutContent = layoutContent;
    }
}

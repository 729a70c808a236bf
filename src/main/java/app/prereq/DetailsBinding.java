package app.prereq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.skydoves.androidveil.VeilLayout;

public final class DetailsBinding {

    public View root;

    public VeilLayout veilContent;

    public TextView lblName;

    public TextView lblStartDate;

    public TextView lblPosition;

    public TextView lblDepartment;

    public TextView lblLocation;

    public TextView lblPreviousTitle;

    public TextView lblPreviousDate;

    public TextView lblPreviousCompany;

    public LinearLayout rowPreviousTitle;

    public LinearLayout rowPreviousDate;

    public LinearLayout rowPreviousCompany;

    public LinearLayout layoutContent;
}

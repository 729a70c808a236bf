package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

public final class ExpandableSectionBinding {

    public LinearLayout expandableLayout;

    public LinearLayout headerLayout;

    public TextView summaryText;

    public ImageView arrowIcon;

    public SwitchMaterial followingSearchSwitch;

    public SwitchMaterial inactiveUsersSearchSwitch;

    public ChipGroup chipGroup;

    public AutoCompleteTextView orgUnitAutoCompleteTextView;

    public View root;

    public ImageView imageView;

    public TextView titleText;

    public LinearLayout expandedLayout;

    public RecyclerView recyclerView;

    public Button resetButton;

    public Button applyButton;

    public ProgressBar progressBar;

    public AutoCompleteTextView groupDropdown;

    public TextInputLayout groupLayout;

    public SwitchMaterial adminSwitch;

    public SwitchMaterial viewAdminSwitch;

    public AutoCompleteTextView searchInput;

    /** Which of the layouts this binding holds. */
    public final int kind;

    public ExpandableSectionBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull LinearLayout expandedLayout, @NonNull RecyclerView recyclerView, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.expandedLayout = expandedLayout;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    public ExpandableSectionBinding(@NonNull View root, @NonNull Button resetButton, @NonNull Button applyButton, @NonNull ChipGroup chipGroup, @NonNull ProgressBar progressBar, @NonNull AutoCompleteTextView groupDropdown, @NonNull TextInputLayout groupLayout, @NonNull SwitchMaterial adminSwitch, @NonNull SwitchMaterial viewAdminSwitch, @NonNull AutoCompleteTextView searchInput) {
        this.root = root;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
        this.chipGroup = chipGroup;
        this.progressBar = progressBar;
        this.groupDropdown = groupDropdown;
        this.groupLayout = groupLayout;
        this.adminSwitch = adminSwitch;
        this.viewAdminSwitch = viewAdminSwitch;
        this.searchInput = searchInput;
        this.kind = 0;
    }
}

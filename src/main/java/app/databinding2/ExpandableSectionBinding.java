package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.ChipGroup;

/**
 * One binding class for the settings category row (arrow, title, expandable layout and list) and
 * the directory filter dialog (reset and apply buttons, chips, progress, group dropdown, two
 * switches and the org unit search). Each view sits at its place in the constructor; the getters
 * give the names each caller reads it under. PointsHistoryBinding extends it for the points
 * history row, whose expandable section sits at other places.
 */
public class ExpandableSectionBinding {

    @NonNull
    public final View root;

    @NonNull
    public final View first;

    @NonNull
    public final View second;

    @NonNull
    public final View third;

    @NonNull
    public final View fourth;

    @Nullable
    public final View fifth;

    @Nullable
    public final View sixth;

    @Nullable
    public final View seventh;

    @Nullable
    public final View eighth;

    @Nullable
    public final View ninth;

    /** Which layout this binding holds (9: settings category; 0: directory filter). */
    public final int kind;

    public ExpandableSectionBinding(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third,
            @NonNull View fourth, int kind) {
        this(root, first, second, third, fourth, null, null, null, null, null, kind);
    }

    public ExpandableSectionBinding(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third,
            @NonNull View fourth, @NonNull View fifth, @NonNull View sixth, @NonNull View seventh, @NonNull View eighth,
            @NonNull View ninth) {
        this(root, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, 0);
    }

    private ExpandableSectionBinding(View root, View first, View second, View third, View fourth, View fifth,
            View sixth, View seventh, View eighth, View ninth, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.kind = kind;
    }

    public View getResetButton() {
        return first;
    }

    public View getImageView() {
        return first;
    }

    public View getArrowIcon() {
        return first;
    }

    public View getApplyButton() {
        return second;
    }

    public View getTitleText() {
        return second;
    }

    public View getSummaryText() {
        return second;
    }

    public ChipGroup getChipGroup() {
        return (ChipGroup) third;
    }

    public View getExpandedLayout() {
        return third;
    }

    public View getExpandableLayout() {
        return third;
    }

    public View getProgressBar() {
        return fourth;
    }

    public View getRecyclerView() {
        return fourth;
    }

    public View getGroupDropdown() {
        return fifth;
    }

    public View getGroupLayout() {
        return sixth;
    }

    public View getAdminSwitch() {
        return seventh;
    }

    public View getFollowingSearchSwitch() {
        return seventh;
    }

    public View getViewAdminSwitch() {
        return eighth;
    }

    public View getInactiveUsersSearchSwitch() {
        return eighth;
    }

    public View getSearchInput() {
        return ninth;
    }

    /** The directory filter's org-unit search, as StateCollector kind 19 fills its suggestions. */
    public View getActvSearch() {
        return ninth;
    }

    public AutoCompleteTextView getOrgUnitAutoCompleteTextView() {
        return (AutoCompleteTextView) ninth;
    }

    /** The header of the expandable section. */
    public View getHeaderLayout() {
        return root;
    }
}

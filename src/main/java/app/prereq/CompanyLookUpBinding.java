/*
 * Holds the views of several screens in three untyped slots plus a kind number, and each getter
 * returns or casts one slot under the name a screen reads it by. inflate builds the group list: it
 * inflates R.layout.group_list without a parent, finds the company text and the state list by id,
 * wraps the list in StateListBinding, and tags the result with kind 20, with the root also filling
 * the first slot.
 */
package app.prereq;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding2.StateListBinding;

import com.galneto.recognition360.R;
import com.google.android.material.tabs.TabLayout;

import io.sentry.config.a_2;

/**
 * One binding class for the screens built of a root and up to three parts; [kind] tells which
 * screen it is. The getters give the names each screen reads its parts under.
 */
public final class CompanyLookUpBinding {

    @NonNull
    public final View root;

    /**
     * The slots are typed Object so that a slot can hold either a plain View or a nested binding
     * such as StateListBinding.
     */
    @NonNull
    public final Object firstView;

    @NonNull
    public final Object secondView;

    @NonNull
    public final Object thirdView;

    public final int kind;

    public CompanyLookUpBinding(@NonNull View root, @NonNull Object firstView, @NonNull Object secondView,
            @NonNull Object thirdView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.kind = kind;
    }

    /** For the screens whose root is also their first part. */
    public CompanyLookUpBinding(@NonNull View root, @NonNull Object secondView, @NonNull Object thirdView, int kind) {
        // The root is passed twice, so firstView and root are the same object.
        this(root, root, secondView, thirdView, kind);
    }

    /** The group list: a company text over a state list (R.layout.group_list). */
    @NonNull
    public static CompanyLookUpBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.group_list, null, false);
        View companyText = a_2.U(view, R.id.company_text);
        View stateList = a_2.U(view, R.id.group_state_list);
        if (companyText == null || stateList == null) {
            // When both views are absent, the message names company_text, because it is tested
            // first.
            int id = companyText == null ? R.id.company_text : R.id.group_state_list;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The four-argument constructor is used, so companyText lands in secondView (read by
        // getCompanyText) and the state list lands in thirdView (read by getStateList).
        return new CompanyLookUpBinding(view, companyText, StateListBinding.bind(stateList), 20);
    }

    public Object getActionView() {
        return secondView;
    }

    public View getCompanyText() {
        return (View) secondView;
    }

    public Object getProgressBar() {
        return secondView;
    }

    /**
     * The casting getters throw ClassCastException when their slot holds another type, for example
     * getTabLayout on a group list unless its company text view is a TabLayout.
     */
    public TabLayout getTabLayout() {
        return (TabLayout) secondView;
    }

    public StateListBinding getStateList() {
        return (StateListBinding) thirdView;
    }

    public Object getCompanyNameTextview() {
        return thirdView;
    }

    public Object getCompanyInput() {
        return thirdView;
    }

    public ViewPager2 getViewPager() {
        return (ViewPager2) thirdView;
    }

    /**
     * The redeem getters read the first, second and third slots in order, the same slots the other
     * getters share.
     */
    public Object getRedeemAcButton() {
        return firstView;
    }

    public Object getRedeemGrsButton() {
        return secondView;
    }

    public Object getPointsText() {
        return thirdView;
    }
}

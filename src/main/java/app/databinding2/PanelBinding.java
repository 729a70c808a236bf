/*
 * Holds ten view references under loosely named fields and serves several screens through four
 * constructors, each of which stores different widget types in the same View fields. Named getters
 * then read a field under the name one screen uses, so several getters share one field. For
 * example, bodyLayout answers getMessageView, getEmptyView and getSummaryText, and contentView
 * answers getVeilLayout, getRecipientList and getExpandableLayout. Which getter returns a
 * meaningful view depends on which constructor built the instance. The static inflate method
 * builds the feed-list form by looking up eight ids and passing the results to the image-button
 * constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.skydoves.androidveil.VeilLayout;
import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.galneto.recognition360.R;

import io.sentry.config.a_2;

public final class PanelBinding {

    /**
     * Declared as View so each constructor can store a different widget type here; the same holds
     * for the other View fields.
     */
    @NonNull
    public final View headerLayout;

    @NonNull
    public final View bodyLayout;

    @NonNull
    public final View footerView;

    @NonNull
    public final View titleText;

    @NonNull
    public final View subtitleText;

    @NonNull
    public final View iconView;

    @NonNull
    public final View actionButton;

    @NonNull
    public final View inputView;

    /**
     * Typed ViewGroup, so every constructor's argument for this field is a container type.
     */
    @NonNull
    public final ViewGroup contentView;

    @NonNull
    public final ViewGroup root;

    /**
     * The root LinearLayout is stored twice, as root and as headerLayout; parameter names do not
     * match widget types here (titleText receives an ImageView).
     */
    public PanelBinding(@NonNull LinearLayout headerLayout, @NonNull TextView bodyLayout,
            @NonNull LinearLayout subtitleText, @NonNull TextView iconView, @NonNull TextView footerView,
            @NonNull ImageView titleText, @NonNull LinearLayout contentView, @NonNull TextView actionButton,
            @NonNull TextView inputView) {
        this.root = headerLayout;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.footerView = footerView;
        this.titleText = titleText;
        this.contentView = contentView;
        this.actionButton = actionButton;
        this.inputView = inputView;
    }

    /**
     * contentView, actionButton and inputView are veil layouts; every other field is a text view.
     */
    public PanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyLayout,
            @NonNull TextView headerLayout, @NonNull TextView subtitleText, @NonNull TextView iconView,
            @NonNull TextView footerView, @NonNull TextView titleText, @NonNull VeilLayout contentView,
            @NonNull VeilLayout actionButton, @NonNull VeilLayout inputView) {
        // Here root is separate from headerLayout, which holds a TextView.
        this.root = rootView;
        this.bodyLayout = bodyLayout;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.footerView = footerView;
        this.titleText = titleText;
        this.contentView = contentView;
        this.actionButton = actionButton;
        this.inputView = inputView;
    }

    public PanelBinding(@NonNull LinearLayout headerLayout, @NonNull ImageButton bodyLayout,
            @NonNull ImageButton footerView, @NonNull ImageButton titleText, @NonNull ErrorState subtitleText,
            @NonNull EmptyState iconView, @NonNull ImageView actionButton, @NonNull SwipeRefreshLayout inputView,
            @NonNull VeilRecyclerFrameView contentView) {
        // The form used by inflate: the root LinearLayout is both root and headerLayout, and the
        // three image buttons fill bodyLayout, footerView and titleText.
        this.root = headerLayout;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerView = footerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.inputView = inputView;
        this.contentView = contentView;
    }

    /**
     * Filter screen: chip group in headerLayout, radio buttons in footerView and titleText,
     * toolbar in actionButton, edit text in inputView.
     */
    public PanelBinding(@NonNull CoordinatorLayout rootView, @NonNull ChipGroup headerLayout,
            @NonNull ErrorState subtitleText, @NonNull EmptyState iconView, @NonNull TextView bodyLayout,
            @NonNull RadioButton footerView, @NonNull RadioButton titleText,
            @NonNull VeilRecyclerFrameView contentView, @NonNull MaterialToolbar actionButton,
            @NonNull EditText inputView) {
        // This is the only form that stores a MaterialToolbar in actionButton, which getToolbar's
        // cast needs.
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.bodyLayout = bodyLayout;
        this.footerView = footerView;
        this.titleText = titleText;
        this.contentView = contentView;
        this.actionButton = actionButton;
        this.inputView = inputView;
    }

    // The balance panel (FeedHostFragment, R.layout.panel) shows three cards, each a title, a value
    // and the veil that is its click target: the points balance (earn points), the unredeemed
    // awards (redeem) and the points to give (give points). Its collectors read them by these names.

    @NonNull
    public View getVeilLayout() {
        return contentView;
    }

    @NonNull
    public View getMessageView() {
        return bodyLayout;
    }

    @NonNull
    public View getDetailView() {
        return headerLayout;
    }

    @NonNull
    public View getVeilUnredeemedAwards() {
        return actionButton;
    }

    @NonNull
    public View getLblUnredeemedAwardTitle() {
        return subtitleText;
    }

    @NonNull
    public View getLblUnredeemedAwardTotal() {
        return iconView;
    }

    @NonNull
    public View getVeilGivePoints() {
        return inputView;
    }

    @NonNull
    public View getLblGivePointsTitle() {
        return footerView;
    }

    @NonNull
    public View getLblGivePointsValue() {
        return titleText;
    }

    /** The feed list: three image buttons, states and the refreshable list (R.layout.feed_list). */
    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the root to a
        // hierarchy.
        View view = inflater.inflate(R.layout.feed_list, null, false);
        // The order of ids must match the casts below: indexes 0 to 2 are the image buttons, 3 and
        // 4 the states, 5 the image, 6 the refresh layout and 7 the list.
        int[] ids = {R.id.feed_first_button, R.id.feed_second_button, R.id.feed_third_button,
                R.id.feed_error_state, R.id.feed_empty_state, R.id.feed_action_image, R.id.feed_refresh,
                R.id.feed_list_view};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = a_2.U(view, ids[i]);
            // The first id that yields null ends the method and names its resource in the
            // NullPointerException, so later ids are not looked up.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A wrong widget type under any id fails here with ClassCastException, after all lookups
        // have succeeded.
        return new PanelBinding((LinearLayout) view, (ImageButton) found[0], (ImageButton) found[1],
                (ImageButton) found[2], (ErrorState) found[3], (EmptyState) found[4], (ImageView) found[5],
                (SwipeRefreshLayout) found[6], (VeilRecyclerFrameView) found[7]);
    }

    /**
     * In the first and third forms this is the same view as headerLayout.
     */
    public View getRootLayout() {
        return root;
    }

    /**
     * Same field as getLblGivePointsTitle; it is a radio button only when the filter-screen
     * constructor built the instance.
     */
    public View getEmployeeRadioButton() {
        return footerView;
    }

    /**
     * Same field as getLblGivePointsValue and getArrowIcon.
     */
    public View getTeamRadioButton() {
        return titleText;
    }

    /**
     * Same field as getVeilLayout and getExpandableLayout.
     */
    public View getRecipientList() {
        return contentView;
    }

    /** The recipient and filter screens keep their toolbar in actionButton. */
    public MaterialToolbar getToolbar() {
        // The cast throws ClassCastException unless the filter-screen constructor built this
        // instance.
        return (MaterialToolbar) actionButton;
    }

    public View getSearchText() {
        // getSearchText and getSearchInput both return inputView.
        return inputView;
    }

    /** The recipient screen's hint text, shown until a recipient is selected. */
    public View getEmptyView() {
        return bodyLayout;
    }

    /** The recipient screen's search field (its searchText). */
    public View getSearchInput() {
        return inputView;
    }

    /** Expandable card (row layout): the content shown and hidden by a tap on the header. */
    @NonNull
    public View getExpandableLayout() {
        return contentView;
    }

    /** Expandable card (row layout): the summary text beside the arrow. */
    @NonNull
    public View getSummaryText() {
        return bodyLayout;
    }

    /** Expandable card (row layout): the arrow image. */
    @NonNull
    public View getArrowIcon() {
        return titleText;
    }
}

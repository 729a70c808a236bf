/*
 * Binds the feed filter sheet's views: a following switch, a groups layout with its dropdown, and
 * apply and reset buttons. inflate builds the layout, attaches it if asked, then passes it to
 * bind. bind fills each field through require, so a missing child fails at once rather than on
 * first use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import io.sentry.config.a_2;

public final class FeedFilterBinding {

    /**
     * Private, so instances come only from bind, which sets every field.
     */
    private FeedFilterBinding() {
    }

    public View root;

    public SwitchMaterial followingSwitch;

    public LinearLayout groupsLayout;

    public AutoCompleteTextView groupsDropdown;

    public Button applyButton;

    public Button resetButton;

    /** Inflates R.layout.feed_filter without a parent and binds it. */
    @NonNull
    public static FeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand afterwards, so parent must
        // not be null when attachToParent is true.
        View view = inflater.inflate(R.layout.feed_filter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static FeedFilterBinding bind(@NonNull View view) {
        FeedFilterBinding binding = new FeedFilterBinding();
        binding.root = view;
        binding.followingSwitch = require(view, R.id.following_switch);
        binding.groupsLayout = require(view, R.id.groups_layout);
        binding.groupsDropdown = require(view, R.id.groups_dropdown);
        binding.applyButton = require(view, R.id.apply_button);
        binding.resetButton = require(view, R.id.reset_button);
        return binding;
    }

    /**
     * Returns the child with this id, cast to the type of the caller's field; the exception
     * message ends with the id's name from getResourceName.
     */
    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}

/*
 * Inflates or binds the create_announcement layout and resolves its child views by resource id
 * into public fields, failing fast if one is absent. Both inflate overloads inflate without
 * attaching, add the view to the parent only when asked, then defer to bind; bind is the single
 * place the fields are filled, through require.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.galneto.recognition360.R;
import com.google.android.material.appbar.MaterialToolbar;
import io.sentry.config.a_2;

public final class CreateAnnouncementBinding {

    /**
     * Private, so instances come only from bind, which fills every field before returning the
     * binding.
     */
    private CreateAnnouncementBinding() {
    }

    /**
     * Fields are public and non-final, so a caller can reassign one; an alias such as rvMedia then
     * no longer follows the field it was copied from.
     */
    public View root;

    public CheckBox userTypeCheckBox;

    public CheckBox pinnedCheckBox;

    public CheckBox ctaCheckBox;

    public RecyclerView rvSelectedItems;

    public LinearLayout layoutGif;

    public LinearLayout ctaContainer;

    public ImageView imgGifPreview;

    public MaterialToolbar toolbar;

    public EditText txtAnnouncementTitle;

    public EditText txtAnnouncementMessage;

    /** The error labels under the title and the message. */
    public TextView titleError;

    public TextView bodyError;

    public RecyclerView rvMedia;

    public CompoundButton switchSendNotification;

    public CompoundButton switchSendEmail;

    public CompoundButton switchShowOnHome;

    public View btnAddGif;

    public View btnAddPhoto;

    public View btnRemoveGif;

    /** Inflates R.layout.create_announcement without a parent and binds it. */
    @NonNull
    public static CreateAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the inflated layout itself rather
        // than the parent; attaching, when asked, is done by the explicit addView below.
        View view = inflater.inflate(R.layout.create_announcement, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static CreateAnnouncementBinding bind(@NonNull View view) {
        CreateAnnouncementBinding binding = new CreateAnnouncementBinding();
        binding.root = view;
        // Views are resolved in this order; the first missing id throws and the lookups after it
        // never run.
        binding.userTypeCheckBox = require(view, R.id.user_type_check_box);
        binding.pinnedCheckBox = require(view, R.id.pinned_check_box);
        binding.ctaCheckBox = require(view, R.id.cta_check_box);
        // rvMedia is later copied from this field, so this lookup must run before that assignment
        // or both names would hold null.
        binding.rvSelectedItems = require(view, R.id.rv_selected_items);
        binding.layoutGif = require(view, R.id.layout_gif);
        binding.ctaContainer = require(view, R.id.cta_container);
        binding.imgGifPreview = require(view, R.id.img_gif_preview);
        binding.toolbar = require(view, R.id.toolbar);
        binding.txtAnnouncementTitle = require(view, R.id.txt_announcement_title);
        binding.txtAnnouncementMessage = require(view, R.id.txt_announcement_message);
        binding.titleError = require(view, R.id.title_error);
        binding.bodyError = require(view, R.id.body_error);
        // The media strip, under the name the screen uses.
        binding.rvMedia = binding.rvSelectedItems;
        binding.switchSendNotification = require(view, R.id.switch_send_notification);
        binding.switchSendEmail = require(view, R.id.switch_send_email);
        binding.switchShowOnHome = require(view, R.id.switch_show_on_home);
        binding.btnAddGif = require(view, R.id.btn_add_gif);
        binding.btnAddPhoto = require(view, R.id.btn_add_photo);
        binding.btnRemoveGif = require(view, R.id.btn_remove_gif);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        // Whatever a_2.U returns is checked only for null; a null result becomes a
        // NullPointerException whose message carries the id's full resource name from
        // getResourceName.
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    /** The pinned option, unchecked when its sheet is left without a choice. */
    public CheckBox getFirstOptionSwitch() {
        // Returns the same object as pinnedCheckBox, so state set through either name lands on one
        // checkbox.
        return pinnedCheckBox;
    }

    /** The call-to-action option, unchecked when its sheet is left without a choice. */
    public CheckBox getSecondOptionSwitch() {
        // Same object as ctaCheckBox.
        return ctaCheckBox;
    }
}

/*
 * Binds the edit_user_info layout. inflate inflates the layout, attaches it to the parent if
 * asked, and hands it to bind. bind builds an empty binding through the private constructor and
 * fills each field by looking up its id, failing with NullPointerException on the first id it
 * cannot find. The public constructor fills only the root and the order-related views, so a
 * binding made that way has every form field null.
 */
package app.prereq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.skydoves.androidveil.VeilLayout;
import io.sentry.config.a_2;

public final class EditUserInfoBinding {

    /**
     * This is private, so inside this class bind uses it to start from an empty binding whose
     * fields it then assigns one by one.
     */
    private EditUserInfoBinding() {
    }

    /**
     * The fields are not final, because bind assigns them after construction instead of passing
     * them through a constructor.
     */
    public AutoCompleteTextView monthInput;

    public AutoCompleteTextView dayInput;

    public EditText nameInput;

    public EditText titleInput;

    public EditText departmentInput;

    public EditText locationInput;

    public SwitchMaterial birthdaySwitch;

    public View root;

    public MaterialToolbar toolbar;

    public EditText txtEmail;

    public EditText txtFirstName;

    public EditText txtLastName;

    public EditText txtNickname;

    /** The form's error labels, under the email, first name and last name fields. */
    public TextView txtEmailError;

    public TextView txtFirstNameError;

    public TextView txtLastNameError;

    public ErrorState errorState;

    public LinearLayout layoutItem;

    public LinearLayout layoutOrder;

    public LinearLayout layoutShipping;

    public LinearLayout orderContainer;

    public TextView tvItemName;

    public TextView tvLineId;

    public TextView tvOrderDate;

    public TextView tvOrderNumber;

    public TextView tvOrderType;

    public TextView tvQuantity;

    public TextView tvShipTo;

    public TextView tvStatus;

    public VeilLayout veilLayout;

    /**
     * Each spinner has a separate layout view next to it, and bind looks up both.
     */
    public View spinnerDepartmentLayout;

    public AutoCompleteTextView spinnerDepartment;

    public View spinnerLocationLayout;

    public AutoCompleteTextView spinnerLocation;

    /**
     * Only root and the fourteen order views are set here. The month, day, name, title,
     * department, location, birthday, toolbar, email, name, nickname, error-label and spinner
     * fields all stay null.
     */
    public EditUserInfoBinding(@NonNull View root, @NonNull ErrorState errorState, @NonNull LinearLayout layoutItem, @NonNull LinearLayout layoutOrder, @NonNull LinearLayout layoutShipping, @NonNull LinearLayout orderContainer, @NonNull TextView tvItemName, @NonNull TextView tvLineId, @NonNull TextView tvOrderDate, @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderType, @NonNull TextView tvQuantity, @NonNull TextView tvShipTo, @NonNull TextView tvStatus, @NonNull VeilLayout veilLayout) {
        this.root = root;
        this.errorState = errorState;
        this.layoutItem = layoutItem;
        this.layoutOrder = layoutOrder;
        this.layoutShipping = layoutShipping;
        this.orderContainer = orderContainer;
        this.tvItemName = tvItemName;
        this.tvLineId = tvLineId;
        this.tvOrderDate = tvOrderDate;
        this.tvOrderNumber = tvOrderNumber;
        this.tvOrderType = tvOrderType;
        this.tvQuantity = tvQuantity;
        this.tvShipTo = tvShipTo;
        this.tvStatus = tvStatus;
        this.veilLayout = veilLayout;
    }

    /** Inflates R.layout.edit_user_info without a parent and binds it. */
    @NonNull
    public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false and added below by hand. When
        // attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.edit_user_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the view has been attached, so a missing id throws while the view is
        // already inside the parent.
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static EditUserInfoBinding bind(@NonNull View view) {
        EditUserInfoBinding binding = new EditUserInfoBinding();
        binding.root = view;
        // The order of these lookups decides which id a failure reports. For example, if both
        // day_input and toolbar are absent, the exception names day_input, because it is looked up
        // first.
        binding.monthInput = require(view, R.id.month_input);
        binding.dayInput = require(view, R.id.day_input);
        binding.nameInput = require(view, R.id.name_input);
        binding.titleInput = require(view, R.id.title_input);
        binding.departmentInput = require(view, R.id.department_input);
        binding.locationInput = require(view, R.id.location_input);
        binding.birthdaySwitch = require(view, R.id.birthday_switch);
        binding.toolbar = require(view, R.id.toolbar);
        binding.txtEmail = require(view, R.id.txt_email);
        binding.txtFirstName = require(view, R.id.txt_first_name);
        binding.txtLastName = require(view, R.id.txt_last_name);
        binding.txtNickname = require(view, R.id.txt_nickname);
        binding.txtEmailError = require(view, R.id.txt_email_error);
        binding.txtFirstNameError = require(view, R.id.txt_first_name_error);
        binding.txtLastNameError = require(view, R.id.txt_last_name_error);
        binding.errorState = require(view, R.id.error_state);
        binding.layoutItem = require(view, R.id.layout_item);
        binding.layoutOrder = require(view, R.id.layout_order);
        binding.layoutShipping = require(view, R.id.layout_shipping);
        binding.orderContainer = require(view, R.id.order_container);
        binding.tvItemName = require(view, R.id.tv_item_name);
        binding.tvLineId = require(view, R.id.tv_line_id);
        binding.tvOrderDate = require(view, R.id.tv_order_date);
        binding.tvOrderNumber = require(view, R.id.tv_order_number);
        binding.tvOrderType = require(view, R.id.tv_order_type);
        binding.tvQuantity = require(view, R.id.tv_quantity);
        binding.tvShipTo = require(view, R.id.tv_ship_to);
        binding.tvStatus = require(view, R.id.tv_status);
        binding.veilLayout = require(view, R.id.veil_layout);
        binding.spinnerDepartmentLayout = require(view, R.id.spinner_department_layout);
        binding.spinnerDepartment = require(view, R.id.spinner_department);
        binding.spinnerLocationLayout = require(view, R.id.spinner_location_layout);
        binding.spinnerLocation = require(view, R.id.spinner_location);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            // The message uses the id's full resource name in the package:type/entry form, for
            // example "Missing required view with ID: com.galneto.recognition360:id/txt_email".
            // getResourceName throws Resources.NotFoundException if the id itself is unknown.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}

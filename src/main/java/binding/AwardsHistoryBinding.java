package binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.FormBinding;

/**
 * The link dialog: confirm and close buttons, and a start and an end input with their labels.
 * The click dispatcher reads it as a FormBinding (labels and fields).
 */
public final class AwardsHistoryBinding extends FormBinding {

    @NonNull
    public final ImageButton closeButton;

    public AwardsHistoryBinding(@NonNull ConstraintLayout root, @NonNull Button confirmButton,
            @NonNull ImageButton closeButton, @NonNull TextView startLabel, @NonNull TextView endLabel,
            @NonNull EditText startEdit, @NonNull EditText endEdit) {
        super(root, confirmButton, startLabel, endLabel, endEdit, startEdit);
        this.closeButton = closeButton;
    }

    /** The confirm button (R.id.confirm_button). */
    @NonNull
    public Button getConfirmButton() {
        return (Button) actionButton;
    }

    /** The start input (R.id.start_edit). */
    @NonNull
    public EditText getStartEdit() {
        return (EditText) primaryField;
    }

    /** The end input (R.id.end_edit). */
    @NonNull
    public EditText getEndEdit() {
        return (EditText) secondaryField;
    }
}

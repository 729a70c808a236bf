package binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class AwardsHistoryBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button launchApproveButton;

    @NonNull
    public final ImageButton launchDateStart;

    @NonNull
    public final TextView headerContainerListener;

    @NonNull
    public final TextView headerActionStartWrapperListener;

    @NonNull
    public final EditText headerActionStartIconView;

    @NonNull
    public final EditText headerActionStartTextView;

    public AwardsHistoryBinding(@NonNull ConstraintLayout root, @NonNull Button launchApproveButton, @NonNull ImageButton launchDateStart, @NonNull TextView headerContainerListener, @NonNull TextView headerActionStartWrapperListener, @NonNull EditText headerActionStartIconView, @NonNull EditText headerActionStartTextView) {
        this.root = root;
        this.launchApproveButton = launchApproveButton;
        this.launchDateStart = launchDateStart;
        this.headerContainerListener = headerContainerListener;
        this.headerActionStartWrapperListener = headerActionStartWrapperListener;
        this.headerActionStartIconView = headerActionStartIconView;
        this.headerActionStartTextView = headerActionStartTextView;
    }

    /** The confirm button (R.id.confirm_button). */
    @NonNull
    public Button getConfirmButton() {
        return launchApproveButton;
    }

    /** The close button (R.id.close_button). */
    @NonNull
    public ImageButton getCloseButton() {
        return launchDateStart;
    }

    /** The start input (R.id.start_edit). */
    @NonNull
    public EditText getStartEdit() {
        return headerActionStartIconView;
    }

    /** The end input (R.id.end_edit). */
    @NonNull
    public EditText getEndEdit() {
        return headerActionStartTextView;
    }
}

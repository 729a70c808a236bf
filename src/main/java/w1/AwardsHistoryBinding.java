/*
 * Builds the binding for the notifications layout. inflate inflates R.layout.notifications without
 * a parent, looks up each required child by id through require, and passes them to the private
 * constructor. A layout missing any of the six views therefore fails inside inflate. The base
 * class takes the empty state, error state, list and refresh layout. This subclass adds the
 * try-again and menu buttons, and getMessage returns the inherited list.
 */
package w1;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galneto.recognition360.R;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import io.sentry.config.a_2;

/**
 * The notifications screen (R.layout.notifications): a refreshable veiled list, its empty and
 * error states and a try-again button. Its collectors read it as a databinding.AwardsHistoryBinding.
 */
public final class AwardsHistoryBinding extends databinding.AwardsHistoryBinding {

    @NonNull
    public final Button btnTryAgain;

    /** Opens the notification menu sheet (mark all read, settings). */
    @NonNull
    public final ImageButton btnMenu;

    /**
     * Private, so the only way to get an instance is inflate, which has already checked every
     * view.
     */
    private AwardsHistoryBinding(@NonNull View root, @NonNull EmptyState emptyState, @NonNull ErrorState errorState,
            @NonNull VeilRecyclerFrameView veilRecycler, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull Button btnTryAgain, @NonNull ImageButton btnMenu) {
        super(root, emptyState, errorState, veilRecycler, swipeRefresh);
        this.btnTryAgain = btnTryAgain;
        this.btnMenu = btnMenu;
    }

    @NonNull
    public static AwardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's root view comes back unattached,
        // and the caller places it.
        View view = inflater.inflate(R.layout.notifications, null, false);
        return new AwardsHistoryBinding(view, require(view, R.id.notifications_empty_state),
                require(view, R.id.notifications_error_state), require(view, R.id.notifications_list),
                require(view, R.id.notifications_refresh), require(view, R.id.notifications_try_again),
                require(view, R.id.notifications_menu));
    }

    /** The notification list. */
    @NonNull
    public VeilRecyclerFrameView getMessage() {
        // Returns the inherited field, so getMessage and veilRecycler are the same view.
        return veilRecycler;
    }

    /**
     * A null lookup throws and names the id by its resource name, so the crash says which view the
     * layout lacks. T comes from the caller's parameter type.
     */
    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}

/*
 * Builds a list screen's binding from an existing view: error and empty states, a veiled list and
 * a message text view under a LinearLayout root. bind and bindAlternate run the same nested lookup
 * over two different id sets. Each returns a binding only when all four views are found and
 * otherwise throws NullPointerException for the first missing one. getDashBoardGroupRecyclerView
 * exposes the list under a second name.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

import io.sentry.config.a_2;

public final class StateListBinding {

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ErrorState errorState;

    @NonNull
    public final EmptyState emptyState;

    @NonNull
    public final VeilRecyclerFrameView veilRecyclerView;

    @NonNull
    public final TextView messageText;

    public StateListBinding(@NonNull LinearLayout linearLayout, @NonNull ErrorState errorState,
            @NonNull EmptyState emptyState, @NonNull VeilRecyclerFrameView veilRecyclerView,
            @NonNull TextView textView) {
        this.layout = linearLayout;
        this.errorState = errorState;
        this.emptyState = emptyState;
        this.veilRecyclerView = veilRecyclerView;
        this.messageText = textView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return layout;
    }

    /** The group list reads the veiled list under this name. */
    @NonNull
    public VeilRecyclerFrameView getDashBoardGroupRecyclerView() {
        return veilRecyclerView;
    }

    /**
     * Expects an already inflated view owned by the caller, which must be a LinearLayout or the
     * final cast throws ClassCastException.
     */
    @NonNull
    public static StateListBinding bind(@NonNull View view) {
        // i always holds the id being checked, so the exception names the first view that is
        // missing.
        int i = 2131296590;
        ErrorState errorState = (ErrorState) a_2.U(view, 2131296590);
        if (errorState != null) {
            EmptyState emptyState = (EmptyState) a_2.U(view, 2131296609);
            if (emptyState != null) {
                VeilRecyclerFrameView veilRecyclerFrameView = (VeilRecyclerFrameView) a_2.U(view, 2131297069);
                if (veilRecyclerFrameView != null) {
                    TextView textView = (TextView) a_2.U(view, 2131297287);
                    if (textView != null) {
                        return new StateListBinding((LinearLayout) view, errorState, emptyState, veilRecyclerFrameView, textView);
                    }
                    // Reached when the first three views were found but the text view was not, so
                    // i now names the text view's id in the message.
                    i = 2131297287;
                } else {
                    i = 2131297069;
                }
            } else {
                i = 2131296609;
            }
        }
        // getResourceName turns the id into its resource name for the message.
        String rN = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(rN));
    }

    @NonNull
    public static StateListBinding bindAlternate(@NonNull View view) {
        // Same lookup as bind over a second set of ids, so a view that matches only bind's ids
        // fails here.
        int i = 2131296591;
        ErrorState errorState = (ErrorState) a_2.U(view, 2131296591);
        if (errorState != null) {
            EmptyState emptyState = (EmptyState) a_2.U(view, 2131296610);
            if (emptyState != null) {
                VeilRecyclerFrameView veilRecyclerFrameView = (VeilRecyclerFrameView) a_2.U(view, 2131297070);
                if (veilRecyclerFrameView != null) {
                    TextView textView = (TextView) a_2.U(view, 2131297291);
                    if (textView != null) {
                        return new StateListBinding((LinearLayout) view, errorState, emptyState, veilRecyclerFrameView, textView);
                    }
                    i = 2131297291;
                } else {
                    i = 2131297070;
                }
            } else {
                i = 2131296610;
            }
        }
        String rN = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(rN));
    }
}

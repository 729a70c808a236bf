package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galneto.recognition360.R;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import io.sentry.config.a_2;

/**
 * One binding class for the organization row (two images and three texts) and the awards sheet
 * (a refreshable veiled list). Each view sits at its place in the constructor; the getters give
 * the names each caller reads it under.
 */
public class AwardsHistoryBinding {

    @NonNull
    public final View root;

    @NonNull
    public final View firstImage;

    @NonNull
    public final View secondImage;

    @Nullable
    public final View firstText;

    @Nullable
    public final View secondText;

    @Nullable
    public final View thirdText;

    public AwardsHistoryBinding(@NonNull View root, @NonNull View firstImage, @NonNull View secondImage,
            @Nullable View firstText, @Nullable View secondText, @Nullable View thirdText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /** The awards sheet: a veiled list in a swipe-to-refresh layout (R.layout.awards_history). */
    @NonNull
    public static AwardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.awards_history, null, false);
        View recycler = a_2.U(view, R.id.awards_recycler);
        View refresher = a_2.U(view, R.id.awards_refresher);
        if (recycler == null || refresher == null) {
            int id = recycler == null ? R.id.awards_recycler : R.id.awards_refresher;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new AwardsHistoryBinding(view, recycler, refresher, null, null, null);
    }

    /** Organization row: the more button. */
    public View getActionButton() {
        return firstImage;
    }

    /** Organization row: the type icon. */
    public View getTypeIcon() {
        return secondImage;
    }

    public View getLocationText() {
        return firstText;
    }

    public View getNameText() {
        return secondText;
    }

    public View getTypeText() {
        return thirdText;
    }

    /** Awards sheet: the veiled list. */
    public VeilRecyclerFrameView getRecycler() {
        return (VeilRecyclerFrameView) firstImage;
    }

    /** Awards sheet: the swipe-to-refresh layout. */
    public SwipeRefreshLayout getRefresher() {
        return (SwipeRefreshLayout) secondImage;
    }
}

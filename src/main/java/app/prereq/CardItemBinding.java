package app.prereq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.galneto.recognition360.R;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.skydoves.androidveil.VeilRecyclerFrameView;
import io.sentry.config.a_2;

public final class CardItemBinding {

    private CardItemBinding() {
    }

    public View root;

    public View button;

    public RecyclerView rvDetails;

    public TextView headerText;

    public VeilRecyclerFrameView veilRecycler;

    public ErrorState errorState;

    public EmptyState feedEmptyState;

    public WebView webView;

    public MaterialToolbar toolbar;

    public AppBarLayout appBar;

    public TextView actionText;

    public ImageView badgeView;

    public ImageView thumbnailView;

    public TextView labelView;

    public ImageView imageView;

    public TextView textView;

    public ErrorState s;

    public LinearLayout s2;

    public RecyclerView s3;

    public TextView s4;

    public CardItemBinding(@NonNull LinearLayout root, @NonNull ImageView badgeView, @NonNull ImageView thumbnailView, @NonNull TextView labelView) {
        this.root = root;
        this.badgeView = badgeView;
        this.thumbnailView = thumbnailView;
        this.labelView = labelView;
    }

    public CardItemBinding(@NonNull ConstraintLayout root, @NonNull ImageButton button, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.root = root;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
    }

    public CardItemBinding(@NonNull ConstraintLayout root, @NonNull ErrorState view1, @NonNull View view2, @NonNull View view3, @NonNull TextView view4) {
        this.root = root;
    }

    public CardItemBinding(@NonNull FrameLayout root, @NonNull ErrorState s, @NonNull LinearLayout s2, @NonNull RecyclerView s3, @NonNull TextView s4) {
        this.root = root;
        this.s = s;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
    }

    /** Inflates R.layout.card_item without a parent and binds it. */
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static CardItemBinding bind(@NonNull View view) {
        CardItemBinding binding = new CardItemBinding();
        binding.root = view;
        binding.button = require(view, R.id.button);
        binding.rvDetails = require(view, R.id.rv_details);
        binding.headerText = require(view, R.id.header_text);
        binding.veilRecycler = require(view, R.id.veil_recycler);
        binding.errorState = require(view, R.id.error_state);
        binding.feedEmptyState = require(view, R.id.feed_empty_state);
        binding.webView = require(view, R.id.web_view);
        binding.toolbar = require(view, R.id.toolbar);
        binding.appBar = require(view, R.id.app_bar);
        binding.actionText = require(view, R.id.action_text);
        binding.badgeView = require(view, R.id.badge_view);
        binding.thumbnailView = require(view, R.id.thumbnail_view);
        binding.labelView = require(view, R.id.label_view);
        binding.imageView = require(view, R.id.image_view);
        binding.textView = require(view, R.id.text_view);
        binding.s = require(view, R.id.s);
        binding.s2 = require(view, R.id.s2);
        binding.s3 = require(view, R.id.s3);
        binding.s4 = require(view, R.id.s4);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}

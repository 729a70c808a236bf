package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.google.android.material.appbar.MaterialToolbar;
import com.skydoves.androidveil.VeilRecyclerFrameView;

public final class QuantityBinding {

    public View startError;

    public View endError;

    public EditText startEdit;

    public EditText endEdit;

    public View root;

    public View actionButton;

    public TextView errorText;

    public TextView textView;

    public Button button;

    public EmptyState emptyState;

    public ErrorState errorState;

    public View recycler;

    public EditText quantityInput;

    public TextView title;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    public LinearLayout costLayout;

    public TextView costMessage;

    public Button confirmButton;

    public MaterialToolbar toolbar;

    public CardView cardView;

    public TextView titleText;

    public TextView priceText;

    public TextView subtitleText;

    public EditText quantityEdit;

    public ErrorState btnNegative;

    public EmptyState btnPositive;

    public LinearLayout buttonLayout;

    public NestedScrollView holder;

    public VeilRecyclerFrameView simpleRecyclerView;

    public Button closeButton;

    public RecyclerView levelList;

    public TextView totalText;

    public TextView description;

    public QuantityBinding(@NonNull ConstraintLayout root, @NonNull ImageButton actionButton, @NonNull CardView cardView, @NonNull TextView titleText, @NonNull TextView priceText, @NonNull TextView subtitleText, @NonNull EditText quantityEdit) {
        this.root = root;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.quantityEdit = quantityEdit;
    }

    public QuantityBinding(@NonNull ConstraintLayout root, @NonNull ErrorState btnNegative, @NonNull EmptyState btnPositive, @NonNull LinearLayout buttonLayout, @NonNull NestedScrollView holder, @NonNull TextView title, @NonNull SwipeRefreshLayout refreshLayout, @NonNull VeilRecyclerFrameView simpleRecyclerView) {
        this.root = root;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.buttonLayout = buttonLayout;
        this.holder = holder;
        this.title = title;
        this.refreshLayout = refreshLayout;
        this.simpleRecyclerView = simpleRecyclerView;
    }

    public QuantityBinding(@NonNull LinearLayout root, @NonNull Button closeButton, @NonNull Button confirmButton, @NonNull TextView costMessage, @NonNull LinearLayout costLayout, @NonNull RecyclerView levelList, @NonNull TextView totalText, @NonNull TextView description) {
        this.root = root;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.costMessage = costMessage;
        this.costLayout = costLayout;
        this.levelList = levelList;
        this.totalText = totalText;
        this.description = description;
    }

    public QuantityBinding(@NonNull ConstraintLayout root, @NonNull Button button, @NonNull ErrorState errorState, @NonNull EmptyState emptyState, @NonNull TextView textView, @NonNull VeilRecyclerFrameView recycler, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.button = button;
        this.errorState = errorState;
        this.emptyState = emptyState;
        this.textView = textView;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}

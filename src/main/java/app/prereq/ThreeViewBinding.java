package app.prereq;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ThreeViewBinding {

    public View root;

    public TextView textView;

    public TextView textView2;

    public TextView textView3;

    public Button button;

    public CircularProgressIndicator indicator;

    public ImageView imageView;

    public ImageView imageView2;

    public ThreeViewBinding(@NonNull LinearLayout root, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = root;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    public ThreeViewBinding(@NonNull LinearLayout root, @NonNull Button button, @NonNull TextView textView, @NonNull CircularProgressIndicator indicator) {
        this.root = root;
        this.button = button;
        this.textView = textView;
        this.indicator = indicator;
    }

    public ThreeViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.textView = textView;
    }

    public ThreeViewBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
    }
}

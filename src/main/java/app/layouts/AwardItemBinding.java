package app.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AwardItemBinding {

    public View e;

    public View fourth;

    public View third;

    public View second;

    public View first;

    public TextView textView;

    public ImageView imageView;

    public Button button;

    public LinearLayout root;

    public LinearLayout layout;

    public TextView textView2;

    public AwardItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout, @NonNull Button button, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = root;
        this.layout = layout;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
    }
}
